/*
 * Shows a shopping cart list and a grid of recommended goods, with a bottom bar for checkout or
 * deletion. postCart loads the cart into the first ShoppingGroupBean of dataList, and getRandom
 * fills the recommendation grid. Each row carries two independent flags: isSelected marks it for
 * checkout and the running total, and isEditSelected marks it for deletion. The adapter's change
 * mode switches between them, "0" for checkout and "1" for editing. Deletion runs itemIDList, then
 * a confirmation dialog, then deleteData, which reloads the cart through postCart. Any
 * ShoppingEvent reloads both lists.
 */
package com.lannofen.dongfnagjian.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommodityDetailsActivity;
import com.lannofen.dongfnagjian.adapter.CommodityRecommendAdapter;
import com.lannofen.dongfnagjian.adapter.DetailsRVAdapter;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.ShopingCartBean;
import com.lannofen.dongfnagjian.bean.ShoppingGroupBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.event.ShoppingEvent;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment passes itself to ShopingCartActivityAdapter as both listener types, so row checkbox
 * changes come back through OnItemCheckedListener and OnItemListener.
 */
public class Fragment_Shopping extends BaseFragment implements View.OnClickListener, FragmentShoppingListener, ShoppingItemCheckedListener {

    private TextView tv_charge, tv_title, tv_goshopping, tv_fulfill, tv_delete, tv_menu, tv_pricenum;
    private RelativeLayout ll_bottom, rl_bottom, rl_content;
    private RecyclerView lv_commodity, rv_recommend;
    private ShopingCartActivityAdapter adapter;
    private LinearLayout ll_return, ll_default, ll_shop, ll_menu;
    private CheckBox cb_all_check, cb_attention;
    /**
     * Edit-mode flag toggled by the tv_menu click. False means checkout mode, true means delete
     * mode with ll_bottom shown.
     */
    private boolean isClick = false;
    /**
     * initData adds a single group, and nothing here adds or removes groups, so code that reads
     * index 0 relies on that group being present before any response arrives.
     */
    private List<ShoppingGroupBean> dataList = new ArrayList<ShoppingGroupBean>();
    /**
     * Rebuilt from scratch on each checkout click and sent to Order_confirmActivity as an intent
     * extra.
     */
    ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<ShopingCartBean.ShopingDataList>();
    private int select = 0;
    private double totalPrice;//总价
    private int shopingTotal;//总件数
    private DetailsRVAdapter commodityAdapter;
    private GestureDetector mGestureDetector;
    /**
     * Last parsed recommendation response; the tap handler indexes its rows by the tapped child's
     * layout position.
     */
    private FragmentHomeGoodsBean basebean;
    private SmartRefreshLayout smart_refresh;
    private CommodityRecommendAdapter tuijianadapter;
    /**
     * Filled by itemIDList: the count of edit-selected rows, the comma-joined ids of those rows,
     * and the comma-joined ids of every row.
     */
    private int itemcount;
    private String idsList;
    private String idsListall;
    private List<String> idslist;
    private boolean isCheckAll;//是否选择全部，用作判断用户在删除的时候是全选删除还是单个选择删除
    private int Selectcount;
    /**
     * Root view cached across onCreateView calls, so the layout is inflated and wired only once
     * per fragment instance.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister call in onDestroy so the fragment stops receiving
        // ShoppingEvent once destroyed.
        EventBusUtils.register(this);
        // On later calls the cached view is returned as is, keeping its adapter, listeners and
        // data.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_shoping_cart, container, false);
            initViews(view);
            initListeners(view);
        }
        return view;
    }

    //收到ShoppingEvent时刷新购物车和推荐商品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingEvent openType) {
        // The event's contents are not read; any ShoppingEvent triggers both requests.
        postCart();
        getRandom();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Binds every view and then calls initData. The view fields must be assigned before initData
     * configures the list and starts the requests.
     */
    private void initViews(View view) {
        ImageView statusbarView = (ImageView) view.findViewById(R.id.iv_status_title);
        LinearLayout.LayoutParams statusbarParams = (LinearLayout.LayoutParams) statusbarView.getLayoutParams();
        // 获取系统状态栏高度
        statusbarParams.height = DeviceUtils.getStatusBarHeight(mActivity);
        statusbarParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        statusbarView.setLayoutParams(statusbarParams);//沉浸式完成
        tv_charge = (TextView) view.findViewById(R.id.tv_charge);
        rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        tv_goshopping = (TextView) view.findViewById(R.id.tv_goshopping);
        rv_recommend = (RecyclerView) view.findViewById(R.id.rv_recommend);
        smart_refresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        // Only pull-to-refresh is enabled; the cart is always fetched as a single page in
        // postCart.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setEnableAutoLoadMore(false);
        ll_return = (LinearLayout) view.findViewById(R.id.ll_return);
        ll_return.setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("购物车");
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        tv_fulfill = (TextView) view.findViewById(R.id.tv_fulfill);
        ll_menu = (LinearLayout) view.findViewById(R.id.ll_menu);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        cb_all_check = (CheckBox) view.findViewById(R.id.cb_all_check);
        cb_attention = (CheckBox) view.findViewById(R.id.cb_attention);
        ll_bottom = (RelativeLayout) view.findViewById(R.id.ll_bottom1);
        ll_return = (LinearLayout) view.findViewById(R.id.ll_return);
        tv_pricenum = (TextView) view.findViewById(R.id.tv_pricenum);
        tv_menu = (TextView) view.findViewById(R.id.tv_menu);
        ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
        ll_menu.setVisibility(View.VISIBLE);
        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText("编辑");
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        lv_commodity = (RecyclerView) view.findViewById(R.id.lv_commodity);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        initData(view);
    }

    /**
     * Configures the cart list, creates the adapter in checkout mode with all edit flags cleared,
     * and starts both network requests.
     */
    private void initData(View view) {
        LinearLayoutManager lom = new LinearLayoutManager(getContext());
        lom.setOrientation(LinearLayoutManager.VERTICAL);
        lv_commodity.setLayoutManager(lom);
        ((SimpleItemAnimator) lv_commodity.getItemAnimator()).setSupportsChangeAnimations(false);
        lv_commodity.getItemAnimator().setAddDuration(0);
        lv_commodity.getItemAnimator().setChangeDuration(0);
        lv_commodity.getItemAnimator().setMoveDuration(0);
        lv_commodity.getItemAnimator().setRemoveDuration(0);
        // This local list shadows the field. It is only the empty row list for the placeholder
        // group that postCart later fills.
        ArrayList<ShopingCartBean.ShopingDataList> shopingDataLists = new ArrayList<>();
        ShoppingGroupBean bean = new ShoppingGroupBean();
        bean.setRows(shopingDataLists);
        dataList.add(bean);
        adapter = new ShopingCartActivityAdapter(getContext(), dataList, appPreferences, this);
        lv_commodity.setAdapter(adapter);
        // Starts in checkout mode, matching isClick being false and the edit label set just below.
        adapter.setChange("0");
        // isCheckAll is false here, so this clears every edit flag on the empty placeholder group.
        editItem(isCheckAll);
        tv_menu.setText("编辑");
        ll_bottom.setVisibility(View.GONE);
        postCart();
        getRandom();
    }

    /**
     * Resets each group's price to 0, then adds count times salePrice for every row with
     * isSelected set. It sums the group prices into totalPrice and shows it with DecimalFormat
     * "##.##". Example: selected rows 2 at 19.9 and 1 at 5 give 39.8 + 5 = 44.8, displayed as
     * "44.8". A total of 10.0 shows as "10", and an empty or fully unselected cart shows "0". The
     * position argument plays no part in the sum.
     */
    public void priceCount(int position) {
        //每次加许把上次操作数据置空（价格置空）
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setPrice(0);
        }
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                if (dataList.get(i).getRows().get(j).isSelected()) {
                    dataList.get(i).setPrice(dataList.get(i).getPrice() + dataList.get(i).getRows().get(j).getCount() * dataList.get(i).getRows().get(j).getSalePrice());
                }
            }
        }
        totalPrice = 0;
        shopingTotal = 0;
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                totalPrice += dataList.get(i).getPrice();
            }
        }
        BigDecimal bigDecimal = new BigDecimal(totalPrice);
        BigDecimal setScale = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        double dubl = setScale.doubleValue();
        Log.e("bigDecimal", dubl + "---" + totalPrice);
        // At most two decimals are shown and trailing zeros are dropped, for example 3.456 gives
        // "3.46" and 7.50 gives "7.5".
        NumberFormat nf = new DecimalFormat("##.##");
        tv_pricenum.setText(nf.format(totalPrice) + "");
    }

    /**
     * Fetches page 1 with up to 50 cart rows for the mbrId stored in preferences. A non-empty
     * result replaces group 0's rows and shows the list and bottom bar. An empty result clears the
     * rows and shows the ll_default view instead. The total is recomputed on every successful
     * response.
     */
    public void postCart() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("pageNum", 1);
        params.put("pageSize", 50);
        Http.getTemp("http://shop-api.example/api/v1/cart/list", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A literal "[]" body is treated as an empty cart and is never passed to Gson.
                if (!s.equals("[]")) {
                    ShopingCartBean bean = new Gson().fromJson(s, new TypeToken<ShopingCartBean>() {
                    }.getType());
                    if (bean.getRows().size() > 0) {
                        // The parsed rows replace the group's list outright, so the checkbox
                        // states come from the freshly parsed beans.
                        dataList.get(0).setRows(bean.getRows());
                        adapter.setData(dataList);
                        ll_default.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.VISIBLE);
                        lv_commodity.setVisibility(View.VISIBLE);
                    } else {
                        bean.getRows().clear();
                        dataList.get(0).getRows().clear();
                        adapter.notifyDataSetChanged();
                        ll_default.setVisibility(View.VISIBLE);
                        rl_bottom.setVisibility(View.GONE);
                        lv_commodity.setVisibility(View.GONE);
                    }
                } else {
                    dataList.get(0).getRows().clear();
                    adapter.notifyDataSetChanged();
                    ll_default.setVisibility(View.VISIBLE);
                    rl_bottom.setVisibility(View.GONE);
                    lv_commodity.setVisibility(View.GONE);
                }
                // Runs after every branch so the total label matches the new rows, for example
                // dropping to "0" when the cart is emptied.
                priceCount(0);
                // Both success and failure close the refresh indicator, 500 ms later, so a
                // pull-to-refresh never stays spinning.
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
     * Attaches click handlers, the pull-to-refresh handler, both select-all checkboxes and the tap
     * detection for the recommendation grid.
     */
    private void initListeners(View view) {
        tv_charge.setOnClickListener(this);
        tv_goshopping.setOnClickListener(this);
        tv_fulfill.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_menu.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postCart();//下拉刷新请求接口
            }
        });
        // Edit-mode select-all: sets or clears every row's isEditSelected through editItem and
        // keeps the adapter in mode "1".
        cb_attention.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the edit-mode box clears isCheckAll.
                isCheckAll = false;
                editItem(isChecked);
                adapter.setChange("1");
                if (!adapter.getChange().endsWith("1")) {
                    adapter.setChange("1");
                }
            }
        });
        cb_all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This select-all box drives settlement selection. deleteData sends idsListall
                // only when every row is also ticked in edit mode, else the ticked rows alone.
                isCheckAll = isChecked;
                // Sets every row's isSelected to the checkbox state and recomputes the total
                // through statementItem.
                statementItem(isCheckAll);
                // Keeps the adapter in checkout mode ("0") whenever this box is toggled.
                if (!adapter.getChange().endsWith("0")) {
                    adapter.setChange("0");
                }
            }
        });
        // Forwards touches on the recommendation grid to mGestureDetector. It returns true only
        // when the detector reports a single tap on a child, which consumes that touch.
        rv_recommend.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (mGestureDetector.onTouchEvent(e)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Assigned after the touch listener is added, but used only when touches arrive, which
        // happens after initListeners has returned.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Resolves the tapped child to its layout position. The grid's adapter is built
                // from basebean.getRows(), so the same index picks the goods id for the details
                // screen.
                View childView = rv_recommend.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    int position = rv_recommend.getChildLayoutPosition(childView);
                    getActivity().startActivity(new Intent(mActivity, CommodityDetailsActivity.class).putExtra("goods_id", basebean.getRows().get(position).getGoodsId()));
                    return true;
                }
                return false;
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
    }

    //切换所有商品的结算选中状态并重新计算总价
    public void statementItem(boolean index) {
        if (index) {
            //全选
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(true);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setSelected(true);
                }
            }
        } else {
            //全不选
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelected(false);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        priceCount(0);
    }

    //切换所有商品的编辑（删除）选中状态
    public void editItem(boolean index) {
        if (index) {
            //全选
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setIscheck(true);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setEditSelected(true);
                }
            }
        } else {
            //全不选
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setIscheck(false);
                for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                    dataList.get(i).getRows().get(j).setEditSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles between checkout mode (adapter "0", delete bar hidden) and edit mode
            // (adapter "1", delete bar shown), with the menu label switching to match.
            case R.id.tv_menu://编辑状态切换
                if (!isClick) {
                    adapter.setChange("1");
                    isClick = true;
                    tv_menu.setText("完成");
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    adapter.setChange("0");
                    isClick = false;
                    tv_menu.setText("编辑");
                    ll_bottom.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            // Gathers every row with isSelected into shopingDataLists. Checkout opens only if at
            // least one row is selected; otherwise a toast is shown.
            case R.id.tv_charge://提交
                shopingDataLists.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                        boolean selected = dataList.get(i).getRows().get(j).isSelected();
                        if (selected) {
                            shopingDataLists.add(dataList.get(i).getRows().get(j));
                        }
                    }
                }
                if (shopingDataLists.size() > 0) {
                    Intent intent = new Intent(getContext(), Order_confirmActivity.class);
                    intent.putExtra("shopingDataLists", shopingDataLists);
                    startActivity(intent);
                } else {
                    ToastUtil.normal("请选择要结算的商品");
                }
                break;
            case R.id.tv_delete:
                // Deletion starts only when group 0 has at least one row. itemIDList then checks
                // whether any of them are edit-selected.
                if (dataList.get(0).getRows() != null && dataList.get(0).getRows().size() > 0) {
                    itemIDList(true);
                }
                break;
            case R.id.tv_goshopping:
                // Posts MainActivityEvent(1) on the event bus for the host activity to handle.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
        }
    }

    //选择删除提示框
    public void shopingShowDialog(String text) {
        new DialogPopup(getContext())
                .setContent(text)
                .setConfirmText("确定")
                .setCancelText("在想想")
                .setdialog_title("")
                .setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View view) {
                        deleteData();
                    }

                    @Override
                    public void cancel(View view) {

                    }
                }).showPopupWindow();
    }

    //计算出当前编辑页面选中的数量 ,并获取到编辑页面选中的id
    private void itemIDList(boolean isCard) {
        itemcount = 0;
        idsList = "";
        idsListall = "";
        idslist = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getRows().size(); j++) {
                if (dataList.get(i).getRows().get(j).isEditSelected()) {
                    itemcount++;
                    // The first id goes in without a leading comma; each later one is prefixed
                    // with ",".
                    if (TextUtils.isEmpty(idsList)) {
                        idsList += dataList.get(i).getRows().get(j).getCartId();
                    } else {
                        idsList += "," + dataList.get(i).getRows().get(j).getCartId();
                    }
                }
                //所有Id数量也记录下来
                if (TextUtils.isEmpty(idsListall)) {
                    idsListall += dataList.get(i).getRows().get(j).getCartId();
                } else {
                    idsListall += "," + dataList.get(i).getRows().get(j).getCartId();
                }
            }
        }
        if (itemcount == 0) {
            ToastUtil.normal("请选择要删除的商品");
            return;
        }
        shopingShowDialog("确定删除所选商品？");
    }

    /**
     * Sends the cart delete request for the ids gathered by itemIDList. On success the cart is
     * fetched again through postCart, so the list, the empty view and the total all follow the
     * server's state. On failure the list is left as it was.
     */
    private void deleteData() {
        if (dataList != null) {
            if (dataList.size() > 0) {
                RequestParams params = new RequestParams();
                // With the settlement select-all box on and every row ticked in edit mode,
                // idsListall goes; otherwise only the edit-selected idsList, both as the path
                // argument and as the cartIds parameter.
                if (isCheckAll && idsList.equals(idsListall)) {
                    params.put("cartIds", idsListall);
                    Http.delete(Http.DELCART, idsListall, params, new MyTextAsyncResponseHandler(getContext(), "") {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            postCart();
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }
                    });
                } else {
                    params.put("cartIds", idsList);
                    Http.delete(Http.DELCART, idsList, params, new MyTextAsyncResponseHandler(getContext(), "") {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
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
    }


    /**
     * Puts one row's subtotal, salePrice times count for the row at the given position in group 0,
     * into the total label in place of the full total. Example: salePrice 12.5 with count 3 shows
     * "37.5".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void OnItemListener(int postion) {
        NumberFormat nf = new DecimalFormat("##.##");
        tv_pricenum.setText(nf.format(dataList.get(0).getRows().get(postion).getSalePrice() * dataList.get(0).getRows().get(postion).getCount()) + "");
    }

    /**
     * Fetches page 1 of 10 goods with recommendType 1. When the body is not the literal "1" and
     * holds rows, it lays them out in a two-column staggered grid.
     */
    private void getRandom() {
        RequestParams params = new RequestParams();
        params.put("pageSize", "10");
        params.put("recommendType", "1");
        params.put("pageNum", "1");
        Http.getTemp("http://shop-api.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(getContext(), "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!s.equals("1")) {
                    basebean = new Gson().fromJson(s, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (basebean != null) {
                        if (basebean.getRows().size() > 0) {
                            StaggeredSpaceItemDecorationBottom decoration = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(mActivity, 3.0F));
                            // The layout manager refuses vertical scrolling and nested scrolling
                            // is disabled, so the grid never scrolls on its own.
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            rv_recommend.setNestedScrollingEnabled(false);
                            // The spacing decoration is added only once, so repeated calls after
                            // each ShoppingEvent do not stack extra spacing.
                            if (rv_recommend.getItemDecorationCount() == 0) {
                                rv_recommend.addItemDecoration(decoration);
                            }
                            rv_recommend.setLayoutManager(layoutManager);
                            // A new adapter is built on every successful call, so the grid always
                            // shows the latest basebean rows that the tap handler reads.
                            tuijianadapter = new CommodityRecommendAdapter(mActivity, basebean.getRows(), appPreferences);
                            rv_recommend.setAdapter(tuijianadapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Builds a request with the stored token, id "all", and select 1 when text is "1" or 0 for any
     * other value. It posts it as JSON to Http.BASE_URL.
     */
    private void setData(String text) {
        RequestParams params = new RequestParams();
        params.put("token", appPreferences.getString("token", ""));
        params.put("id", "all");
        if (text.equals("1")) {
            params.put("select", 1);
        } else {
            params.put("select", 0);
        }
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                s.equals("1");
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Adapter callback after a row's checkout checkbox changes. The total is recomputed over all
     * rows, not just the one at the given position.
     */
    @Override
    public void OnItemCheckedListener(int postion) {
        priceCount(postion);
    }

    /**
     * Left empty; every view setup step runs in onCreateView through initViews and initListeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
