/*
 * Lists the specification groups of a product, one row per CommodityActivityDetail, each showing
 * the group name and its options as single-choice tags in a TagFlowLayout. Each row's choice is
 * stored on its bean as selectPosition, which holds an item id, so it outlasts rebinding and
 * recycling. When a tag is picked, that row's tags are redrawn and every row below it is rebound.
 * While building tags, the adapter matches a prefix taken from the stored choices against the sku
 * strings in mskulist to set each option's isselect flag.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CommodityActivityBean;
import com.lannofen.dongfnagjian.listener.SpecificationItemSelectListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.grandcentrix.tray.AppPreferences;

public class SpecificationRVAdapter extends RecyclerView.Adapter<SpecificationRVAdapter.ViewHolder> {
    private List<CommodityActivityBean.CommodityActivityDetail> dataList;
    private List<CommodityActivityBean.CommodityActivityDetail> mskulist;
    private AppPreferences mappPreferences;
    private Context mcontext;
    private SpecificationItemSelectListener mselectListener;
    private List<CommodityActivityBean> specificationlist = new ArrayList<>();

    /**
     * dataList and skulist are held by reference, so the choices written by setData and onSelected
     * land in the caller's beans.
     */
    public SpecificationRVAdapter(Activity mcontext, List<CommodityActivityBean.CommodityActivityDetail> dataList, List<CommodityActivityBean.CommodityActivityDetail> skulist, AppPreferences mappPreferences, SpecificationItemSelectListener mselectListener) {
        this.mselectListener = mselectListener;
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mskulist = skulist;
        this.mappPreferences = mappPreferences;


    }

    @Override
    public SpecificationRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.specification_rv_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecificationRVAdapter.ViewHolder holder, int position) {
        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_default;
        private TagFlowLayout rl_shop_section;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_default = itemView.findViewById(R.id.tv_default);
            rl_shop_section = itemView.findViewById(R.id.rl_shop_section);
        }

        /**
         * Each bind builds a new TagAdapter over the row's itemList and a new select listener, so
         * any state that must outlast a rebind lives only in the beans.
         */
        public void setData(int position) {
            tv_default.setText(dataList.get(position).getSpecName());
            // With a maximum of one, tapping another tag replaces the current choice, and the set
            // passed to onSelected holds zero or one index.
            rl_shop_section.setMaxSelectCount(1);
            //设置适配器
            TagAdapter tagAdapter = new TagAdapter<CommodityActivityBean.CommodityActivityDetailList>(dataList.get(position).getItemList()) {
                @Override
                public View getView(FlowLayout parent, int posi, CommodityActivityBean.CommodityActivityDetailList goods) {

                    // heSelectPosition takes the selectPosition of the first row, counting from
                    // the top, that has one, followed by an underscore. The isEmpty guard keeps
                    // any later row from being appended. Example: rows with choices "", "12", "7"
                    // give "12_".
                    String heSelectPosition = "";
                    for (CommodityActivityBean.CommodityActivityDetail skulist : dataList) {
                        if (!TextUtils.isEmpty(skulist.getSelectPosition()) && TextUtils.isEmpty(heSelectPosition)) {
                            heSelectPosition = heSelectPosition + skulist.getSelectPosition() + "_";
                        }
                    }

                    // The flag is set if any sku in mskulist starts with the prefix, and cleared
                    // otherwise. An empty prefix matches every sku, and an empty mskulist leaves
                    // the flag unchanged.
                    for (CommodityActivityBean.CommodityActivityDetail skulist : mskulist) {
                        if (skulist.getSku().startsWith(heSelectPosition)) {
                            goods.setIsselect(true);
                            break;
                        } else {
                            goods.setIsselect(false);
                        }

                    }


                    if (goods.isIsselect()) {
                        TextView tv = (TextView) LayoutInflater.from(mcontext).inflate(R.layout.specification_item_tag, rl_shop_section, false);
                        tv.setText(goods.getItemName());
                        return tv;
                    } else {
                        TextView tv = (TextView) LayoutInflater.from(mcontext).inflate(R.layout.specification_item_tag, rl_shop_section, false);
                        tv.setText(goods.getItemName());
                        return tv;

                    }
                }
            };

            // Only the first row starts with its first tag chosen, and that choice is stored on
            // the bean. Every row shows its stored choice. This is set before setAdapter so the
            // choice is in place when the tags are built.
            if (position == 0 && TextUtils.isEmpty(dataList.get(position).getSelectPosition()) && !dataList.get(position).getItemList().isEmpty()) {
                dataList.get(position).setSelectPosition(dataList.get(position).getItemList().get(0).getItemId());
            }
            // Finds the index of the stored item id in this row's list and preselects that tag. If
            // no item matches, no tag is preselected.
            for (int i = 0; i < dataList.get(position).getItemList().size(); i++) {
                if (TextUtils.equals(dataList.get(position).getItemList().get(i).getItemId(), dataList.get(position).getSelectPosition())) {
                    tagAdapter.setSelectedList(i);
                }
            }
            rl_shop_section.setAdapter(tagAdapter);

            rl_shop_section.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    //处理标签的点击事件
                    for (int i : selectPosSet) {

                        dataList.get(position).setSelectPosition(dataList.get(position).getItemList().get(i).getItemId());
                    }
                    // An empty set means the current tag was tapped off, so the row's stored
                    // choice is cleared.
                    if (selectPosSet.size() == 0) {
                        dataList.get(position).setSelectPosition("");
                    }
                    tagAdapter.notifyDataChanged();
                    // Only the rows after this one are rebound, since their tags depend on the
                    // first stored choice. Example: with 4 rows, a tap in row 1 gives start 2 and
                    // count 2, so rows 2 and 3 are rebound. A tap in the last row gives a count of
                    // 0.
                    SpecificationRVAdapter.this.notifyItemRangeChanged(position + 1, dataList.size() - position - 1);

                }
            });


        }
    }
}
