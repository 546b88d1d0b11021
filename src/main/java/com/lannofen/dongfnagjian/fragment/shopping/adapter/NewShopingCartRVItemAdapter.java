/*
 * Shows shopping cart beans as RecyclerView rows with name, price, count, spec text and a
 * Picasso-loaded image, and draws each row's checkbox image from one of two flags on the bean. The
 * mode string changeType is set at construction or by setChange, and it decides which flag is
 * drawn and what a row tap does. In mode "1" a tap toggles the bean's selected flag; in any other
 * mode the tapped bean becomes the only one with ischeck set, and the listener gets its position.
 * PostEditCart sends a new quantity to the server and, for a reply other than "1", stores it in
 * the bean and redraws that row.
 */
package com.lannofen.dongfnagjian.fragment.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.FragmentShoppingListener;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class NewShopingCartRVItemAdapter extends RecyclerView.Adapter<NewShopingCartRVItemAdapter.VirtualViewHolder> {

    /**
     * The constructor casts the given context to Activity, so passing any other Context throws
     * ClassCastException.
     */
    private Activity mContext;
    /**
     * The list is kept by reference, not copied, so addData also grows the caller's list and a
     * null list makes getItemCount throw NullPointerException.
     */
    private List<FragmentShoppingBean> mEntityList;
    RequestOptions options;
    /**
     * Compared with "1" by calling equals on this field, so a null mode throws
     * NullPointerException on bind or on a row tap.
     */
    String changeType;
    private FragmentShoppingListener mlistener;
    private AppPreferences mappPreferences;

    public int total;

    public NewShopingCartRVItemAdapter(Context context, List<FragmentShoppingBean> entities, AppPreferences preferences, String changeType, FragmentShoppingListener listener) {
        mContext = (Activity) context;
        mEntityList = entities;
        this.changeType = changeType;
        this.mlistener = listener;
        this.mappPreferences = preferences;
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setData(List<FragmentShoppingBean> dataList) {
        mEntityList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which must be mutable; addAll on a fixed-size or unmodifiable
     * list throws UnsupportedOperationException.
     */
    public void addData(List<FragmentShoppingBean> dataList) {
        mEntityList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewShopingCartRVItemAdapter.VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoping_cart_rv_item_layout, parent, false);
        VirtualViewHolder vh = new NewShopingCartRVItemAdapter.VirtualViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final NewShopingCartRVItemAdapter.VirtualViewHolder holder, final int position) {
        // The bean and position are final so the click listeners below act on the bean and index
        // captured at bind time.
        final FragmentShoppingBean fragmentShoppingBean = mEntityList.get(position);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        // The checkbox tap flips isSelected and redraws only this row; the icon follows isSelected
        // only in mode "1", while in other modes it keeps showing ischeck.
        holder.cb_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!mEntityList.get(position).isSelected()) {
                    fragmentShoppingBean.setSelected(true);
                    //選中
                } else {
                    fragmentShoppingBean.setSelected(false);
                    //未被選中
                }
                notifyItemChanged(position);
            }
        });
        // gouwuche_11 is drawn for a set flag and gouwuche_07 for a clear one, reading isSelected
        // in mode "1" and ischeck otherwise.
        if (changeType.equals("1")) {
            if (mEntityList.get(position).isSelected()) {
                holder.cb_commodity.setImageResource(R.mipmap.gouwuche_11);
            } else {
                holder.cb_commodity.setImageResource(R.mipmap.gouwuche_07);
            }
        } else {
            if (mEntityList.get(position).isIscheck()) {
                holder.cb_commodity.setImageResource(R.mipmap.gouwuche_11);
            } else {
                holder.cb_commodity.setImageResource(R.mipmap.gouwuche_07);
            }
        }
        holder.tv_commodityname.setText(fragmentShoppingBean.getGoods_name());
        holder.tv_commodityprice.setText(fragmentShoppingBean.getPpro_price());
        // Concatenating with "" passes a String, so setText takes the text overload rather than
        // treating a number as a resource id.
        holder.tv_shop_num.setText("" + fragmentShoppingBean.getGoods_num());
        holder.tv_commoditytag.setText(fragmentShoppingBean.getAttr_specs());
        // Picasso shows jiazai_21 until the gallery image arrives.
        Picasso.get().load(fragmentShoppingBean.getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(holder.iv_commodity);
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (changeType.equals("1")) {
                    mEntityList.get(position).setSelected(!mEntityList.get(position).isSelected());
                } else {
                    // Single selection: for three beans and a tap on position 1, beans 0 and 2 get
                    // ischeck false, bean 1 gets true, then the listener receives 1.
                    for (int i = 0; i < mEntityList.size(); i++) {
                        if (position == i) {
                            mEntityList.get(position).setIscheck(true);
                        } else {
                            mEntityList.get(i).setIscheck(false);
                        }
                    }
                    mlistener.OnItemListener(position);
                }
                // The whole list is refreshed because in single-select mode the icons of other
                // rows change as well.
                NewShopingCartRVItemAdapter.this.notifyDataSetChanged();
            }
        });
    }

    // 交 取两个集合的交集

    public static String[] intersect(String[] arr1, String[] arr2) {
        // Each distinct arr1 value is stored as FALSE, values also found in arr2 are flipped to
        // TRUE, and the TRUE keys are collected. Duplicates collapse and the output follows
        // HashMap order, not input order: {"a","b","a"} with {"a","c"} gives {"a"}. A null array
        // throws NullPointerException in the loops.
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

        // An empty array makes toArray allocate a new String[] of the list's size.
        String[] result = {};
        return list.toArray(result);
    }


    // 集合的交集

    public ArrayList<Integer> getIntersection(int[] arr1, int[] arr2) {

        // For each arr1 value it scans arr2 up to the first match and adds the value once, so the
        // result keeps arr1's order: {3,1,3} with {3,5} gives [3]. A null or empty input returns
        // an empty list.
        ArrayList<Integer> res = new ArrayList<>();

        if (arr1 == null || arr1.length == 0 || arr2 == null || arr2.length == 0) {
            return res;
        }

        for (int i = 0; i < arr1.length; ++i) {
            int num = arr1[i];
            // 注意长度范围从 arr2.length 中, 不能写死 arr1.length
            for (int j = 0; j < arr2.length; ++j) {
                if (arr2[j] == num) {
                    if (!res.contains(num)) {
                        res.add(num);
                    }
                    // Stops after the first match, since a later equal value in arr2 would add
                    // nothing.
                    break;
                }
            }
        }
        return res;
    }


    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Finds the row's views once per inflated layout so binding does not repeat findViewById.
     */
    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_item;
        private TextView tv_commoditytag;
        private TextView tv_jia;
        private RoundAngleImageView2 iv_commodity;
        private TextView tv_shop_num;
        private TextView tv_commodityprice;
        private TextView tv_commodityname;
        public ImageView cb_commodity;
        public RecyclerView rv_item;
        private LinearLayout ll_item;


        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_commoditytag = (TextView) itemView.findViewById(R.id.tv_commoditytag);
            tv_jia = (TextView) itemView.findViewById(R.id.tv_jia);
            iv_commodity = (RoundAngleImageView2) itemView.findViewById(R.id.iv_commodity);
            tv_shop_num = (TextView) itemView.findViewById(R.id.tv_shop_num);
            tv_commodityprice = (TextView) itemView.findViewById(R.id.tv_commodityprice);
            tv_commodityname = (TextView) itemView.findViewById(R.id.tv_commodityname);
            cb_commodity = (ImageView) itemView.findViewById(R.id.cb_commodity);
            rv_item = (RecyclerView) itemView.findViewById(R.id.rv_item);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * A mode change redraws every row because it switches which flag draws the icon and how taps
     * behave.
     */
    public void setChange(String changeType) {
        this.changeType = changeType;
        notifyDataSetChanged();
    }

    /**
     * Sets ischeck on every bean but does not notify, so icons change only at a later refresh such
     * as setChange or setData.
     */
    public void setIsEdit(boolean isEdit) {
        for (FragmentShoppingBean bean : mEntityList
        ) {
            bean.setIscheck(isEdit);
        }
    }

    /**
     * 修改购物车数量
     */
    public void PostEditCart(final int position, String mCartId, final int mCart_number) {
        // The request carries the stored telephone preference (empty if unset), the cart id and
        // the new quantity, posted to Http.EDITCART.
        RequestParams params = new RequestParams();
        params.put("mobile", mappPreferences.getString("telephone", ""));
        params.put("cart_id", mCartId);
        params.put("goods_num", mCart_number);
        Http.postTempJson(Http.EDITCART, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The local count changes only when the reply text is not "1"; position is used as
                // given when the reply arrives, so it must still index the same bean.
                if (!s.equals("1")) {
                    mEntityList.get(position).setGoods_num(mCart_number);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
