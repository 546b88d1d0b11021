/*
 * Binds items held by the base multi-type adapter to PersonageProductionHolder rows inflated from
 * commodity_rv_item_layout, giving each holder the activity and this adapter.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.base_adapter.viewholder.PersonageProductionHolder;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;

import java.util.List;

public class PersonageProductionRVAdapter extends BaseMutiTypeRecyclerAdapter<CommonViewHolder> {

    /**
     * Created from the first parent's context on the first onCreateItemViewHolder call and reused
     * for every later row.
     */
    protected LayoutInflater inflater;//布局填充器

    private Activity mactivity;

    public PersonageProductionRVAdapter(Activity activity) {
        mactivity =activity;
    }

    @Override
    public CommonViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());

        CommonViewHolder holder = new PersonageProductionHolder(
                inflater.inflate(R.layout.commodity_rv_item_layout, parent, false),mactivity,this);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(CommonViewHolder holder, int position) {

        Object item = getItem(position);
        // The item is bound whatever its type. The check below only logs an error when it is not a
        // FragmentHomeGoodsBean.HomeGoodsChild; it does not stop the bind.
        holder.bindItemView(position, item, 0);

        if (!(item instanceof FragmentHomeGoodsBean.HomeGoodsChild)) {
            Logger.e("非法数据格式：数据类型不是FragmentGoodsBean ！");
        }
    }

    @Override
    public void addAll(List datas) {
        // The one-argument addAll forwards to the base two-argument addAll with true.
        addAll(datas, true);
    }
}
