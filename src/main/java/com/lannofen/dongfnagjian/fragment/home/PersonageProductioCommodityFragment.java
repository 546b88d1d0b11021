/*
 * Lists goods flagged for live video, twenty per page, and lets the user mark some of them in the
 * adapter. When the host's ll_beuunderway view is tapped, it binds the marked goods ids to the
 * anchor and opens TCCameraAnchorActivity. postGoodsIndex fetches the pages, keeps page and total,
 * and after each answer may start the next load more by itself. getLiveList sends the bind request
 * and builds the launch intent from mCompereBean. The button and anchor details come from the
 * constructor or, after re-creation, from the host activity, and onCreateView resolves them before
 * initView attaches the click listener.
 */
package com.lannofen.dongfnagjian.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.PersonageProductionRVAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CompereBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.anchor.TCCameraAnchorActivity;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.login.TCUserMgr;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.NetWorkUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.DefaultLoadMoreFooterView;

import net.grandcentrix.tray.AppPreferences;

import java.util.List;

public class PersonageProductioCommodityFragment extends BaseFragment {
    private static final String ARG = "arg";
    private LinearLayout ll_beuunderway;
    private RecyclerView recyclerView;
    private PersonageProductionRVAdapter commodityAdapter;
    private RefreshLayout smart_refresh;
    private LinearLayout ll_default;
    private TextView tv_goshopping;
    /**
     * Last parsed list answer. Selection and binding in the click listener run only while it and
     * its rows are non-null.
     */
    private FragmentHomeGoodsBean basebean;
    /**
     * Server total from the last answer with rows. It is 0 until then, which keeps the load more
     * guard from stopping.
     */
    private int total;

    public PersonageProductioCommodityFragment() {

    }

    /**
     * The host creates this fragment directly with its button and anchor details. One that the
     * framework re-creates from saved state through the no-arg constructor takes both from its
     * activity in onCreateView.
     */
    public PersonageProductioCommodityFragment(LinearLayout ll_beuunderway, CompereBean.CompereDetail mCompereBean) {
        this.ll_beuunderway = ll_beuunderway;
        this.mCompereBean = mCompereBean;
    }
    CompereBean.CompereDetail mCompereBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null button means the no-arg constructor was used. The activity must then hold a view
        // with id ll_beuunderway, and its intent must carry the serializable extra "mcompereBean".
        if (ll_beuunderway == null) {
            ll_beuunderway = getActivity().findViewById(R.id.ll_beuunderway);
            mCompereBean = (CompereBean.CompereDetail) getActivity().getIntent().getSerializableExtra("mcompereBean");
        }
        // Inflated without a parent, so the layout_ attributes of the layout root are not applied
        // against the container.
        View inflate = inflater.inflate(R.layout.personage_production_list, null);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        tv_goshopping = (TextView) view.findViewById(R.id.tv_goshopping);
        ll_default = (LinearLayout) view.findViewById(R.id.ll_default);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smart_refresh = (RefreshLayout) view.findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        // With the header hidden the user cannot pull to reload. The only refresh-mode request in
        // this class is the initial one below.
        smart_refresh.setEnableRefresh(false);//隐藏刷新头
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postGoodsIndex(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                postGoodsIndex(false);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commodityAdapter = new PersonageProductionRVAdapter(getActivity());
        commodityAdapter.setLoadMoreFooterView(new DefaultLoadMoreFooterView(view.getContext()));
        recyclerView.setAdapter(commodityAdapter);
        tv_goshopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Posts a MainActivityEvent with 1 through EventBusUtils; the fragment itself does
                // nothing more on this tap.
                EventBusUtils.post(new MainActivityEvent(1));
            }
        });
        // Requests page 1 and sets page to 2 on success.
        postGoodsIndex(true);
        ll_beuunderway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 拼接已选商品的id
                // the rows of every page loaded, not only of the last answer
                List<FragmentHomeGoodsBean.HomeGoodsChild> rows = commodityAdapter.getList();
                // Builds a comma-separated list from the rows marked selected, in list order. For
                // example, selected goods 12 and 15 give "12,15".
                if (basebean != null && basebean.getRows() != null) {
                    for (int i = 0; i < rows.size(); i++) {
                        if (rows.get(i).isIsselect()) {
                            if (TextUtils.isEmpty(idgroup)) {
                                idgroup = rows.get(i).getGoodsId();
                            } else {
                                idgroup = idgroup + "," + rows.get(i).getGoodsId();
                            }
                        }
                    }
                }
                // TextUtils.isEmpty treats the initial null idgroup and the "" left by an earlier
                // tap alike, so a tap with nothing selected only shows the toast.
                if (TextUtils.isEmpty(idgroup)) {
                    ToastUtils.shortToast(mActivity, "请在商品列表添加关联商品！");
                } else {
                    if (basebean != null && basebean.getRows() != null)
                        getLiveList(idgroup);
                    // Reset so the next tap builds the list from scratch instead of adding to the
                    // ids already sent.
                    idgroup = "";
                }
            }
        });
    }

    /**
     * Built and cleared inside the click listener; null before the first tap.
     */
    private String idgroup;
    public void postGoodsIndex(boolean isRefresh) {
        final RequestParams params = new RequestParams();
        params.put("pageSize", "20");
        params.put("isLiveVideo", "1");
        // A refresh sends pageNum 1 and sets page to 2. Each later load more sends page and raises
        // it by one when the page has rows.
        if (!isRefresh) {
            params.put("pageNum", "" + page);
        } else {
            params.put("pageNum", "" + uppage);
            smart_refresh.setEnableLoadMore(true);
        }
        // Runs only for load more, after the params are built. For example, with total 45, once
        // getItemCount returns 45 the next load more ends here without a request and load more is
        // switched off.
        if (!isRefresh && total > 0 && basebean != null && basebean.getRows().size() > 0 && total == commodityAdapter.getItemCount()) {
            smart_refresh.finishLoadMore();
            smart_refresh.setEnableLoadMore(false);
            return;
        }
        Http.getTemp("http://shop.example/api/v1/goods/list", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                // A body of exactly "1" is skipped, leaving the refresh or load more indicator as
                // it is.
                if (!string.equals("1")) {
                    Gson gson = new Gson();
                    basebean = gson.fromJson(string, new TypeToken<FragmentHomeGoodsBean>() {
                    }.getType());
                    if (basebean != null && basebean.getRows() != null) {
                        if (basebean != null && basebean.getRows().size() > 0) {
                            // total changes only on an answer with rows, so an empty page keeps
                            // the previous total.
                            total = basebean.getTotal();
                            if (isRefresh) {
                                page = 2;
                                commodityAdapter.replaceAll(basebean.getRows());
                            } else {
                                page++;
                                commodityAdapter.addAll(basebean.getRows(), true);
                            }
                        }
                    }
                    // From 10 items up, autoLoadMore immediately starts another load more. Pages
                    // keep coming until the guard above stops them or a page comes back empty.
                    // Below 10, load more is switched off.
                    if (total >= 10 && basebean != null && basebean.getRows() != null && basebean.getRows().size() > 0) {
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore(true);
                    } else {
                        smart_refresh.finishLoadMore();
                        smart_refresh.setEnableLoadMore(false);
                    }
                    // Ends the indicator of the mode that sent this request; the branch above may
                    // already have finished load more.
                    if (isRefresh) {
                        smart_refresh.finishRefresh();
                    } else {
                        smart_refresh.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure both indicators end and page is unchanged, so the next load more asks
                // for the same page again.
                super.onFailure(throwable);
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }
        });
    }

    private int page = 1;
    private int uppage = 1;
    /**
     * With a network it only switches the footer to its loading view and sends no request itself.
     * Without one, it shows the error view again with this listener.
     */
    View.OnClickListener onLoadMoreErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (NetWorkUtil.isNetworkAvailable(mActivity)) {
//          对应适配器项目调启加载中
                commodityAdapter.showLoadMoreView();
            } else {
                //设置加载错误提示View
                commodityAdapter.showLoadErrorView("网络连接失败 请检查网络后再试", onLoadMoreErrorListener);
            }
        }
    };

    /**
     * Binds the goods ids to the anchor stored under "anchorId" in AppPreferences, with bindType
     * 1. On a 200 answer it opens TCCameraAnchorActivity for that anchor; otherwise, or on
     * failure, it shows the same toast.
     */
    public void getLiveList(String goodsIds) {
        final RequestParams params = new RequestParams();
        params.put("anchorId", new AppPreferences(mActivity).getString("anchorId", ""));
        params.put("goodsIds", goodsIds);
        params.put("bindType", 1);
        Http.getTemp("http://shop.example/api/v1/live/anchor/bindgoods", params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String string) {
                super.onSuccess(string);
                Gson gson = new Gson();
                BaseStatusBean base = gson.fromJson(string, new TypeToken<BaseStatusBean>() {
                }.getType());
                if(base.getCode().equals("200")){
                    // The anchor id fills both anchorId and user_id, and the nickname fills both
                    // room_title and user_nick. mCompereBean must be set here, since its nickname,
                    // avatar and city supply those extras, and the cover picture comes from
                    // TCUserMgr.
                    Intent intent = new Intent(mActivity, TCCameraAnchorActivity.class);
                    intent.putExtra("anchorId",appPreferences.getString("anchorId",""));
                    intent.putExtra("room_title",mCompereBean.getNickName());
                    intent.putExtra("user_id",appPreferences.getString("anchorId",""));
                    intent.putExtra("user_nick",mCompereBean.getNickName());
                    intent.putExtra("user_headpic",mCompereBean.getAvatar());
                    intent.putExtra("cover_pic", TCUserMgr.getInstance().getCoverPic());
                    intent.putExtra("user_location", mCompereBean.getCity());
                    startActivity(intent);
                } else {
                    ToastUtils.shortToast(mActivity, "关联商品失败，请稍后再试！");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                ToastUtils.shortToast(mActivity, "关联商品失败，请稍后再试！");
            }
        });
    }
}
