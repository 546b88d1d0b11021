/*
 * Builds a grid of specification option views and keeps each option's enabled state, colour and
 * click behaviour in step with the selected values it shares with the caller through the
 * selectedValue and selectedValueName arrays. bindData creates one row of TextViews and stores it
 * in childrenViews, then runs initOptions, canClickOptions and getSelected in that order, and
 * every click reruns the same three passes. initOptions disables every option. canClickOptions
 * re-enables only the options found in a stock item that agrees with the other groups' selections.
 * getSelected restyles the options that match a selected value and gives them a cancel listener,
 * and clicks report each change through SKUInterface.
 */
package com.lannofen.dongfnagjian.sku;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.NewSpecificationBeans;
import com.lannofen.dongfnagjian.utils.Utils;

import java.util.List;

public class GoodsAttrsAdapter extends BaseRecyclerAdapter<NewSpecificationBeans.DataDTO> {
    private List<NewSpecificationBeans.DataDTO> mList;
    /**
     * Option views per group; rows start empty, so the refresh passes only touch rows that
     * bindData has already filled.
     */
    private TextView[][] childrenViews;
    /**
     * For each group, the child index last clicked (as a string), or an empty string after a
     * cancel; the focus listener reads it to leave the chosen option's text colour alone.
     */
    private SimpleArrayMap<Integer, String> saveClick;
    private List<GoodsAttrsBean.StockGoodsBean> stockGoodsList;
    /**
     * Selected value codes per group, held by reference so writes here are seen by the caller that
     * passed the array in; an empty string marks a group with no selection.
     */
    private String[] selectedValue;
    private String[] selectedValueName;
    /**
     * Operation codes telling MyOnClickListener whether a click selects or cancels an option.
     */
    private final int SELECTED = 0x100;
    private final int CANCEL = 0x101;
    private SKUInterface myInterface;
    /**
     * Group and child of the last clicked option; both start at 0, so before any click option 0 of
     * group 0 gets the focus colour whenever it is enabled.
     */
    private int focusPositionG;
    private int focusPositionC;

    public GoodsAttrsAdapter(Context context, List<NewSpecificationBeans.DataDTO> list, List<GoodsAttrsBean.StockGoodsBean> stockGoodsList, String[] selectedValue, String[] selectedValueName) {
        super(context, list);
        this.mList = list;
        this.stockGoodsList = stockGoodsList;
        saveClick = new SimpleArrayMap<Integer, String>();
        // Sized to the list length at construction, with each row empty until its item is bound.
        childrenViews = new TextView[mList.size()][0];
        this.selectedValue = selectedValue;
        this.selectedValueName = selectedValueName;
    }

    public void setSKUInterface(SKUInterface skuInterface) {
        this.myInterface = skuInterface;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int p, NewSpecificationBeans.DataDTO newSpecificationBeans) {
        final int position = p;
        holder.getTextView(R.id.tv_ItemName);
        SKUViewGroup vgAttrs = (SKUViewGroup) holder.getView(R.id.vg_skuItem);

        // Clears views left in a recycled holder so options are not added twice.
        vgAttrs.removeAllViews();
        // The row gets one option per list entry, tagged with that entry's sku code (tag_one) and
        // name (tag_two); the refresh passes compare selections against tag_one.
        TextView[] tvAttrValues = new TextView[mList.size()];
        for (int j = 0; j < mList.size(); j++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 5), 0);
            tvAttrValues[j] = new TextView(mContext);
            tvAttrValues[j].setGravity(Gravity.CENTER);
            tvAttrValues[j].setPadding(Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 7), Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 7));
            tvAttrValues[j].setLayoutParams(params);
            tvAttrValues[j].setTag(R.id.tag_one, mList.get(j).getSku() + "");
            tvAttrValues[j].setTag(R.id.tag_two, mList.get(j).getSkuName() + "");
            tvAttrValues[j].setTextSize(12);
            tvAttrValues[j].setBackgroundResource(R.drawable.specification_tab_15dp);
            tvAttrValues[j].setText(mList.get(j).getSkuName());
            tvAttrValues[j].setTextColor(ContextCompat.getColor(mContext, R.color.date_picker_text_dark));
            vgAttrs.addView(tvAttrValues[j]);
        }
        // Stored before the refresh passes so the new row is styled together with every row bound
        // earlier.
        childrenViews[position] = tvAttrValues;
        initOptions();// 初始化，将所有属性全部设为不可点击
        canClickOptions();// 将有库存商品的属性设为可点击
        getSelected();// 将已选中的重新计算
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_skuattrs;
    }

    /**
     * 初始化，将所有属性全部设为不可点击
     */
    private void initOptions() {
        for (int i = 0; i < childrenViews.length; i++) {
            for (int j = 0; j < childrenViews[i].length; j++) {
                TextView childrenView = childrenViews[i][j];
                childrenView.setEnabled(false);
                childrenView.setBackgroundResource(R.drawable.button_e6_15dp);
                childrenView.setFocusable(false);
                childrenView.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }
        }
    }

    /**
     * 将有库存商品的属性设为可点击
     */
    private void canClickOptions() {
        // For each group m, a stock item enables options only if it agrees with every other
        // group's non-empty selection; group m's own selection is ignored so that its alternatives
        // stay clickable. Example: with selectedValue {"A","",""} and m = 1, a stock item whose
        // tab values are {"A","X","Y"} passes and enables the group-1 option tagged "X", while an
        // item starting with "B" is skipped.
        for (
                int m = 0; m < childrenViews.length; m++) {
            // 遍历所有库存商品
            for (int n = 0; n < stockGoodsList.size(); n++) {
                List<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfoList =
                        stockGoodsList.get(n).getGoodsInfo();// 单个商品的规格信息
                boolean isQualified = false; // 标记是否与其他已选规格不符
                for (int k = 0; k < selectedValue.length; k++) {
                    // 判断该库存商品是否符合其他已选的规格，若能找到不符合的则终止循环
                    if (m != k
                            && !TextUtils.isEmpty(selectedValue[k])
                            && !selectedValue[k].equals(goodsInfoList.get(k).getTabValue())) {
                        // True means a mismatch was found, despite the name, so this stock item is
                        // skipped.
                        isQualified = true;
                        break;
                    }
                }
                // 当其他已选的规格均符合该库存商品的规格（将可以点击的显示出来）
                if (!isQualified) {
                    for (int x = 0; x < childrenViews[m].length; x++) {
                        TextView childrenView = childrenViews[m][x];
                        String TagValue = childrenView.getTag(R.id.tag_one).toString();
                        if (goodsInfoList.get(m).getTabValue().equals(TagValue)) {
                            childrenView.setEnabled(true);// 设置属性成为可点击
                            childrenView.setFocusable(true);
                            // Only the last clicked option gets the focus colour and requests
                            // focus.
                            if (focusPositionG == m && focusPositionC == x) {
                                childrenView.setTextColor(ContextCompat.getColor(mContext, R.color.dodgerblue));
                                childrenView.requestFocus();
                            } else {
                                childrenView.setTextColor(ContextCompat.getColor(mContext, R.color.date_picker_text_dark));
                            }
                            // Each enabled option gets a fresh select listener on every refresh;
                            // getSelected later swaps in a cancel listener for chosen options.
                            int finalM = m;
                            int finalX = x;
                            // 点击选择
                            childrenView.setOnClickListener(new MyOnClickListener(SELECTED, finalM, finalX));
                            childrenView.setOnFocusChangeListener(new MyOnFocusChangeListener(finalM, finalX));
                        }
                    }
                }
            }
        }
    }


    /**
     * 将已选中的重新计算
     */
    private void getSelected() {
        // Runs after canClickOptions so that chosen options end up with the selected colour and a
        // cancel listener instead of the select listener set there; an option is restyled if its
        // tag matches any group's selected value.
        for (int j = 0; j < childrenViews.length; j++) {
            for (int j2 = 0; j2 < childrenViews[j].length; j2++) {
                TextView childrenView = childrenViews[j][j2];
                String TagValue = childrenView.getTag(R.id.tag_one).toString();
                // 遍历已选择的属性值
                for (int i = 0; i < selectedValue.length; i++) {
                    if (selectedValue[i].equals(TagValue)) {
                        childrenView.setBackgroundResource(R.drawable.specification_tab_15dp);
                        childrenView.setTextColor(ContextCompat.getColor(mContext, R.color.skuselect));
                        int finalJ = j;
                        int finalJ2 = j2;
                        childrenView.setOnClickListener(new MyOnClickListener(CANCEL, finalJ, finalJ2));
                    }
                }
            }
        }
    }

    /**
     * 规格选项点击事件
     */
    private class MyOnClickListener implements View.OnClickListener {

        private int operation;
        private int positionG;   // G   Group的G
        private int positionC;   // C   Child的C

        public MyOnClickListener(int operation, int positionG, int positionC) {
            this.operation = operation;
            this.positionG = positionG;
            this.positionC = positionC;
        }

        @Override
        public void onClick(View v) {
            // Forwards the click to the GrowingIO tracking agent before handling it.
            VdsAgent.onClick(this, v);
            // Recorded before the refresh so that canClickOptions gives this option the focus
            // colour.
            focusPositionG = positionG;
            focusPositionC = positionC;
            final TextView itemView = (TextView) childrenViews[positionG][positionC];
            String value = itemView.getTag(R.id.tag_one).toString();
            String valueName = itemView.getTag(R.id.tag_two).toString();
            switch (operation) { // 依据操作类型更新已选的商品规格
                case SELECTED: // 选择
                    // Overwrites the group's entry, so choosing another option in the same group
                    // replaces the previous choice.
                    saveClick.put(positionG, positionC + "");
                    //更改属性
                    selectedValue[positionG] = value;
                    selectedValueName[positionG] = valueName;
                    // The callback receives the shared arrays themselves, so it sees the same
                    // values the adapter keeps.
                    myInterface.selectedAttribute(selectedValue);
                    myInterface.selectedAttributeName(selectedValueName);
                    break;
                case CANCEL: // 取消
                    // An empty entry tells the focus listener that this group has no chosen
                    // option.
                    saveClick.put(positionG, "");
                    // Clears the clicked group's entry when it equals the value. The same
                    // applies to names below.
                    for (int k = 0; k < selectedValue.length; k++) {
                        if (k == positionG && selectedValue[k].equals(value)) {
                            selectedValue[k] = "";
                            break;
                        }
                    }
                    for (int a = 0; a < selectedValueName.length; a++) {
                        if (a == positionG && selectedValueName[a].equals(valueName)) {
                            selectedValueName[a] = "";
                            break;
                        }
                    }
                    //更改属性
                    myInterface.uncheckAttribute(selectedValue);
                    myInterface.uncheckAttributeName(selectedValueName);
                    break;
            }
            // 先初始化，将所有属性全部设为不可点击
            initOptions();
            // 将有库存商品的属性设为可点击
            canClickOptions();
            // 将已选中的重新计算
            getSelected();
        }
    }

    /**
     * Swaps background and text colour as an option gains or loses focus, but leaves the text
     * colour of the group's clicked option unchanged.
     */
    class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        private int positionG;   // G   Group的G
        private int positionC;   // C   Child的C

        public MyOnFocusChangeListener(int positionG, int positionC) {
            this.positionG = positionG;
            this.positionC = positionC;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            VdsAgent.onFocusChange(this, v, hasFocus);
            // Null when the group was never clicked; TextUtils.isEmpty treats null like an empty
            // string, so every option in that group is then recoloured.
            String str = saveClick.get(positionG);
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.specification_tab_15dp);
                if (TextUtils.isEmpty(str)) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.dodgerblue));
                } else if (!str.equals(positionC + "")) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.dodgerblue));
                }
            } else {
                v.setBackgroundResource(R.drawable.button_e6_15dp);
                if (TextUtils.isEmpty(str)) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.date_picker_text_dark));
                } else if (!str.equals(positionC + "")) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(mContext, R.color.date_picker_text_dark));
                }
            }
        }
    }
}
