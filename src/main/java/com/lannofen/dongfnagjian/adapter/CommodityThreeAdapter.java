/*
 * Lists classification child entries with commodity_three_item_layout rows, where binding only
 * wires the select label to the RechargeItemClickListener with the row's position. The holder
 * looks up its text, image and list views, but setData assigns none of them a value. The list can
 * be swapped with setData or extended with addData, and each call refreshes the whole list with
 * notifyDataSetChanged. Two intersection helpers, one static over strings and one per-instance
 * over ints, use none of the adapter's state.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CommodityClassifyBean;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class CommodityThreeAdapter extends RecyclerView.Adapter<CommodityThreeAdapter.VirtualViewHolder> {

    // 上下文环境
    private Activity mContext;

    //数据列表
    private List<CommodityClassifyBean.CommodityClassifyChlid> mEntityList;

    public int total;

    private AppPreferences mappPreferences;

    private RechargeItemClickListener mlistener;

    public CommodityThreeAdapter(Context context, List<CommodityClassifyBean.CommodityClassifyChlid> entityList
            , AppPreferences appPreferences, RechargeItemClickListener listener) {
        // The constructor takes a Context but casts it, so it must be an Activity or construction
        // throws ClassCastException.
        mContext = (Activity) context;
        mEntityList = entityList;
        mappPreferences = appPreferences;
        mlistener = listener;
    }

    public void setData(List<CommodityClassifyBean.CommodityClassifyChlid> entityList) {
        // Only the reference is stored, so a later addData appends into this caller-owned list.
        this.mEntityList = entityList;
        notifyDataSetChanged();
    }

    public void addData(List<CommodityClassifyBean.CommodityClassifyChlid> entityList) {
        // Appends in place to whichever list is held now, so that list must support addAll. A
        // fixed-size or unmodifiable list throws UnsupportedOperationException here.
        mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_three_item_layout, parent, false);
        VirtualViewHolder viewHolder = new VirtualViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder, final int position) {
        holder.setData(position);
    }

    // 交集函数
    public static String[] intersect(String[] str1, String[] str2) {
        // The first loop marks each distinct str1 value false, the second flips to true those also
        // found in str2, and the third collects the true keys. Duplicates collapse, and the output
        // follows HashMap order, not input order. For example, str1 {"a","b","a"} and str2
        // {"b","c"} give map {a=false, b=true}, so the result is {"b"}. A null array throws
        // NullPointerException in its loop.
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        LinkedList<String> list = new LinkedList<String>();
        for (String str : str1) {
            if (!map.containsKey(str)) {
                map.put(str, false);
            }
        }
        for (String str : str2) {
            if (map.containsKey(str)) {
                map.put(str, true);
            }
        }
        for (Map.Entry<String, Boolean> e : map.entrySet()) {
            if (e.getValue().equals(true)) {
                list.add(e.getKey());
            }
        }
        // The empty array only fixes the element type, and toArray allocates a String[] of the
        // list's size.
        String[] result = {};
        return list.toArray(result);
    }

    /**
     * This is a nested scan costing arr1.length times arr2.length comparisons. The result keeps
     * each common value once, in the order it first appears in arr1. Null or empty input returns
     * an empty list. For example, arr1 {3,1,3} and arr2 {3,2} give [3], because the second 3 fails
     * the contains check.
     */
    public ArrayList<Integer> getIntersection(int[] arr1, int[] arr2) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (arr1 == null || arr1.length == 0 || arr2 == null || arr2.length == 0) return result;
        for (int i = 0; i < arr1.length; i++) {
            int tmp = arr1[i];
            for (int j = 0; j < arr2.length; j++) {
                if (arr2[j] == tmp) {
                    if (!result.contains(tmp)) {
                        result.add(tmp);
                    }
                    // After the first match in arr2, scanning further cannot add anything for this
                    // value.
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    public class VirtualViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_commodityprice2;
        private TextView tv_commoditytag;
        private ImageView iv_commodity;
        private TextView tv_shop_num;
        private TextView tv_commodityprice;
        private TextView tv_commodityname;
        private TextView tv_select;
        public RecyclerView rv_item;

        private LinearLayout ll_item;

        public VirtualViewHolder(View itemView) {
            super(itemView);
            tv_commodityprice2 = (TextView) itemView.findViewById(R.id.tv_commodityprice2);
            tv_commoditytag = (TextView) itemView.findViewById(R.id.tv_commoditytag);
            iv_commodity = (ImageView) itemView.findViewById(R.id.iv_commodity);
            tv_shop_num = (TextView) itemView.findViewById(R.id.tv_shop_num);
            tv_commodityprice = (TextView) itemView.findViewById(R.id.tv_commodityprice);
            tv_commodityname = (TextView) itemView.findViewById(R.id.tv_commodityname);
            tv_select = (TextView) itemView.findViewById(R.id.tv_select);
            rv_item = itemView.findViewById(R.id.rv_item);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(final int position) {
            // Each bind replaces the click listener, so a recycled holder reports the position it
            // was last bound to. If mlistener was null, a click throws NullPointerException.
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to the tracking agent before it is forwarded to the
                    // listener.
                    VdsAgent.onClick(this, v);
                    mlistener.OnItemClickListener(position);
                }
            });
        }
    }
}
