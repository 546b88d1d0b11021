/*
 * Binds the goods rows of one shopping-cart group to a RecyclerView and lets the user change each
 * row's selection, quantity and specification. Row taps flip either the normal or the edit
 * selection flag, depending on changeType, and report it to the server through setData(int,
 * String). Selection and quantity changes call msuperAdapter.upDataPrice(msuperposition) so the
 * parent can recompute its totals. Tapping the spec label starts two requests; one chain fills
 * mBeans and ends in showPopupWindow, which builds a bottom dialog of SKU choices from mBeans and,
 * once it has arrived, guiGeNameBean. Those two fields are shared state written by async callbacks
 * and read by the dialog.
 */
package com.lannofen.dongfnagjian.fragment.shopping.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.GuiGeNameBean;
import com.lannofen.dongfnagjian.bean.NewSpecificationBeans;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.bean.ShopingSpecificationBean;
import com.lannofen.dongfnagjian.dialog.MyDialog;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.sku.GoodsAttrsAdapter;
import com.lannofen.dongfnagjian.sku.GoodsAttrsBean;
import com.lannofen.dongfnagjian.sku.SKUInterface;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

/**
 * Row adapter for a single cart group; the group's index in the parent adapter is fixed at
 * construction and passed back on every price refresh.
 */
public class ShopingCartRVItemAdapter extends RecyclerView.Adapter<ShopingCartRVItemAdapter.VirtualViewHolder> {
    /**
     * Stored as an Activity, so the constructor throws ClassCastException if given any other
     * Context.
     */
    private Activity mContext;
    /**
     * Holds the list reference it is given rather than a copy, and items are mutated in place
     * (selected flags, count), so whoever shares the same item objects sees the changes.
     */
    private List<ShopingCartBean.ShopingDataList> mEntityList;
    public RequestOptions options;
    /**
     * Parent adapter; its upDataPrice is called after every selection or quantity change that
     * affects totals.
     */
    private ShopingCartActivityAdapter msuperAdapter;
    private AppPreferences mappPreferences;
    private int msuperposition;
    private boolean mcleck;
    /**
     * "0" selects normal mode, which uses isSelected; any other value uses isEditSelected. It must
     * be non-null because equals is called on it during binding and clicks.
     */
    public String changeType;
    private int selectPosition = -1;

    /**
     * context must be an Activity; position is this group's index in the parent list and is reused
     * for every upDataPrice call.
     */
    public ShopingCartRVItemAdapter(Context context, List<ShopingCartBean.ShopingDataList> entityList, ShopingCartActivityAdapter superAdapter, int position, AppPreferences appPreferences, boolean cleck, String changeType) {
        mContext = (Activity) context;
        mEntityList = entityList;
        this.changeType = changeType;
        msuperAdapter = superAdapter;
        msuperposition = position;
        mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
        mcleck = cleck;
    }


    /**
     * Replaces the list reference and redraws every row; not to be confused with the private
     * setData(int, String) overload that posts selection to the server.
     */
    public void setData(List<ShopingCartBean.ShopingDataList> entityList) {
        mEntityList = entityList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list in place, so the list held by the adapter must be mutable.
     */
    public void addData(List<ShopingCartBean.ShopingDataList> entityList) {
        mEntityList.addAll(entityList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_second_layout, parent, false);
        return new VirtualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualViewHolder holder, int position) {
        // obj and position are captured by the listeners below at bind time; notifyItemChanged
        // rebinds the row, which replaces the listeners with fresh captures.
        ShopingCartBean.ShopingDataList obj = mEntityList.get(position);
        // The outer row click only reports to the GrowingIO click agent and has no other effect.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        holder.ll_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In normal mode the tap changes the checkout selection; in edit mode it changes
                // the separate edit selection, leaving the checkout flag alone.
                if (changeType.equals("0")) {
                    if (obj.isSelected()) {
                        // The request reads only the goods id, so sending it before flipping the
                        // flag does not change the payload; e.g. a selected item posts select 0
                        // and then becomes unselected.
                        setData(position, "0");
                        obj.setSelected(false);
                    } else {
                        obj.setSelected(true);
                        setData(position, "1");
                    }
                    // Only normal-mode selection triggers a price refresh, since edit-mode
                    // selection does not feed the totals.
                    msuperAdapter.upDataPrice(msuperposition);
                } else {
                    if (obj.isEditSelected()) {
                        setData(position, "0");
                        obj.setEditSelected(false);

                    } else {
                        obj.setEditSelected(true);
                        setData(position, "1");
                    }

                }

                // Rebinding redraws the check icon from the flag that was just flipped.
                notifyItemChanged(position);
            }
        });

        // The same icon pair is used for both modes; which flag drives it depends on changeType.
        if (changeType.equals("0")) {
            if (obj.isSelected()) {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_11);
            } else {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_07);
            }
        } else {
            if (obj.isEditSelected()) {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_11);
            } else {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_07);
            }
        }

        holder.tv_commodityname.setText(obj.getGoodsTitle());
        // Concatenating with "" turns the price into text whatever its numeric type.
        holder.tv_commodityprice.setText(obj.getSalePrice() + "");

        holder.tv_shop_num.setText(obj.getCount() + "");
        // Minus is enabled only above 1, so the row button cannot take the count below 1.
        holder.iv_jian.setEnabled(obj.getCount() > 1);
        RequestOptions options = null;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
        // Glide is bound to the Activity, so loads stop with its lifecycle; placeholder, fallback
        // and error all use the same image.
        Glide.with(mContext).load(obj.getSpecImg())
                .apply(options).into(holder.iv_commodity);

        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // e.g. count 2 becomes 1 and minus is disabled; count 3 becomes 2 and plus is
                // re-enabled.
                if (obj.getCount() > 1) {
                    obj.setCount(obj.getCount() - 1);
                    if (obj.getCount() <= 1) {
                        holder.iv_jian.setEnabled(false);
                    } else {
                        holder.iv_jia.setEnabled(true);
                    }
                    msuperAdapter.upDataPrice(msuperposition);
                    // The rebind recomputes the minus button's enabled state from the new count,
                    // so the direct setEnabled calls above are visible only until then.
                    notifyItemChanged(position);
                }


            }
        });
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Upper cap of 20: at 20 only a toast is shown; at 19 the count becomes 20.
                if (obj.getCount() >= 20) {
                    ToastUtil.normal("添加数量已达到最大数量");
                } else {
                    obj.setCount(obj.getCount() + 1);
                    msuperAdapter.upDataPrice(msuperposition);
                    notifyItemChanged(position);
                }


            }
        });
        holder.tv_commoditytag.setText(obj.getSkuName() + "; 选服务");

        holder.tv_commoditytag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both requests start together; the name request fills guiGeNameBean
                // asynchronously, so the dialog shows the spec name only if that response arrives
                // before the detail chain opens it.
                postAdvertIndexName(obj.getGoodsId() + "");
                postAdvertIndex(obj.getGoodsId() + "", position);


            }
        });
    }

    /**
     * Posts the selection state of the item at position; the token comes from AppPreferences,
     * defaulting to an empty string when absent. "1" sends select 1 and any other string sends 0.
     * Local flags are changed by the caller independently of the response.
     */
    private void setData(int position, String isSelect) {
        RequestParams params = new RequestParams();
        params.put("token", mappPreferences.getString("token", ""));
        params.put("id", mEntityList.get(position).getGoodsId());
        if (isSelect.equals("1")) {
            params.put("select", 1);
        } else {
            params.put("select", 0);
        }
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content.equals("1")) {

                } else {

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }

    public ShopingSpecificationBean specibean;
    private String[] spec_id;
    private List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items> itemIDlist =new ArrayList<>();
    private String Item_idcountid;
    private String SelectItem_idcountid;
    /**
     * Filled by postAdvertIndexName and read when the dialog opens, to show the first spec name as
     * a header.
     */
    private GuiGeNameBean guiGeNameBean;
    /**
     * Written by both postAdvertIndex and postAllSpecifications and read throughout
     * showPopupWindow and its listeners; it must be non-null before the dialog is built.
     */
    private NewSpecificationBeans mBeans;
    /**
     * Same list as mBeans.getData(), used as the tag source of the flow layout.
     */
    private List<NewSpecificationBeans.DataDTO> mList;
    /**
     * Quantity shown in the dialog; being a field, it is shared by the plus and minus listeners
     * and reset each time a dialog opens.
     */
    private int total;
    /**
     * Builds and shows the specification dialog for the item at position. When called from
     * postAllSpecifications, dataList and bean refer to the same item, so the dialog's count
     * changes write directly into the cart row.
     */
    public void showPopupWindow(final int position, ShopingCartBean.ShopingDataList dataList) {
        ShopingCartBean.ShopingDataList bean = mEntityList.get(position);
        GoodsAttrsBean goodsAttrsBean =new GoodsAttrsBean();
        MyDialog mBottomSheetDialog = new MyDialog(mContext, R.style.GoodDialog);
        mBottomSheetDialog.outDuration(100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.shoping_dialog_bottom2, null);
        mBottomSheetDialog.setContentView(dialogView);
        LinearLayout llBottom = dialogView.findViewById(R.id.ll_bottom);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        RecyclerView mRecyclerView = dialogView.findViewById(R.id.rv_specification);
        ImageView img=dialogView.findViewById(R.id.img);
        ImageView tv_jian=dialogView.findViewById(R.id.tv_jian);
        ImageView tv_jia=dialogView.findViewById(R.id.tv_jia);
        TextView tv_kucun=dialogView.findViewById(R.id.tv_kucun);
        TextView item_totle=dialogView.findViewById(R.id.item_totle);
        TextView btn_buy_input_message=dialogView.findViewById(R.id.btn_buy_input_message);
        TextView tv_shopping=dialogView.findViewById(R.id.tv_shopping);
        TextView tv_shop_price=dialogView.findViewById(R.id.tv_shop_price);
        TextView tv_original_price=dialogView.findViewById(R.id.tv_original_price);
        TextView tv_shop_name=dialogView.findViewById(R.id.tv_ItemName);
        TagFlowLayout mFlowlayout=dialogView.findViewById(R.id.flowlayout);
        TextView btn_shopping=dialogView.findViewById(R.id.tv_shop_attr);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This layout manager is later replaced by manager1 before the adapter is set.
        mRecyclerView.setLayoutManager(mLayoutManager);

        tvConfirm.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvConfirm, View.VISIBLE);

        // 中划线加入
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_shop_price.setText(dataList.getSalePrice()+"");
        tv_original_price.setText("￥"+dataList.getSalePrice());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        // The header name is set only when the names response has already arrived with at least
        // one entry, and it uses the first entry.
        if (guiGeNameBean != null&&guiGeNameBean.getData().size()>0){
            tv_shop_name.setText(guiGeNameBean.getData().get(0).getSpecName());
        }
        Picasso.get().load(dataList.getSpecImg())
                .placeholder(R.mipmap.jiazai_21)
                .into(img);


        //拿到购物车中的数量，作为加减号的初始值
        total = dataList.getCount();

        List<GoodsAttrsBean.StockGoodsBean> strockGoods =new ArrayList<>();
        // When the detail has no data, the method returns before any listeners are set or show is
        // called, so no dialog appears.
        if (mBeans.getData()==null){
            return;
        }
        llBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llBottom, View.GONE);
        // dataDTOList, stringList and mList are three names for the same list returned by
        // mBeans.getData().
        List<NewSpecificationBeans.DataDTO> dataDTOList = mBeans.getData();
        List<NewSpecificationBeans.DataDTO> stringList = mBeans.getData();
        mList = mBeans.getData();

        // Single choice: at most one tag can be selected at a time.
        mFlowlayout.setMaxSelectCount(1);
        mFlowlayout.setAdapter(new TagAdapter<NewSpecificationBeans.DataDTO>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, NewSpecificationBeans.DataDTO specsBean) {
                TextView specsBeanName = (TextView) LayoutInflater.from(mContext).inflate(R.layout.comment_tv_item, mFlowlayout, false);
                specsBeanName.setText(specsBean.getSkuName());
                return specsBeanName;
            }
        });
        // A tag tap updates stock, price, image and the btn_shopping label; that label is what
        // Confirm later checks for emptiness. The price here is set without a currency sign.
        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                tv_kucun.setText("库存"+ mBeans.getData().get(position).getStockCount());
                tv_shop_price.setText(mBeans.getData().get(position).getSalePrice());
                Picasso.get().load( mBeans.getData().get(position).getSpecImg())
                        .placeholder(R.mipmap.jiazai_21)
                        .into(img);


                btn_shopping.setText( mBeans.getData().get(position).getSkuName());
                return true;
            }
        });

        // Turns each SKU string into a stock combination by splitting on "_"; e.g. "12_34" gives
        // two GoodsInfoBean entries with tab values "12" and "34". setGoodsInfo is given the same
        // growing list on each pass, so after the inner loop it holds every part.
        for (int i = 0; i < stringList.size(); i++) {
            String[] split = stringList.get(i).getSku().split("_");
            GoodsAttrsBean.StockGoodsBean stockGoodsBean = new GoodsAttrsBean.StockGoodsBean();
            List<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfoBeans = new ArrayList<>();
            for (int j = 0; j < split.length; j++) {
                GoodsAttrsBean.StockGoodsBean.GoodsInfoBean goodsInfoBean = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                String value = split[j];
                goodsInfoBean.setTabValue(value);
                goodsInfoBeans.add(goodsInfoBean);
                stockGoodsBean.setGoodsInfo(goodsInfoBeans);
            }
            strockGoods.add(stockGoodsBean);

        }
        // Logs each built combination under the "Test" tag.
        for (int i = 0; i < strockGoods.size(); i++) {
            Log.d("Test",strockGoods.get(i).toString());
        }

        goodsAttrsBean.setAttributes(dataDTOList);
        goodsAttrsBean.setStockGoods(strockGoods);
        // The attribute adapter receives the attribute list, the stock combinations, the current
        // item's SKU split on "_" and its SKU name split on "/".
        GoodsAttrsAdapter adapter = new GoodsAttrsAdapter(mContext, goodsAttrsBean.getAttributes(), goodsAttrsBean.getStockGoods(), dataList.getSku().split("_"), dataList.getSkuName().split("/"));

        // Vertical scrolling is disabled so the attribute list does not scroll on its own inside
        // the dialog.
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager1.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager1);
        mRecyclerView.setFocusable(false);


        // Each callback receives one value per attribute row, with empty strings for rows that
        // have nothing chosen.
        adapter.setSKUInterface(new SKUInterface() {
            @Override
            public void selectedAttribute(String[] checked) {

                // e.g. {"12", ""} builds "12_无_"; the trim below gives "12_无", which contains the
                // marker, so the fallback branch runs. {"12", "34"} gives "12_34", which is
                // matched against each SKU.
                String checkedAttr = "";
                for (int i = 0; i < checked.length; i++) {
                    checkedAttr += (TextUtils.isEmpty(checked[i]) ? "无" : checked[i]) + "_";
                }
                //购物车中的规格id拼接
                checkedAttr = checkedAttr.substring(0, checkedAttr.length() - 1);
                if (!checkedAttr.trim().contains("无")) {
                    // Every SKU is compared, so if several match, the last one's values remain on
                    // screen; with no match the views keep their previous values.
                    for(int i=0;i<mBeans.getData().size();i++){
                        if(checkedAttr.equals(mBeans.getData().get(i).getSku())){

                            tv_kucun.setText("库存"+mBeans.getData().get(i).getStockCount());

                            // A full match shows the market price with a currency sign, while the
                            // fallback branch shows the cart item's sale price.
                            tv_shop_price.setText("￥"+mBeans.getData().get(i).getMarketPrice());
                            Picasso.get().load(mBeans.getData().get(i).getSpecImg())
                                    .placeholder(R.mipmap.jiazai_21)
                                    .into(img);
                        }
                    }}else { Picasso.get().load(dataList.getSpecImg())
                            .placeholder(R.mipmap.jiazai_21)
                            .into(img);
                        tv_shop_price.setText("￥"+dataList.getSalePrice());
            }

            }

            // Same join-and-match logic as selectedAttribute, run when an attribute is deselected.
            @Override
            public void uncheckAttribute(String[] checked) {
                String unCheckedAttr = "";
                for (int i = 0; i < checked.length; i++) {
                    unCheckedAttr += (TextUtils.isEmpty(checked[i]) ? "无" : checked[i]) + "_";
                }
                //购物车中的规格id拼接
                unCheckedAttr = unCheckedAttr.substring(0, unCheckedAttr.length() - 1);
                if (!unCheckedAttr.trim().contains("无")) {
                    for(int i=0;i<mBeans.getData().size();i++){
                        if(unCheckedAttr.equals(mBeans.getData().get(i).getSku())){

                            tv_kucun.setText("库存"+mBeans.getData().get(i).getStockCount());

                            tv_shop_price.setText("￥"+mBeans.getData().get(i).getMarketPrice());
                            Picasso.get().load(mBeans.getData().get(i).getSpecImg())
                                    .placeholder(R.mipmap.jiazai_21)
                                    .into(img);
                        }}}else { Picasso.get().load(dataList.getSpecImg())
                                .placeholder(R.mipmap.jiazai_21)
                                .into(img);
                            tv_shop_price.setText("￥"+dataList.getSalePrice());
            }
            }

            // Same join-and-match logic again, for the name-deselection callback.
            @Override
            public void uncheckAttributeName(String[] checked) {
                String unCheckedAttr = "";
                for (int i = 0; i < checked.length; i++) {
                    unCheckedAttr += (TextUtils.isEmpty(checked[i]) ? "无" : checked[i]) + "_";
                }
                //购物车中的规格id拼接
                unCheckedAttr = unCheckedAttr.substring(0, unCheckedAttr.length() - 1);
                if (!unCheckedAttr.trim().contains("无")) {
                    for(int i=0;i<mBeans.getData().size();i++){
                        if(unCheckedAttr.equals(mBeans.getData().get(i).getSku())){

                            tv_kucun.setText("库存"+mBeans.getData().get(i).getStockCount());

                            tv_shop_price.setText("￥"+mBeans.getData().get(i).getMarketPrice());
                            Picasso.get().load(mBeans.getData().get(i).getSpecImg())
                                    .placeholder(R.mipmap.jiazai_21)
                                    .into(img);
                        }}}else { Picasso.get().load(dataList.getSpecImg())
                                .placeholder(R.mipmap.jiazai_21)
                                .into(img);
                            tv_shop_price.setText("￥"+dataList.getSalePrice());
            }}
            // Selecting an attribute name has no effect on the dialog.
            @Override
            public void selectedAttributeName(String[] checked) {

            }
        });
        mRecyclerView.setAdapter(adapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mBottomSheetDialog.dismiss();
            }
        });

        // Confirm requires a non-empty spec label, then only rebinds the cart row and closes the
        // dialog; the row shows whatever the item currently holds.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String att_name = btn_shopping.getText().toString();
                if (TextUtils.isEmpty(att_name)) {
                    ToastUtils.shortToast(mContext, "请选择商品规格");
                    return;
                }
                notifyItemChanged(position);
                mBottomSheetDialog.dismiss();
            }
        });
        String totalN=total+"";
        item_totle.setText(totalN);

        // Two counters move here: the item's count, which is updated and priced immediately, and
        // total, which is only displayed. e.g. with count 2, the item drops to 1, minus is
        // disabled and total goes from 2 to 1. A further tap fails the count guard and, since
        // total is 1, disables minus again.
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean.getCount() > 1) {
                    bean.setCount(bean.getCount() - 1);
                    tv_jia.setEnabled(true);
                    if (bean.getCount() <= 1) {
                        tv_jian.setEnabled(false);
                    } else {
                        tv_jian.setEnabled(true);
                    }
                    msuperAdapter.upDataPrice(msuperposition);
                    notifyItemChanged(position);
                }
                if (total<=1){
                    tv_jian.setEnabled(false);
                }else {
                    --total;
                }
                item_totle.setText(total+"");
            }
        });
        // The cap of 20 applies to the item's count; e.g. at 19 both the count and total go up by
        // one and the parent price is refreshed, while at 20 a toast is shown and plus is
        // disabled.
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean.getCount() >= 20) {
                    ToastUtil.normal("商品数量已达最大数量");
                    tv_jia.setEnabled(false);
                } else {
                    tv_jian.setEnabled(true);
                    ++total;
                    item_totle.setText(total+"");

                    bean.setCount(bean.getCount() + 1);
                    msuperAdapter.upDataPrice(msuperposition);
                    notifyItemChanged(position);
                }


            }
        });

        // The dialog is reported to the GrowingIO agent after it is shown.
        mBottomSheetDialog.show();
        VdsAgent.showDialog((Dialog) mBottomSheetDialog);
    }

    /**
     * 获取两个数组的交集
     */

    public static String[] intersect(String[] arr1, String[] arr2) {
        Map<String, Boolean> map = new HashMap<>();
        LinkedList<String> list = new LinkedList<>();
        for (String str : arr1) {//遍历第一个数组，将数组中的每个元素存入到map中。
            if (!map.containsKey(str)) {
                map.put(str, Boolean.FALSE);
            }
        }
        for (String str : arr2) {//遍历第二个数组，如果第二个数组中的元素也出现在map中，则将其标记为true
            if (map.containsKey(str)) {
                map.put(str, Boolean.TRUE);
            }
        }
        for (Map.Entry<String, Boolean> e : map.entrySet()) {//遍历map，如果元素对应的值为true，则说明该元素既可以在第一个数组中找到，也可以在第二个数组中找到
            if (e.getValue().equals(Boolean.TRUE)) {
                list.add(e.getKey());
            }
        }
        // The zero-length array only supplies the element type; toArray allocates a new array of
        // the list's size.
        String[] result = {};
        return list.toArray(result);
    }

    /**
     * 获取两个数组的交集
     */
    public ArrayList<Integer> getIntersection(int[] arr1, int[] arr2) {
        ArrayList<Integer> resList = new ArrayList<Integer>();
        if (arr1 == null || arr1.length == 0 || arr2 == null || arr2.length == 0) {
            return resList;
        }
        for (int i = 0; i < arr1.length; i++) {
            int x = arr1[i];
            for (int j = 0; j < arr2.length; j++) {
                if (arr2[j] == x) {
                    // The contains check is what removes duplicates; continue only moves on to the
                    // next j, so every element of arr2 is still scanned.
                    if (!resList.contains(x)) {
                        resList.add(x);
                    }
                    continue;
                }
            }
        }
        return resList;
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so setData must never be given null.
        return mEntityList.size();
    }

    /**
     * First step of the dialog chain: fetches the goods detail into mBeans, then calls
     * postAllSpecifications, which fetches the same endpoint again and overwrites mBeans before
     * opening the dialog. Callers build goods_id by string concatenation, so it is not null when
     * reached from a row.
     */
    public void postAdvertIndex(String goods_id,int position) {
        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("goods_id", goods_id);
            Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    mBeans = new Gson().fromJson(content, new TypeToken<NewSpecificationBeans>() {
                    }.getType());
                    postAllSpecifications(goods_id,position);
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            }, 5000, 5000);
        }
    }
    /**
     * Second step of the chain: parses the detail into mBeans and then opens the dialog for the
     * item at the position captured when the label was tapped.
     */
    public void postAllSpecifications(String goods_id,int position) {
        RequestParams params = new RequestParams();
        if (goods_id != null) {
            params.put("goods_id", goods_id);
            Http.getTemp(Http.NEWGOODSDETAIL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    mBeans = new Gson().fromJson(content, new TypeToken<NewSpecificationBeans>() {
                    }.getType());
                    // The item is looked up again at response time, so it comes from whatever list
                    // the adapter holds by then.
                    showPopupWindow(position,mEntityList.get(position));
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            }, 5000, 5000);
        }
    }

    /**
     * 获取商品的规格名称
     */
    public void postAdvertIndexName(String goods_id) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        guiGeNameBean = null;
        Http.getTemp("http://shop.example/api/v1/goods/specList", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                guiGeNameBean = new Gson().fromJson(content, new TypeToken<GuiGeNameBean>() {
                }.getType());

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 5000, 5000);
    }

//创建viewholder,缓存view
    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_commodity;
        private TextView tv_commoditytag;
        private ImageView iv_jian;
        private ImageView iv_jia;
        private ImageView iv_commodity;
        private TextView tv_shop_num;
        private TextView tv_commodityprice;
        private TextView tv_commodityname;
        /**
         * Check icon whose background image reflects the active selection flag; it is the only
         * public view field.
         */
        public ImageView cb_commodity;
        private LinearLayout ll_item;

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
            tv_commoditytag = itemView.findViewById(R.id.tv_commoditytag);
            iv_jian = itemView.findViewById(R.id.iv_jian);
            iv_jia = itemView.findViewById(R.id.iv_jia);
            iv_commodity = itemView.findViewById(R.id.iv_commodity);
            tv_shop_num = itemView.findViewById(R.id.tv_shop_num);
            tv_commodityprice = itemView.findViewById(R.id.tv_commodityprice);
            tv_commodityname = itemView.findViewById(R.id.tv_commodityname);
            cb_commodity = itemView.findViewById(R.id.cb_commodity);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
