/*
 * Feeds home-page goods items held by BaseMutiTypeRecyclerAdapter into HomeCommodityHolder rows
 * inflated from home_commodity_rv_adapter. The holder's bindItemView does all the binding. The
 * adapter only checks that each item is a FragmentHomeGoodsBean.HomeGoodsChild and logs an error
 * when it is not.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.base_adapter.viewholder.HomeCommodityHolder;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;

import java.util.List;

public class HomeCommodityRVAdapter extends BaseMutiTypeRecyclerAdapter<CommonViewHolder>{
    protected LayoutInflater inflater;
    private Activity mactivity;

    public HomeCommodityRVAdapter(Activity mactivity) {
        this.mactivity = mactivity;
    }

    @Override
    public CommonViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent it sees and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new HomeCommodityHolder(inflater.inflate(R.layout.home_commodity_rv_adapter, parent, false),mactivity);
    }

    @Override
    public void onBindItemViewHolder(CommonViewHolder holder, int position) {
        Object objItem = getItem(position);
        // The holder binds before the type check, so an item of the wrong type still reaches it.
        // The check below only logs.
        holder.bindItemView(position, objItem, 0);
        if (!(objItem instanceof FragmentHomeGoodsBean.HomeGoodsChild)) {
            Logger.e("非法数据格式：数据类型不是FragmentGoodsBean ！");
            return;
        }
        FragmentHomeGoodsBean.HomeGoodsChild goodsInfo = (FragmentHomeGoodsBean.HomeGoodsChild) objItem;
    }

    @Override
    public void addAll(List list) {
        addAll(list, true);
    }
}
