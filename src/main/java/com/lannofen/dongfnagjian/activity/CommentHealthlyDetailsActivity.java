/*
 * Shows one parent health comment with a paged list of its second-level replies, and lets the user
 * post a reply under it. The parent comment arrives as a serialized intent extra, so initViews has
 * to run before initListeners and initData, which use the bound views and that object. Each page
 * load sends healthId, cmtId and mPage to the detail endpoint. It then rewrites the header from
 * the parent comment and either replaces the adapter's rows (page 1) or appends them (later
 * pages). Pull-to-refresh, the first load and a successful reply all restart at page 1, while
 * load-more advances the page before requesting.
 */
package com.lannofen.dongfnagjian.activity;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.HealthilyDeatilsRVItemAdapter;
import com.lannofen.dongfnagjian.bean.HealthCommentsBean;
import com.lannofen.dongfnagjian.bean.ShopCommentBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CommentHealthlyDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_return;
    private ImageView iv_comment,iv_gif;
    private TextView tv_nickname, tv_title, et_input, tv_send, tv_content, tv_time, tv_yuanwen;
    private String type;
    private RecyclerView rv_dynamic;
    private List<ShopCommentBean.ShopCommentDataComment> list = new ArrayList<>();
    private CircleImageView iv_icon;
    private ImageView iv_attention;
    private LinearLayout ll_dianzhan;
    private HealthilyDeatilsRVItemAdapter adapter;
    RelativeLayout rl_particulars_bottom;
    /**
     * Holds the most recently parsed page response and is replaced on every successful load.
     */
    private HealthCommentsBean bean = new HealthCommentsBean();
    /**
     * Parent comment read from the intent's "data" extra; its healthId, cmtId and member name
     * drive every request, the header and the reply hint.
     */
    private HealthCommentsBean.RowsDTO mBean;
    private String pinglunID = "555";
    /**
     * 1-based page number sent as pageNum; refresh and a successful reply reset it to 1, and
     * load-more increments it before requesting.
     */
    private int mPage = 1;
    private RefreshLayout smart_refresh;
    /**
     * Backing list handed to the adapter in initData; rows reach the screen through the adapter's
     * setData and addData.
     */
    private List<HealthCommentsBean.RowsDTO> entityList = new ArrayList<>();
    private int page = 1;
    private ImageView dpjj_dptb_icon_dp;
    private int uppage = 1;
    private int totlesize = 0;
    private boolean isrefreshpage;

    @Override
    public void setContentView() {
        setContentView(R.layout.shop_comment_activity_layout);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        type = getIntent().getStringExtra("type");
        // getExtras() returns null when the intent carries no extras, so the caller must supply a
        // serializable "data" extra or this line throws.
        mBean = (HealthCommentsBean.RowsDTO) getIntent().getExtras().getSerializable("data");
        iv_gif = (ImageView) findViewById(R.id.iv_gif);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        rl_particulars_bottom = (RelativeLayout) findViewById(R.id.rl_particulars_bottom);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_input = (TextView) findViewById(R.id.et_input);
        ll_dianzhan = (LinearLayout) findViewById(R.id.ll_dianzhan);
        iv_attention = (ImageView) findViewById(R.id.iv_attention);
        tv_yuanwen = (TextView) findViewById(R.id.tv_yuanwen);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        dpjj_dptb_icon_dp = (ImageView) findViewById(R.id.dpjj_dptb_icon_dp);
        rv_dynamic = (RecyclerView) findViewById(R.id.rv_dynamic);
        smart_refresh = (RefreshLayout) findViewById(R.id.smart_refresh);
        // Load-more stays available, but it only starts on an explicit pull-up and not
        // automatically when the list end is reached.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }


    /**
     * 绑定监听
     */
    @Override
    public void initListeners() {
        iv_comment.setOnClickListener(this);
        rl_particulars_bottom.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        ll_dianzhan.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_yuanwen.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response replace the rows; true marks this as a
                // refresh for the failure handler.
                mPage = 1;
                pinglunupData(true, "");

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request, e.g. from 1 to 2, so pinglunupData asks for page 2
                // and appends its rows.
                mPage++;
                pinglunupData(false, "");
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Caches the decoded badge image on disk rather than its source data.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.mipmap.rank_vip).apply(options).into(iv_gif);
        tv_title.setText("评论详情");
        // The manager reports no vertical scrolling, and nested scrolling is turned off below, so
        // the list does not scroll by itself.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ShopCommentBean.ShopCommentDataComment comment = new ShopCommentBean.ShopCommentDataComment();
        comment.setAvatar("555");
        comment.setBnickname("666");
        comment.setComment_count("556");
        comment.setComment_openid("666");
        comment.setContent("gegawgwgewgewgweg");
        comment.setCreate_time("2020-08-06");
        comment.setNickname("54514");
        comment.setZan_count("555");
        comment.setSupport("0");
        comment.setId("65650");
        comment.setOpenid("gawegswgesg");
        list.add(comment);
        list.add(comment);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(manager);
        rv_dynamic.setAdapter(adapter);
        rv_dynamic.setNestedScrollingEnabled(false);
        rv_dynamic.setFocusable(true);
        rv_dynamic.setFocusableInTouchMode(true);
        rv_dynamic.setLayoutManager(manager);
        // The adapter wraps entityList and the inherited appPreferences, so later setData and
        // addData calls on it change what the RecyclerView shows.
        adapter = new HealthilyDeatilsRVItemAdapter(mContext, entityList, appPreferences);
        rv_dynamic.setAdapter(adapter);
        // First load for page 1, passing a "请求中..." message to the response handler where refresh
        // and load-more pass an empty one.
        pinglunupData(true, "请求中...");
    }

    /**
     * Fills the header from mBean and runs after every successful page load, so the header is
     * rewritten each time; Picasso shows jiazai_21 while the avatar loads and again if it fails.
     */
    public void setData() {
        Picasso.get().load(mBean.getAvatar()).placeholder(R.mipmap.jiazai_21).error(R.mipmap.jiazai_21).into(iv_icon);
        tv_nickname.setText(mBean.getMbrName());
        tv_time.setText(mBean.getCreateTime());
        tv_content.setText(mBean.getContent());
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_yuanwen:
                finish();
                break;
            case R.id.iv_comment:
                // Both the comment icon and the bottom bar open the reply dialog addressed to the
                // parent comment's author.
                editinputdialog(mBean.getMbrName());
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.rl_particulars_bottom:
                editinputdialog(mBean.getMbrName());
                break;
        }
    }

    /**
     * Builds a new bottom-anchored, full-width reply dialog on each call; its input and send views
     * are locals that shadow the fields of the same names, so those fields are left untouched.
     */
    public void editinputdialog(String name) {
        // 输入框
        getLayoutInflater();
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        ForbidEmojiEditText et_input = view.findViewById(R.id.et_input);
        TextView tv_send = view.findViewById(R.id.tv_send);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.show();
        VdsAgent.showDialog(dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Width is the display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, so the
        // dialog spans the screen.
        p.width = (int) d.getWidth();   // 宽度设置为全屏
        window.setAttributes(p);     // 设置生效
        window.setContentView(view);
        et_input.setHint("正在回复 " + name + ":");
        //自动弹出键盘
        et_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取焦点
                et_input.requestFocus();
                // Runs 100 ms after the dialog is shown, right after the input takes focus, which
                // showSoftInput needs.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 显示输入法
                if (imm != null)
                    imm.showSoftInput(et_input, 0);
            }
        }, 100);
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus) {
                    // The keyboard is hidden whenever the input loses focus; the flag value 2 is
                    // InputMethodManager.HIDE_NOT_ALWAYS.
                    InputMethodManager imm = (InputMethodManager) CommentHealthlyDetailsActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 2); // 隐藏键盘
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes before the check, so sending blank text only shows the toast
                // and the user must reopen the dialog to try again.
                dialog.dismiss();
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "请输入评论");
                } else {
                    // Trimmed text is posted, e.g. "  hi " is sent as "hi".
                    comment(et_input.getText().toString().trim(), mBean.getHealthId() + "");
                }
            }
        });
    }

    /**
     * 点赞+取消点赞
     */
    public void updianzan(final String iszan, final ShopCommentBean dianzanbean) {
        // Sends a like toggle for dianzanbean's id with type 2 and the stored token; the local
        // state changes only after the server answers.
        RequestParams params = new RequestParams();
        AppPreferences appPreferences = new AppPreferences(mContext);
        String access_token = appPreferences.getString("token", "");
        params.put("token", access_token);
        params.put("id", dianzanbean.getData().getId());
        params.put("type", 2);
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);


                // iszan is the state before the toggle: "1" means liked, so success unlikes and
                // lowers the count, e.g. "5" becomes "4"; any other value likes and raises it. A
                // non-numeric count makes parseInt throw.
                if (iszan.equals("1")) {
                    dianzanbean.getData().setSupport("0");
                    dianzanbean.getData().setZan_count((Integer.parseInt(dianzanbean.getData().getZan_count()) - 1) + "");
                } else {
                    dianzanbean.getData().setSupport("1");
                    dianzanbean.getData().setZan_count((Integer.parseInt(dianzanbean.getData().getZan_count()) + 1) + "");
                }
                // The icon follows the same pre-toggle value: quanbu_23 after unliking,
                // jiangkang_22 after liking.
                if (iszan.equals("1")) {
                    iv_attention.setImageResource(R.mipmap.quanbu_23);
                } else {
                    iv_attention.setImageResource(R.mipmap.jiangkang_22);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    //下拉刷新上拉加载
    private void pinglunupData(boolean isRefresh, String msg) {
        // isRefresh is read only by the failure handler; success decides between replacing and
        // appending from mPage alone.
        RequestParams params = new RequestParams();
        params.put("healthId", mBean.getHealthId());
        // mbrId falls back to an empty string when none is stored.
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("cmtId", mBean.getCmtId());
        params.put("pageNum", mPage);
        // Requests second-level comments, ten per page, e.g. page 3 covers replies 21 to 30.
        params.put("pageSize", 10);
        params.put("commentLevel", 2);
        Http.getTemp(Http.HEALDETAIL, params, new MyTextAsyncResponseHandler(mContext, msg) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Type type = new TypeToken<HealthCommentsBean>() {
                }.getType();
                Gson gson = new Gson();
                // The parsed response replaces bean; a body Gson cannot map throws here.
                bean = gson.fromJson(response, type);
                setData();
                // An empty or missing rows list leaves the adapter as it was, so a refresh that
                // returns no rows keeps the old rows on screen.
                if (bean.getRows() != null && bean.getRows().size() > 0) {
                    if (mPage == 1) {

                        adapter.setData(bean.getRows());
                    } else {
                        if (bean.getRows().size() > 0) {
                            adapter.addData(bean.getRows());
                        }
                    }
                    // Both indicators are finished on every path because one method serves refresh
                    // and load-more; the 500 ms delay keeps whichever is active visible briefly.
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                } else {
                    smart_refresh.finishRefresh(500);
                    smart_refresh.finishLoadMore(500);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a failed load-more mPage steps back so the same page is requested again.
                if (!isRefresh && mPage > 1) {
                    mPage--;
                }
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }

    //回复评论
    public void comment(String content, String healthId) {
        // Posts the reply as a level-2 comment under mBean's healthId and cmtId, with the stored
        // mbrId as author.
        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("content", content);
        requestParams.put("healthId", mBean.getHealthId());
        requestParams.put("cmtId", mBean.getCmtId());
        requestParams.put("commentLevel", 2);
        Http.postTemp(Http.ANSWERCOMM1, requestParams, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Reloads from page 1 so the list is replaced.
                mPage = 1;
                pinglunupData(true, "");
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

}
