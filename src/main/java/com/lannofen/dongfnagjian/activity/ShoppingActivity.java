/*
 * Shows a shopping cart screen that loads the member's cart rows from the server into a single
 * group, lists them through ShopingCartActivityAdapter, totals the rows ticked for checkout and
 * shows a two-column grid of recommended goods underneath. Each row carries two independent flags:
 * selected, which drives the price and checkout, and editSelected, which drives deletion. initData
 * uses the views bound in initViews, puts exactly one group into dataList and then starts postCart
 * and getRandom; postCart and the delete path assume that group sits at index 0. Tapping tv_menu
 * toggles between browse mode (adapter change "0") and edit mode ("1", delete bar shown). Deleting
 * runs itemIDList, then a confirmation dialog, then deleteData, which reloads the cart after a
 * successful delete.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CommodityRecommendAdapter;
import com.lannofen.dongfnagjian.adapter.DetailsRVAdapter;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.bean.NewCourseDetailBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.bean.ShoppingGroupBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.fragment.shopping.Data;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity;
import com.lannofen.dongfnagjian.fragment.shopping.adapter.ShopingCartActivityAdapter;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.FragmentShoppingListener;
import com.lannofen.dongfnagjian.listener.ShoppingItemCheckedListener;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity extends BaseActivity implements FragmentShoppingListener, ShoppingItemCheckedListener {

    /**
     * Mirrors the checkout "select all" box; read by tv_menu when leaving edit mode and by
     * deleteData to choose the id string.
     */
    private boolean isCheckAll;
    private List<String> idslist;
    /**
     * Comma-joined cart ids rebuilt by itemIDList: idsList holds only edit-selected rows,
     * idsListall holds every row. For rows 7, 8 and 9 with only 8 edit-selected they become "8"
     * and "7,8,9".
     */
    private String idsList, idsListall;
    /**
     * Set to false on each tv_menu tap and passed to editItem, so entering edit mode always starts
     * with no row marked for deletion.
     */
    private boolean iscartall;
    private CheckBox cb_all_check;
    private TextView tv_title, tv_charge, tv_pricenum;
    private LinearLayout ll_shop, ll_return;
    private RelativeLayout ll_bottom, rl_bottom;
    private RecyclerView rv_recommend, lv_commodity;
    private SmartRefreshLayout smart_refresh;
    private CheckBox cb_attention;
    private FragmentHomeGoodsBean basebean;
    private TextView tv_goshopping;
    private LinearLayout ll_default;
    private NewCourseDetailBean newCourseDetailBean;
    private CommodityRecommendAdapter tuijianadapter;
    private ShopingCartActivityAdapter adapter;
    private LinearLayout ll_menu;
    private TextView tv_menu;
    private DetailsRVAdapter commodityAdapter;
    /**
     * True while the screen is in edit mode; tv_menu flips it on each tap.
     */
    private boolean isClick = false;
    /**
     * Checkout payload; cleared and refilled from the selected rows on every tv_charge tap, then
     * passed to the order screen.
     */
    private ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();
    /**
     * Sum of the group prices from the last priceCount run, before rounding.
     */
    private double totalPrice;
    private int shopingTotal;
    /**
     * Number of edit-selected rows found by the last itemIDList pass; zero stops the delete flow
     * with a toast.
     */
    private int itemcount;
    private List<FragmentShoppingBean> bannerList = new ArrayList<>();
    /**
     * Groups shown by the adapter. initData adds one group and postCart only swaps that group's
     * rows, so the adapter keeps the same list object.
     */
    private List<ShoppingGroupBean> dataList = new ArrayList<>();
    private TextView tv_delete, tv_fulfill;
    private int select = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shoping_cart);

    }

    @Override
    public void initViews() {

        String json = new Data().getData();

        tv_goshopping = findViewById(R.id.tv_goshopping);
        rv_recommend = findViewById(R.id.rv_recommend);
        smart_refresh = findViewById(R.id.smart_refresh);
        // Only pull-down refresh is used; paging is turned off here because postCart always
        // requests page 1.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableAutoLoadMore(false);
        newCourseDetailBean = new Gson().fromJson(json, NewCourseDetailBean.class);
        ll_return = findViewById(R.id.ll_return);
        ll_return.setVisibility(View.GONE);
        // Each visibility change is paired with a VdsAgent call passing the same view and value,
        // so the tracking SDK sees the same state as the screen; keep the pairs together when
        // editing.
        VdsAgent.onSetViewVisibility(ll_return, View.GONE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("购物车");
        shopingDataLists = new ArrayList<>();
        ll_default = findViewById(R.id.ll_default);
        tv_fulfill = findViewById(R.id.tv_fulfill);
        ll_menu = findViewById(R.id.ll_menu);
        tv_delete = findViewById(R.id.tv_delete);
        cb_all_check = findViewById(R.id.cb_all_check);
        cb_attention = findViewById(R.id.cb_attention);
        ll_bottom = findViewById(R.id.ll_bottom1);
        ll_return = findViewById(R.id.ll_return);
        tv_charge = findViewById(R.id.tv_charge);
        tv_pricenum = findViewById(R.id.tv_pricenum);
        tv_menu = findViewById(R.id.tv_menu);
        ll_shop = findViewById(R.id.ll_shop);
        ll_menu.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_menu, View.VISIBLE);
        tv_menu.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_menu, View.VISIBLE);
        tv_menu.setText("编辑");
        TextView tv_title = findViewById(R.id.tv_title);
        lv_commodity = findViewById(R.id.lv_commodity);
        rl_bottom = findViewById(R.id.rl_bottom);

    }

    @Override
    public void initData() throws IOException {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        lv_commodity.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) lv_commodity.getItemAnimator()).setSupportsChangeAnimations(false);
        lv_commodity.getItemAnimator().setAddDuration(0);
        lv_commodity.getItemAnimator().setChangeDuration(0);
        lv_commodity.getItemAnimator().setMoveDuration(0);
        lv_commodity.getItemAnimator().setRemoveDuration(0);
        ShopingCartBean.ShopingDataList shopingDataList = new ShopingCartBean.ShopingDataList();

        shopingDataLists.add(shopingDataList);
        shopingDataLists.add(shopingDataList);
        lv_commodity.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) lv_commodity.getItemAnimator()).setSupportsChangeAnimations(false);
        lv_commodity.getItemAnimator().setAddDuration(0);
        lv_commodity.getItemAnimator().setChangeDuration(0);
        lv_commodity.getItemAnimator().setMoveDuration(0);
        lv_commodity.getItemAnimator().setRemoveDuration(0);
        // The adapter holds a reference to dataList and gets this activity as its listener, so row
        // checkbox taps come back through OnItemCheckedListener and reprice the cart.
        adapter = new ShopingCartActivityAdapter(mContext, dataList, appPreferences, this);
        lv_commodity.setAdapter(adapter);
        // Starts in browse mode; tv_menu and the checkbox listeners switch this between "0" and
        // "1".
        adapter.setChange("0");

        rv_recommend.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning the detector's result makes a single tap on a recommendation card
                // consumed here, so it opens the detail screen rather than reaching the card
                // itself.
                return mGestureDetector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Assigned after the touch listener is added; touches arrive only after initData returns,
        // so the detector exists by the first event.
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
//           快速触摸
                View childView = rv_recommend.findChildViewUnder(ev.getX(), ev.getY());

                if (childView != null) {
                    // The layout position indexes basebean's rows, which works because the grid
                    // adapter is built from that same list in getRandom and children exist only
                    // after it loads.
                    int position = rv_recommend.getChildLayoutPosition(childView);
                    // item 点击：打开商品详情
                    startActivity(new Intent(mActivity, CommodityDetailsActivity.class).putExtra("goods_id", basebean.getRows().get(position).getGoodsId()));
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // This local list shadows the field, so the cart group starts with its own empty row list,
        // separate from the checkout payload list.
        ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();

        ShoppingGroupBean shopingGroup = new ShoppingGroupBean();
        shopingGroup.setRows(shopingDataLists);
        dataList.add(shopingGroup);
        tv_menu.setText("编辑");
        // isCheckAll is still false here, so every edit flag is cleared before the first load.
        editItem(isCheckAll);
        ll_bottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
        // Both requests run asynchronously; the cart and the recommendations can fill in either
        // order.
        postCart();
        getRandom();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private GestureDetector mGestureDetector;

    /**
     * Recomputes every group price as the sum of count times salePrice over its selected rows,
     * totals the groups and shows the result rounded to two places. For a selected row of 2 at
     * 9.99 and an unselected row of 1 at 5.5 the group price is 19.98 and the text shows "19.98".
     */
    public void priceCount(int flag){
        for(int i=0;i<dataList.size();i++){
            // Group prices must be zeroed first because the loop below adds onto getPrice;
            // skipping this would double the total on each call.
            dataList.get(i).setPrice(0.0);
        }
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                if (dataList.get(i).getRows().get(j).isSelected()) {
                    dataList.get(i).setPrice( dataList.get(i).getPrice()+
                            dataList.get(i). getRows().get(j).getCount() * dataList.get(i).getRows().get(j).getSalePrice()

                    );
                }
            }
        }
        totalPrice=0;
        shopingTotal=0;

        // 总价：累加各组已勾选商品的价格
        if (dataList.size()>0){
            for(int i=0;i<dataList.size();i++){
                totalPrice=totalPrice+dataList.get(i).getPrice();
            }
        }

        // BigDecimal(double) takes the exact binary value, and HALF_UP to two places then turns a
        // sum such as 0.30000000000000004 into 0.3. The double is printed as is, so 20 shows as
        // "20.0", not "20.00".
        BigDecimal b = new BigDecimal(totalPrice);
        double priceCut = b.setScale(2, RoundingMode.HALF_UP).doubleValue();


        tv_pricenum.setText(priceCut + "");
    }

    @Override
    public void initListeners() {

        tv_goshopping.setOnClickListener(this);
        tv_fulfill.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_menu.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_charge.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh simply reloads the whole cart; postCart ends the refresh
                // animation when it responds.
                postCart();
            }
        });
        // 编辑状态复选框功能
        cb_attention.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Ticking the edit-mode box clears isCheckAll.
                isCheckAll = false;
                // Any change of this box sets or clears editSelected on every row and the group
                // ischeck flag at once.
                editItem(isChecked);
                // Puts the adapter into edit mode whichever way the box was toggled.
                adapter.setChange("1");
                if (!adapter.getChange().endsWith("1")) {
                    adapter.setChange("1");
                }
            }
        });
        cb_all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // isCheckAll drives the checkout selection of every row; deleteData still sends
                // only the edit-selected rows.
                isCheckAll = isChecked;
                // statementItem sets the selected flag on every row and reprices, so the total
                // follows the box at once.
                statementItem(isCheckAll);
                if (!adapter.getChange().endsWith("0")) {
                    // Returns the adapter to browse mode after the checkout selection changes.
                    adapter.setChange("0");
                }
            }
        });

    }

    public void postCart() {
        RequestParams requestParams = new RequestParams();
        // The member id is read from preferences on each call; only the first 50 rows are
        // requested and later pages are never fetched.
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("pageNum", 1);
        requestParams.put("pageSize", 50);
        Http.getTemp("http://shop-api.example/api/v1/cart/list", requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A bare "[]" body is treated as an empty cart and takes the same path as a row
                // list of size zero.
                if (!response.equals("[]")) {
                    ShopingCartBean baseBean = new Gson().fromJson(response, new TypeToken<ShopingCartBean>() {
                    }.getType());
                    if (baseBean.getRows().size()>0){
                        // Only group 0 is refreshed, then the total is recomputed from the
                        // selected flags in the new rows.
                        dataList.get(0).setRows(baseBean.getRows());
                        adapter.setData(dataList);
                        priceCount(0);
                        ll_default.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                        rl_bottom.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rl_bottom, View.VISIBLE);
                        lv_commodity.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(lv_commodity, View.VISIBLE);

                    }else{
                        // Empty result: the group's rows are cleared, the list and bottom bar
                        // hidden and the default empty view shown.
                        baseBean.getRows().clear();
                        dataList.get(0).getRows().clear();
                        adapter.notifyDataSetChanged();
                        ll_default.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                        rl_bottom.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rl_bottom, View.GONE);
                        lv_commodity.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(lv_commodity, View.GONE);

                    }
                } else {
                    dataList.get(0).getRows().clear();
                    adapter.notifyDataSetChanged();
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    rl_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_bottom, View.GONE);
                    lv_commodity.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(lv_commodity, View.GONE);
                }
                // Called after both the success and the failure handling, so the refresh spinner
                // always stops, 500 ms later.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    /**
     * Sets the group ischeck flag and every row's editSelected flag to the same value, then
     * redraws the list.
     */
    public void editItem(boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setIscheck(true);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setEditSelected(true);
                }
            }
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setIscheck(false);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setEditSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same walk as editItem but for the checkout flags: the group selected flag and every row's
     * selected flag.
     */
    public void statementItem(boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(true);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setSelected(true);
                }
            }
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(false);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Repricing after the redraw keeps the total in step with the boxes just changed.
        priceCount(0);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_charge: {// 去结算
                // Rows go into the payload in group order, then row order. With nothing selected
                // the order screen still opens, with an empty list.
                shopingDataLists.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                        if (dataList.get(i).getRows().get(j).isSelected()) {
                            shopingDataLists.add(dataList.get(i).getRows().get(j));

                        }
                    }
                }
                Intent intent = new Intent(mContext, Order_confirmActivity.class);

                // The ArrayList is sent as a Serializable extra, so the row type must stay
                // serializable.
                intent.putExtra("shopingDataLists", shopingDataLists);
                startActivity(intent);
            }
            break;
            case R.id.tv_delete: // 删除

                // Delete is offered only when group 0 has rows, and asks for confirmation only
                // when at least one of them is edit-selected.
                if (dataList.get(0).getRows() != null && dataList.get(0).getRows().size() > 0) {
                    // The argument only picks which dialog call runs; both show the same text and
                    // end in deleteData.
                    itemIDList(true);
                }
                break;
            case R.id.tv_fulfill:
                if (bannerList != null && bannerList.size() > 0) {
                    itemIDList(false);
                }
                break;
            case R.id.tv_menu:  // 编辑
                // Setting cb_attention to false fires its listener only if it was ticked, which
                // clears isCheckAll before the next line reads it; cb_all_check then repeats its
                // own listener only on a real change. The branch below sets the adapter mode last,
                // so it overrides what those listeners set.
                iscartall = false;
                cb_attention.setChecked(false);
                cb_all_check.setChecked(isCheckAll);
                if (isClick) {
                    adapter.setChange("0");
                    isClick = false;
                    tv_menu.setText("编辑");
                    // Leaving edit mode: each row's edit flag follows the current select-all
                    // state.
                    editItem(isCheckAll);
                    ll_bottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
                } else {
                    adapter.setChange("1");
                    isClick = true;
                    tv_menu.setText("完成");
                    // Entering edit mode: iscartall is false, so all edit flags are cleared and
                    // the delete bar is shown.
                    editItem(iscartall);
                    ll_bottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_bottom, View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_goshopping:
                EventBusUtils.post(new MainActivityEvent(1));
                break;
        }

    }

    /**
     * isCleanCart is not read here; confirming always calls deleteData, which uses the ids
     * itemIDList built just before. Cancelling does nothing, and the next delete tap rebuilds the
     * ids.
     */
    public void shopingShowDialog(String text, final boolean isCleanCart) {
        new DialogPopup(mContext)
                .setContent(text)
                .setConfirmText("确定")
                .setCancelText("在想想")
                .setdialog_title("")
                .setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View v) {
                        deleteData();
                    }

                    @Override
                    public void cancel(View v) {
                    }
                }).showPopupWindow();
    }

    private void itemIDList(boolean isCleanCart) {

        // All outputs are reset on each call so ids from an earlier delete attempt don't carry
        // over.
        itemcount = 0;
        idsList = "";
        idsListall = "";
        idslist = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                if (dataList.get(i).getRows().get(j).isEditSelected()) {
                    // Counts one edit-selected row.
                    itemcount = ++itemcount;
                    if (TextUtils.isEmpty(idsList)) {
                        idsList = idsList + dataList.get(i).getRows().get(j).getCartId();
                    } else {
                        idsList = idsList + "," + dataList.get(i).getRows().get(j).getCartId();
                    }
                }
                // Every row is appended whether or not it is edit-selected, so idsListall always
                // lists the whole cart in display order.
                if (TextUtils.isEmpty(idsListall)) {
                    idsListall = idsListall + dataList.get(i).getRows().get(j).getCartId();
                } else {
                    idsListall = idsListall + "," + dataList.get(i).getRows().get(j).getCartId();
                }
            }
        }
        // With no row marked, a toast asks the user to pick items and no dialog opens.
        if (itemcount == 0) {
            ToastUtil.normal("请选择要删除的商品");
            return;
        }
        if (isCleanCart) {
            shopingShowDialog("确定删除所选商品？", true);
        } else {
            shopingShowDialog("确定删除所选商品？", false);
        }

    }

    private void deleteData() {

        // The same id is also passed to Http.delete together with the cartIds parameter. If every
        // row is edit-selected, idsList equals idsListall, so both branches then send the same
        // string.
        if (dataList != null && dataList.size() > 0) {
            RequestParams requestParams = new RequestParams();
            // When the checkout "all" box is on and every row is edit-selected, the whole cart is
            // deleted using idsListall. Otherwise only the edit-selected ids go. A successful
            // delete reloads the cart, which switches to the empty view if nothing is left.
            if (isCheckAll && idsList.equals(idsListall)) {
                requestParams.put("cartIds", idsListall);
                Http.delete(Http.DELCART, idsListall, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Reloading rebuilds the list, the total and the empty view from the
                        // server state.
                        postCart();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On failure nothing is reloaded, so the rows and flags stay as they were.
                        super.onFailure(error);
                    }
                });
            } else {
                requestParams.put("cartIds", idsList);
                Http.delete(Http.DELCART, idsList, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        postCart();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
            }
        }
    }

    @Override
    public void OnItemListener(int position) {
        // Replaces the total text with the price string of that bannerList entry parsed as a
        // double, times its quantity.
        tv_pricenum.setText(Double.parseDouble(bannerList.get(position).getPpro_price()) * ((double) bannerList.get(position).getGoods_num()) + "");

    }


    private void getRandom() {
        RequestParams requestParams = new RequestParams();
        // Asks for the first ten goods with recommendType "1".
        requestParams.put("pageSize", "10");
        requestParams.put("recommendType", "1");
        requestParams.put("pageNum", "1");
        Http.getTemp("http://shop-api.example/api/v1/goods/list", requestParams, new MyTextAsyncResponseHandler(mActivity, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A body of "1" is treated as no data and leaves the grid untouched.
                if (!response.equals("1")) {
                    basebean = new Gson().fromJson(response, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (basebean != null && basebean.getRows().size() > 0) {
                        // 设置瀑布流
                        StaggeredSpaceItemDecorationBottom staggeredSpaceItemDecoration = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mActivity, 3));
                        // Vertical scrolling is refused and nested scrolling is turned off, so the
                        // grid lays out all its cards and scrolls with its parent instead of by
                        // itself.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rv_recommend.setNestedScrollingEnabled(false);
                        // The spacing decoration adds 3 dp, converted to pixels for the device,
                        // below each card.
                        rv_recommend.addItemDecoration(staggeredSpaceItemDecoration);
                        rv_recommend.setLayoutManager(staggeredGridLayoutManager);
                        tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(), appPreferences);
                        rv_recommend.setAdapter(tuijianadapter);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void OnItemCheckedListener(int position) {
        // The row position is passed on, but the whole cart is repriced from the flags.
        priceCount(position);
    }

    /**
     * Posts the stored token with id "all" and select set to 1 when flag is "1", otherwise 0; the
     * reply does not change any state here.
     */
    private void setData(String flag) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", appPreferences.getString("token", ""));
        requestParams.put("id", "all");
        if (flag.equals("1")) {
            requestParams.put("select", 1);
        } else {
            requestParams.put("select", 0);
        }
        Http.postTempJson(Http.BASE_URL, "", requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                response.equals("1");
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
