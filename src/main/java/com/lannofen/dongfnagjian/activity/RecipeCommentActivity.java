/*
 * Shows a paged list of comments for one recipe and lets the user post a new comment. The recipe
 * id arrives as the "recipeId" intent extra. initViews binds the views and reads that id. initData
 * wires the list, the refresh, load-more and scroll listeners, then fetches page 1. getCommnetList
 * requests one page of 10 for the current mPage and either replaces or appends the adapter data:
 * refresh resets mPage to 1 and load-more increments it. Posting goes from editinputdialog to
 * addComment, whose success triggers a refresh so the list reloads from page 1.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.RecipeCommentRVItemAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CookbookCommentBeans;
import com.lannofen.dongfnagjian.bean.RecipeCommentRVBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecipeCommentActivity  extends BaseActivity {
    private LinearLayout ll_pinglun;
    private RecyclerView rv_comment;
    private List<RecipeCommentRVBean> recipeCommentRVBeans = new ArrayList<>();
    private RecipeCommentRVItemAdapter adapter;
    private LinearLayout ll_return;
    private TextView tv_title;
    /**
     * Replaced by each parsed list response; the adapter starts with the rows of a freshly
     * constructed instance.
     */
    private CookbookCommentBeans beans;
    private String recipeId;
    private SmartRefreshLayout smart_refresh;
    /**
     * The page number starts at 1 and is shared by the refresh, load-more and fetch code;
     * getCommnetList reads it when it builds each request.
     */
    private int mPage = 1;
    private NestedScrollView scrollow;
    private TextView tv_comment_num;

    @Override
    public void setContentView() {
        setContentView(R.layout.recipe_comment_layout);
    }

    @Override
    public void initViews() {
        beans = new CookbookCommentBeans();
        // The id is sent as associateId in both the list and the post requests; it is null if the
        // starting intent carried no such extra.
        recipeId = getIntent().getStringExtra("recipeId");
        ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        scrollow = (NestedScrollView) findViewById(R.id.scrollow);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableRefresh(true);
        tv_title.setText("食谱评论区");
    }

    @Override
    public void initData() throws IOException {
        RecipeCommentRVBean recipeCommentRVBean;
        recipeCommentRVBean = new RecipeCommentRVBean();
        recipeCommentRVBeans.add(recipeCommentRVBean);
        recipeCommentRVBean = new RecipeCommentRVBean();
        recipeCommentRVBeans.add(recipeCommentRVBean);
        rv_comment.setNestedScrollingEnabled(false);
        rv_comment.setFocusable(true);
        rv_comment.setFocusableInTouchMode(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(linearLayoutManager);

        // From here on the adapter holds the displayed rows; later pages reach it only through
        // setData and addData in getCommnetList.
        adapter = new RecipeCommentRVItemAdapter(mContext, beans.getRows(),appPreferences);
        rv_comment.setAdapter(adapter);

        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the adapter data instead of being
                // appended to it.
                mPage = 1;
                getCommnetList();
                // getCommnetList only starts an asynchronous request, so the refresh indicator
                // closes before the response is handled.
                smart_refresh.finishRefresh();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances to the next page, whose rows are appended when they arrive.
                mPage = mPage + 1;
                getCommnetList();
                smart_refresh.finishLoadMore();
            }
        });
        scrollow.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reaching the top of the scroll view starts a refresh.
                if (scrollY == 0) {
                    smart_refresh.autoRefresh();
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, e.g. 2400 - 1600 = 800; only that exact value triggers load-more.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    smart_refresh.autoLoadMore();
                }
            }
        });
        // Initial load of page 1 with mPage still at its starting value.
        getCommnetList();
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The analytics hook runs before the click is handled, as in the other click handlers.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_pinglun:
                // Opened with an empty name, so the hint shows the reply prefix with nothing
                // before the colon.
                editinputdialog("");
                break;
        }

    }

    /**
     * Builds a dialog anchored at the bottom and as wide as the display, holding an input field
     * and a send button; name is used only in the hint text.
     */
    public void editinputdialog(String name) {
        getLayoutInflater();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        final ForbidEmojiEditText et_input = (ForbidEmojiEditText) inflate.findViewById(R.id.et_input);
        TextView tvSend = (TextView) inflate.findViewById(R.id.tv_send);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        // The dialog is shown before its window is configured, so gravity, width and content are
        // applied to a window that is already showing.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is taken from the default display so the input bar spans the screen.
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(inflate);

        et_input.setHint("正在回复 " + name + ":");
        //显示软键盘
        et_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et_input, 0);
                }
            }


        }, 100);
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                VdsAgent.onFocusChange(this, view, b);
                // When the field loses focus, the keyboard for its window is hidden.
                if (!b) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes before validation, so an empty entry only shows a toast and
                // the user has to reopen the dialog.
                dialog.dismiss();
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "请输入评论");
                } else {
                    addComment(et_input.getText().toString().trim());
                }
            }
        });

    }

    /**
     * Posts the comment text for this recipe with the member id from preferences (an empty string
     * if none is stored) and comment type "0", the same type the list request asks for.
     */
    private void addComment(String content) {
        RequestParams requestParams =new RequestParams();
        requestParams.put("associateId",recipeId);
        requestParams.put("content",content);
        requestParams.put("mbrId",appPreferences.getString("mbrId",""));
        requestParams.put("cmtType","0");
        Http.postTemp(Http.ADDCOMMENTSHIPU, requestParams, new   MyTextAsyncResponseHandler(mContext,"发布中...") {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                BaseStatusBean bean =new Gson().fromJson(content,new TypeToken<BaseStatusBean>() {}.getType());
                // The code is compared as the string "200" here, while the list response compares
                // an int.
                if (bean.getCode().equals("200")&&bean.getData()!=null){
                    ToastUtils.shortToast(mContext,"评论成功");
                    // autoRefresh fires the refresh listener, which resets to page 1 and reloads
                    // so the new comment appears.
                    smart_refresh.autoRefresh();
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Requests page mPage, 10 rows per page, of this recipe's type-0 comments.
     */
    private void getCommnetList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("associateId", recipeId);
        requestParams.put("pageNum", mPage);
        requestParams.put("pageSize", 10);
        requestParams.put("cmtType", "0");
        // Captured when the request is made, so the response is handled as the page that was asked
        // for even if mPage changes before it arrives.
        final int page = mPage;

        Http.getTemp(Http.ZUOPINSHIPUCOMMENT, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                beans = new Gson().fromJson(content, new TypeToken<CookbookCommentBeans>() {
                }.getType());
                if (beans.getCode() == 200 && beans.getRows() != null) {
                    // An empty page leaves the adapter untouched, but the total below is still
                    // updated.
                    if (beans.getRows().size() > 0) {
                        if (page == 1) {
                            adapter.setData(beans.getRows());
                        } else {
                            adapter.addData(beans.getRows());
                        }
                    }
                    // Shows the server's total count, not the number of rows loaded.
                    tv_comment_num.setText(beans.getTotal() + "条评论");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
