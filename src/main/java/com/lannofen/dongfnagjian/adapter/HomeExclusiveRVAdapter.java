/*
 * Shows ExclusiveBean items from the base adapter's list in ExclusiveViewHolder rows inflated from
 * home_exclusive_rv_adapter. Binding is left to the holder, and items of another type are only
 * logged.
 */
package com.lannofen.dongfnagjian.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.base_adapter.BaseMutiTypeRecyclerAdapter;
import com.lannofen.dongfnagjian.base_adapter.CommonViewHolder;
import com.lannofen.dongfnagjian.base_adapter.viewholder.ExclusiveViewHolder;
import com.lannofen.dongfnagjian.bean.ExclusiveBean;

import java.util.List;

public class HomeExclusiveRVAdapter extends BaseMutiTypeRecyclerAdapter<CommonViewHolder>{

    protected LayoutInflater inflater;

    @Override
    public CommonViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made once from the first parent and reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return new ExclusiveViewHolder(inflater.inflate(R.layout.home_exclusive_rv_adapter, parent, false));
    }

    @Override
    public void onBindItemViewHolder(CommonViewHolder holder, int position) {
        Object objItem = getItem(position);
        // The holder binds the raw item before the type check, so the log below does not stop
        // binding.
        holder.bindItemView(position, objItem, 0);
        if (!(objItem instanceof ExclusiveBean)) {
            Logger.e("非法数据格式：数据类型不是ExclusiveBean ！");
            return;
        }
        ExclusiveBean exclusiveBean = (ExclusiveBean) objItem;
    }

    @Override
    public void addAll(List list) {
        // The list is cleared before adding, so each call replaces the shown items instead of
        // appending to them.
        getList().clear();
        addAll(list, true);
    }
}
