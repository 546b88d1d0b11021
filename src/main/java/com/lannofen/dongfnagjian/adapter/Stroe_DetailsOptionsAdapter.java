/*
 * Renders product option groups in a popup list: each row shows a group title and its items as
 * single-choice tags. A picked tag is reported to the ShopingItemOption callback as a tag index
 * and a row position. The adapter keeps no per-row choice, so a rebound row starts with no tag
 * chosen. setData swaps in a new list and addData appends to the current one, and both redraw
 * every row.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ShopingSpecificationBean;
import com.lannofen.dongfnagjian.view.ShopingItemOption;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class Stroe_DetailsOptionsAdapter extends RecyclerView.Adapter<Stroe_DetailsOptionsAdapter.VirtualViewHolder> {

    private Activity mContext;
    private List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> mEntityList;
    private TextView mtv_select;
    private ShopingItemOption moption;
    /**
     * Holds the last tag index picked in any row. It is shared across rows and is read only right
     * after it is written.
     */
    private int selectPosition;


    /**
     * The context is cast to Activity here, so passing any other kind of Context fails with a
     * ClassCastException when the adapter is built.
     */
    public Stroe_DetailsOptionsAdapter(Context mContext, List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> mEntityList, TextView mtv_select, ShopingItemOption moption) {
        this.mContext = (Activity) mContext;
        this.mEntityList = mEntityList;
        this.mtv_select = mtv_select;
        this.moption = moption;

    }


    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_popwindow_bottom_item, parent, false);
        return new VirtualViewHolder(view);
    }


    @Override
    public void onBindViewHolder(VirtualViewHolder holder, final int position) {

        // Every bind writes the first group's title into the outside mtv_select label.
        // onBindViewHolder runs only when the list has items, so get(0) always finds an entry.
        mtv_select.setText(mEntityList.get(0).getTitle());


        holder.tv_fenlei.setText(mEntityList.get(position).getTitle());

        holder.rlShopColor.setMaxSelectCount(1);
        //设置适配器
        final TagAdapter tagAdapter = new TagAdapter<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items>(mEntityList.get(position).getItems()) {
            @Override
            public View getView(FlowLayout parent, int posi, ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items goods) {
                // Tags are inflated against this row's flow layout so they take their layout
                // params from it without being attached.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.goods_popwindow_bottom_item_tag, holder.rlShopColor, false);
                tv.setText(goods.getTitle());
                return tv;
            }
        };
        holder.rlShopColor.setAdapter(tagAdapter);

        holder.rlShopColor.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The set holds at most one index. When a tag is deselected the set is empty and
                // nothing is reported.
                if (selectPosSet.isEmpty()) {
                    return;
                }
                for (int i : selectPosSet) {
                    selectPosition = i;

                }
                // Reports the picked tag index together with the row it came from. For example,
                // the third tag in the second group gives (2, 1).
                moption.OnOptionChange(selectPosition, position);

            }

        });

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private TagFlowLayout rlShopColor;
        private TextView tv_fenlei;

        public VirtualViewHolder(View itemView) {
            super(itemView);
            rlShopColor = itemView.findViewById(R.id.rl_shop_section);
            tv_fenlei = itemView.findViewById(R.id.tv_fenlei);
        }
    }

    public void setData(List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> entityList) {
        mEntityList = entityList;
        notifyDataSetChanged();

    }

    public void addData(List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> entityList) {
        // Appends to the list passed earlier, either to the constructor or to setData, which also
        // changes the caller's list.
        mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }
}
