/*
 * Builds one row per product specification group, each showing the group title and a single-choice
 * tag flow of its items. On bind it preselects tags whose id appears in specList and the group's
 * content, and forwards every new choice to ShopingItemOption as the tag index plus the row
 * position. mtv_select is an outside TextView the adapter overwrites on each bind.
 */
package com.lannofen.dongfnagjian.fragment.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ShopingSpecificationBean;
import com.lannofen.dongfnagjian.view.ShopingItemOption;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class ShopingSkuAdapter extends RecyclerView.Adapter<ShopingSkuAdapter.VirtualViewHolder> {
    private List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> mEntityList;//数据集合
    private Activity mContext;

    private List<String> specList;

    private TextView mtv_select;

    private int msuperposition;

    private ShopingItemOption moption;

    /**
     * Shared by every row, so it holds the last tag chosen in any group, not one value per row.
     */
    private int selectPosition;


    public ShopingSkuAdapter(Context mContext, List<String> specLists, List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> mEntityList
            , TextView tv_selected, int superposition, ShopingItemOption option) {
        // The cast requires an Activity; passing another Context type throws ClassCastException.
        this.mContext = (Activity) mContext;
        this.specList = specLists;
        this.mEntityList = mEntityList;
        this.mtv_select = tv_selected;
        this.msuperposition = superposition;
        this.moption = option;
    }


    //设置数据源
    public void setData(List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> list) {
        this.mEntityList = list;
        notifyDataSetChanged();
    }

    //添加数据源
    public void addData(List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs> list) {
        mEntityList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_popwindow_bottom_item, parent, false);

        return new VirtualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualViewHolder holder, int position) {
        // Rewritten with the first group's title on every bind, so the list must have at least one
        // group before any row binds.
        mtv_select.setText(mEntityList.get(0).getTitle());
        //绑定ViewHolder，为每一项进行赋值
        holder.tv_fenlei.setText(mEntityList.get(position).getTitle());
        // A limit of one makes each group a single-choice selector.
        holder.rlShopColor.setMaxSelectCount(1);
        TagAdapter<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items> tagAdapter = new TagAdapter<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items>(mEntityList.get(position).getItems()) {

            @Override
            public View getView(FlowLayout parent, int position, ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items shopEntity) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.goods_popwindow_bottom_item_tag,
                        holder.rlShopColor, false);
                tv.setText(shopEntity.getTitle());
                return tv;
            }
        };

        //判断之前是否选中
        for (int i = 0; i < specList.size(); i++) {
            // A stored id is matched only in groups whose content contains it, and the tag whose
            // item id equals it is marked. Example: specList ["12"], content holding "12" and
            // items with ids "10" and "12" marks tag index 1.
            if (mEntityList.get(position).getContent().indexOf(specList.get(i)) != -1) {
                for (int j = 0; j < mEntityList.get(position).getItems().size(); j++) {
                    if (specList.get(i).equals(mEntityList.get(position).getItems().get(j).getId())) {
                        tagAdapter.setSelectedList(j);
                    }
                }
            }
        }
        // The preselection is set on the tag adapter before it is attached to the layout.
        holder.rlShopColor.setAdapter(tagAdapter);
        holder.rlShopColor.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With a limit of one, the set holds zero or one index. When a tag is unselected
                // the set is empty, and no index is reported.
                if (selectPosSet.isEmpty()) {
                    return;
                }
                for (Integer position2 : selectPosSet) {
                    selectPosition = position2;
                }
                // Here position is the row index from onBindViewHolder captured by the listener,
                // not getView's parameter of the same name, so the callback gets the tag index
                // within the group and the group's row index.
                moption.OnOptionChange(selectPosition, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        //获取条目数量
        return mEntityList.size();
    }

    /**
     * Holds the group title and the tag flow for one specification row.
     */
    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private TagFlowLayout rlShopColor;

        private TextView tv_fenlei;

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            //绑定资源布局
            //第一层布局
            rlShopColor = itemView.findViewById(R.id.rl_shop_section);
            tv_fenlei = itemView.findViewById(R.id.tv_fenlei);
        }
    }

}
