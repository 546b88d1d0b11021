/*
 * Same flow as HomeCommodityRVAdapter, but rows use HomeCommodityHolder1 over the same
 * home_commodity_rv_adapter layout. Items come from the base adapter's list and are handed to the
 * holder's bindItemView. Any item that is not a FragmentHomeGoodsBean.HomeGoodsChild is only
 * logged.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.base_adapter.viewholder.HomeCommodityHolder1;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;

import java.util.List;

public class HomeCommodityRVAdapter1 extends BaseMutiTypeRecyclerAdapter<CommonViewHolder>{
    protected LayoutInflater inflater;
    private Activity mactivity;

    public HomeCommodityRVAdapter1(Activity mactivity) {
        this.mactivity = mactivity;
    }

    @Override
    public CommonViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // One inflater is created lazily from the first parent and kept for the rest of the
        // adapter's life.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new HomeCommodityHolder1(inflater.inflate(R.layout.home_commodity_rv_adapter, parent, false),mactivity);
    }

    @Override
    public void onBindItemViewHolder(CommonViewHolder holder, int position) {
        Object objItem = getItem(position);
        // Binding happens before the type check, so the holder must cope with whatever item it is
        // given.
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
