/*
 * Lists the user's browsing footprint as groups, each holding a dt list of entries, with
 * pull-to-refresh, load-more paging, an edit mode and deletion. initData builds the RecyclerView
 * and FootPrintAdapter from the views found in initViews and issues the first request. upData
 * posts a page request and either replaces or appends the adapter's data, working out the next
 * page from how many entries came back. The menu button toggles edit mode, which shows the bottom
 * bar holding the select-all box and the delete button. deleteData sends either a delete-all flag
 * or the checked entry ids, then reloads the list.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.FootPrintAdapter;
import com.lannofen.dongfnagjian.bean.FootprintActivityBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.SpaceItemDecorationBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 */
public class FootprintActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout llReturn;
    RecyclerView recyclerview;
    TextView tv_delete;
    TextView tv_guangguang;
    TextView tvTitle;
    private FootPrintAdapter footPrintAdapter;
    RelativeLayout llBottom;
    LinearLayout ll_default;
    LinearLayout llMenu;
    TextView tvMenu;
    CheckBox cbAttention;
    /**
     * True while select-all is checked; deleteData then sends del=1 instead of individual ids.
     */
    private boolean isCheckAll = false;
    /**
     * Edit-mode flag, toggled by the menu button and pushed to the adapter through setIsEdit.
     */
    private boolean isClick = false;
    private FootprintActivityBean bean = new FootprintActivityBean();
    List<FootprintActivityBean.ManCircelDataList> dataLists;
    /**
     * Comma-separated ids of the checked entries, rebuilt from empty on every deleteData call.
     */
    private String idsList = "";
    /**
     * Page requested by the next load-more. A refresh sets it to 1 or 2, and each full load-more
     * page advances it.
     */
    private int page = 1;
    /**
     * Page used by refresh requests. Nothing changes it, so a refresh always starts from page 1.
     */
    private int uppage = 1;
    /**
     * Number of entries in the latest response, counted as dt items summed over all groups. A page
     * counts as full at 20.
     */
    private int totlesize = 0;
    private RefreshLayout smart_refresh;
    /**
     * Whether the last response was a full page of at least 20 entries. Load-more uses it to
     * decide whether a short page is new data.
     */
    private boolean isrefreshpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_footprint);
    }

    @Override
    public void initViews() {
        tv_guangguang = (TextView) findViewById(R.id.tv_guangguang);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        smart_refresh = (RefreshLayout) findViewById(R.id.smart_refresh);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        cbAttention = (CheckBox) findViewById(R.id.cb_attention);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        llBottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        tvMenu = (TextView) findViewById(R.id.tv_menu);
        tvTitle.setText("我的足迹");
        llMenu.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llMenu, View.VISIBLE);
        tvMenu.setText("编辑");
        smart_refresh.setEnableLoadMore(true);
        // Load-more runs only on an explicit pull-up, not automatically when the list reaches its
        // end.
        smart_refresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListeners() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                upData(true, "");

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                upData(false, "");
            }
        });

        tv_guangguang.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        llReturn.setOnClickListener(this);
        llMenu.setOnClickListener(this);
        cbAttention.setOnClickListener(this);

        cbAttention.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Applies the checkbox to every entry of every group in the list, then redraws
                // the list.
                isCheckAll = isChecked;
                if (bean != null) {
                    if (isCheckAll) {
                        for (int i = 0; i < footPrintAdapter.getData().size(); i++) {
                            for (int j = 0; j < footPrintAdapter.getData().get(i).getDt().size(); j++) {
                                footPrintAdapter.getData().get(i).getDt().get(j).setIscheck(true);
                            }
                        }
                    } else {
                        for (int i = 0; i < footPrintAdapter.getData().size(); i++) {
                            for (int j = 0; j < footPrintAdapter.getData().get(i).getDt().size(); j++) {
                                footPrintAdapter.getData().get(i).getDt().get(j).setIscheck(false);
                            }
                        }
                    }
                    footPrintAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void initData() {
        dataLists = new ArrayList<>();
        LinearLayoutManager layoutmanage = new LinearLayoutManager(this);
        layoutmanage.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.addItemDecoration(new SpaceItemDecorationBottom(0, 1));
        recyclerview.setLayoutManager(layoutmanage);
        // The adapter starts outside edit mode because isClick is still false here; later toggles
        // go through setIsEdit.
        footPrintAdapter = new FootPrintAdapter(isClick, mContext, dataLists);
        recyclerview.setAdapter(footPrintAdapter);
        // The first load is a refresh, so it requests uppage and replaces the list.
        upData(true, "请求中...");
    }

    private void upData(boolean isrefresh, String texttext) {
        RequestParams params = new RequestParams();
        String token = appPreferences.getString("token", "");
        params.put("openid", token);
        params.put("type", "1");
        if (isrefresh) {
            // A refresh always asks for uppage (1), while a load-more asks for page, which the
            // success handler advances.
            params.put("page", uppage);
        } else {
            params.put("page", page);
        }
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, texttext) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                bean = new Gson().fromJson(response, FootprintActivityBean.class);

                if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    ll_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    dataLists = bean.getData().getList();
                    totlesize = 0;
                    // Counts entries, not groups: two groups with 12 and 9 dt items give totlesize
                    // 21, a full page. Groups with a null or empty dt list add nothing.
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        if (bean.getData().getList().get(i).getDt() != null && bean.getData().getList().get(i).getDt().size() > 0) {
                            for (int j = 0; j < bean.getData().getList().get(i).getDt().size(); j++) {
                                totlesize = totlesize + 1;
                            }
                        }
                    }
                    if (isrefresh) {
                        // A refresh returning 25 entries sets isrefreshpage true and page to 2.
                        // One returning 8 sets page to 1, so the next pull-up asks for page 1
                        // again, and that short reply is not appended because the flag is false.
                        isrefreshpage = totlesize >= 20;
                        if (totlesize < 20) {
                            page = 1;
                        } else {
                            page = 2;
                        }
                        footPrintAdapter.setData(bean.getData().getList());
                        smart_refresh.finishRefresh(500);
                    } else {
                        // Continuing from a 25-entry refresh: page 2 returns 20 entries, which are
                        // appended, and page becomes 3. Page 3 returns 7, which are appended
                        // because the previous page was full, and the flag is cleared. Pulling
                        // again re-requests page 3, and its 7 entries are dropped, so a short last
                        // page is never appended twice.
                        if (totlesize < 20) {
                            if (isrefreshpage) {
                                footPrintAdapter.addData(bean.getData().getList());
                            }
                            isrefreshpage = false;
                        } else {
                            isrefreshpage = true;
                            footPrintAdapter.addData(bean.getData().getList());
                            page++;
                        }
                        smart_refresh.finishLoadMore(500);
                    }
                } else {
                    // An empty or missing list shows the placeholder view. Only a refresh clears
                    // the adapter; a load-more keeps what is already shown.
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                    if (isrefresh) {
                        footPrintAdapter.setData(new ArrayList<FootprintActivityBean.ManCircelDataList>());
                    }
                    // Both indicators are closed because this branch serves refresh and load-more
                    // alike.
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure both indicators are closed so the layout does not stay in its loading
                // state, and the list is left unchanged.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }


    private void deleteData() {
        idsList = "";
        // Nothing is sent when the list has no groups.
        if (footPrintAdapter.getData() != null && footPrintAdapter.getData().size() > 0) {
            RequestParams params = new RequestParams();
            String token = appPreferences.getString("token", "");
            params.put("openid", token);
            params.put("type", "1");
            // With select-all on, the server receives del=1 and no ids.
            if (isCheckAll) {
                params.put("del", 1);
            } else {
                for (int i = 0; i < footPrintAdapter.getData().size(); i++) {
                    for (int j = 0; j < footPrintAdapter.getData().get(i).getDt().size(); j++) {
                        if (footPrintAdapter.getData().get(i).getDt().get(j).ischeck) {
                            // Joins checked ids with commas, so checked ids 5 and 9 give "5,9",
                            // sent as a single "ids[]" value. If nothing is checked, "ids[]" is
                            // sent as an empty string.
                            if (TextUtils.isEmpty(idsList)) {
                                idsList = idsList + footPrintAdapter.getData().get(i).getDt().get(j).getId();
                            } else {
                                idsList = idsList + "," + footPrintAdapter.getData().get(i).getDt().get(j).getId();
                            }
                        }
                    }
                }
                params.put("ids[]", idsList);
            }
            Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // After a successful delete, the list is reloaded from page 1 so removed
                    // entries disappear.
                    upData(true, "");
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_delete:
                // deleteData runs only after the user confirms in the popup; cancel does nothing.
                new DialogPopup(mContext).setContent("确定要删除此条售后记录？").setConfirmText("确定").setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View view) {
                        deleteData();
                    }

                    @Override
                    public void cancel(View view) {

                    }
                }).showPopupWindow();
                break;
            case R.id.ll_menu:
                // Entering edit mode shows the bottom bar with select-all and delete and relabels
                // the menu; leaving it hides the bar again.
                if (isClick) {
                    isClick = false;
                    tvMenu.setText("编辑");
                    llBottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llBottom, View.GONE);
                } else {
                    isClick = true;
                    tvMenu.setText("完成");
                    llBottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llBottom, View.VISIBLE);
                }
                // The adapter gets the new mode and is redrawn, so the rows show the new mode at
                // once.
                footPrintAdapter.setIsEdit(isClick);
                footPrintAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_guangguang:
                // The empty-state button opens MainActivity without finishing this activity, so it
                // stays on the back stack.
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
