/*
 * Lists products for selection. Each row shows a thumbnail loaded with Picasso, the title, the
 * sales count and the market price, and tapping the select text passes the row position to a
 * RechargeItemClickListener. setData swaps in a new list and addData appends to the current one;
 * both refresh the whole list. Two helpers compute the intersection of two string arrays and of
 * two int arrays, and neither helper touches the adapter's state.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.DirectBroadcastingBean;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class CommoditySelectAdapter extends RecyclerView.Adapter<CommoditySelectAdapter.VirtualViewHolder> {
    private Activity mContext;
    private List<DirectBroadcastingBean.DirectBroadcastingDetail> mEntityList;
    private RechargeItemClickListener mlistener;
    public int total;
    private AppPreferences mappPreferences;


    public CommoditySelectAdapter(Context context, List<DirectBroadcastingBean.DirectBroadcastingDetail> entityList, AppPreferences mappPreferences, RechargeItemClickListener mlistener) {
        // The context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException here.
        this.mContext = (Activity) context;
        this.mEntityList = entityList;
        this.mappPreferences = mappPreferences;
        this.mlistener = mlistener;
    }
    /**
     * Replaces the reference rather than copying, so later addData calls append into the list
     * passed here.
     */
    public void setData(List<DirectBroadcastingBean.DirectBroadcastingDetail> entityList) {
        this.mEntityList = entityList;
        notifyDataSetChanged();
    }
    /**
     * Appends into the list currently held, which is the caller's own list, so it must support
     * addAll. A fixed-size list such as one from Arrays.asList would throw.
     */
    public void addData(List<DirectBroadcastingBean.DirectBroadcastingDetail> entityList) {
        mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.commodity_rv_item_layout, parent, false );
        VirtualViewHolder viewHolder = new VirtualViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualViewHolder holder, int position) {
        holder.setData(position);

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

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_commodityprice2 = itemView.findViewById(R.id.tv_commodityprice2);
            tv_commoditytag = itemView.findViewById(R.id.tv_commoditytag);
            iv_commodity = itemView.findViewById(R.id.iv_commodity);
            tv_shop_num = itemView.findViewById(R.id.tv_shop_num);
            tv_commodityprice = itemView.findViewById(R.id.tv_commodityprice);
            tv_commodityname = itemView.findViewById(R.id.tv_commodityname);
            tv_select = itemView.findViewById(R.id.tv_select);
            rv_item = itemView.findViewById(R.id.rv_item);
            ll_item = itemView.findViewById(R.id.ll_item);

        }

        /**
         * The thumbnail goes through Picasso with a placeholder, and the price is shown with a
         * yuan sign in front.
         */
        public void setData(int position) {
            Picasso.get().load(mEntityList.get(position).getThumbnail()).placeholder(R.mipmap.jiazai_21).into(iv_commodity);
            tv_commodityname.setText(mEntityList.get(position).getGoodsTitle());
            tv_commoditytag.setText("销量：" + mEntityList.get(position).getSalesSum());
            tv_commodityprice.setText("￥" + mEntityList.get(position).getMarketPrice());

            // Only tv_select responds to taps. The listener receives the position captured when
            // the row was bound.
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mlistener.OnItemClickListener(position);
                }
            });
        }
    }

    /**
     * A HashMap records membership: each distinct arr1 value starts as FALSE, turns TRUE if it
     * appears in arr2, and only TRUE keys are collected. Duplicates collapse, and the result
     * follows HashMap iteration order, not input order. Example: {"a","b","a"} and {"b","c"} give
     * {"b"}.
     */
    public static String[] intersect(String[] arr1, String[] arr2) {
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        LinkedList<String> list = new LinkedList<String>();
        for (String str : arr1) {
            if (!map.containsKey(str)) {
                map.put(str, Boolean.FALSE);
            }
        }
        for (String str : arr2) {
            if (map.containsKey(str)) {
                map.put(str, Boolean.TRUE);
            }
        }
        for (Map.Entry<String, Boolean> e : map.entrySet()) {
            if (e.getValue().equals(Boolean.TRUE)) {
                list.add(e.getKey());
            }
        }
        // The zero-length array only fixes the element type; toArray returns a new array of the
        // right size.
        String[] result = {};
        return list.toArray(result);
    }

    /**
     * Keeps each arr1 value that also occurs in arr2, in order of first appearance in arr1, with
     * duplicates dropped. The nested loops plus the contains check scale with len1 times len2. A
     * null or empty array on either side gives an empty list. Example: [3,1,3,2] and [2,3] give
     * [3,2].
     */
    public ArrayList<Integer> getIntersection(int[] arr1, int[] arr2) {
        ArrayList<Integer> arr3 = new ArrayList<Integer>();
        if (arr1 == null || arr1.length == 0 || arr2 == null|| arr2.length == 0) {

        } else {
            int len1 = arr1.length;
            int len2 = arr2.length;
            for (int i = 0; i < len1; i++) {
                int temp = arr1[i];
                for (int j = 0; j < len2; j++) {
                    // break stops scanning arr2 once the value is added. A value already in arr3
                    // never matches, so the inner loop then runs to the end without adding it.
                    if (arr2[j] == temp && arr3.contains(temp) == false) {
                        arr3.add(temp);
                        break;
                    }
                }
            }
        }
        return arr3;
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }
}
