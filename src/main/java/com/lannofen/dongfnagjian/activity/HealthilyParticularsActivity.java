/*
 * Shows the detail screen for one post, passed in as a Serializable "data" extra: the author, the
 * folding text, a video or an image grid, a like toggle and a paged list of first-level comments.
 * initViews stores that post in mtrends, and every request method reads it, so initViews has to
 * run before initData starts the first comment load. Comment paging is shared state: mPage is set
 * by the caller before pushIssue sends it. Pull-to-refresh, a posted comment and a
 * HealthilyParticularsEvent all reload from page 1, while load-more moves forward one page. The
 * like toggle keeps its local count in ff.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.HealthilyRVItemAdapter;
import com.lannofen.dongfnagjian.adapter.ManCirclePhotoViewRVAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.HealthCommentsBean;
import com.lannofen.dongfnagjian.bean.HealthZanEdBean;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.event.HealthilyParticularsEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.MediaUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.FolderTextView;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthilyParticularsActivity extends BaseActivity {
    private TextView tv_name,tv_times;
    private FolderTextView tv_content;
    private CircleImageView iv_icon;
    private ImageView iv_gif;
    private RecyclerView rv_comment,gridview;
    private RelativeLayout rv_video,rl_photo,rl_dianzhan2;
    private LinearLayoutManager linearLayoutManager;
    private JzvdStd jz_video;
    private LinearLayout ll_return,ll_pinglun;
    private TextView tv_title,tv_comment_num,tv_follow2,tv_comment2;
    /**
     * Local like count, seeded from getCountPoint in initViews and moved by one on each successful
     * like toggle; it is what tv_comment2 shows afterwards.
     */
    private int ff = 0;
    private ImageView iv_attention2;
    private TextView tv_zan_name;
    private TrendsInMomentsBean mtrends;
    private HealthCommentsBean trends;
    private SmartRefreshLayout smart_refresh;
    /**
     * 1-based page number sent as pageNum; callers set it before calling pushIssue, and a failed
     * load-more rolls it back.
     */
    private int mPage = 1;
    private HealthilyRVItemAdapter adapter;
    private List<HealthCommentsBean.RowsDTO> entityList = new ArrayList<>();

    @Override
    public void setContentView() {
        // Registration happens here and is paired with the unregister in onDestroy, so the
        // @Subscribe handler below only gets events while the activity exists.
        EventBusUtils.register(this);
        setContentView(R.layout.healthily_particulars_layout);
    }

    @Override
    public void initViews() {
        // Precondition: the intent must carry extras with a TrendsInMomentsBean under "data". A
        // missing extras bundle throws here, and every later request reads fields from mtrends.
        mtrends = (TrendsInMomentsBean) getIntent().getExtras().getSerializable("data");
        iv_gif = (ImageView)findViewById(R.id.iv_gif);
        rv_video = (RelativeLayout)findViewById(R.id.rv_video);
        jz_video = (JzvdStd)findViewById(R.id.jz_video);
        iv_attention2 = (ImageView) findViewById(R.id.iv_attention2);
        rl_dianzhan2 = (RelativeLayout) findViewById(R.id.rl_dianzhan2);
        tv_follow2 = (TextView) findViewById(R.id.tv_follow2);
        tv_comment2 = (TextView) findViewById(R.id.tv_comment2);
        rl_photo = findViewById(R.id.rl_photo);
        tv_content = findViewById(R.id.tv_content);
        tv_times = findViewById(R.id.tv_times);
        tv_name = findViewById(R.id.tv_name);
        tv_zan_name = findViewById(R.id.tv_zan_name);
        iv_icon = findViewById(R.id.iv_icon);
        gridview = findViewById(R.id.gridview);
        rv_comment = findViewById(R.id.rv_comment);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);// 关闭自动加载更多
        tv_title.setText("健康圈详情");
        ll_pinglun = findViewById(R.id.ll_pinglun);
        Picasso.get().load(mtrends.getAvatarUrl()).into(iv_icon);
        tv_name.setText(mtrends.getNickname());
        tv_content.setText(mtrends.getContent(),null);
        tv_content.setForbidFold(false);
        tv_content.setFoldLine(2);
        tv_content.setEllipsize("...");
        tv_content.setUnfoldText(" 全部");
        tv_content.setFoldColor(Color.parseColor("#637796"));
        // getIsVd picks the media panel: 2 shows the video player, 1 shows the image grid when
        // there are image URLs, and any other value hides both panels.
        if (mtrends.getIsVd()==2){
            rv_video.setVisibility(View.VISIBLE);
            jz_video.setUp(mtrends.getHmsVideo(), "", 0);
            // The player's poster comes from a file that MediaUtils produces for the video, and
            // Picasso loads it once that callback fires.
            MediaUtils.getImageForVideo(mtrends.getHmsVideo(), new MediaUtils.OnLoadVideoImageListener() {
                @Override
                public void onLoadImage(File file) {
                    Picasso.get()
                            .load(file)
                            .into(jz_video.posterImageView);
                }
            });
        }else if (mtrends.getIsVd()==1){
            rv_video.setVisibility(View.GONE);
            String st = mtrends.getHmsImg();
            // The image field is a comma-separated URL list, so "a.jpg,b.jpg" gives two entries.
            // An empty string still splits into one empty entry, so the isEmpty test is what hides
            // the panel in that case.
            ArrayList<String> temp = new ArrayList<String>(Arrays.asList(st.split(",")));
            if (!TextUtils.isEmpty(st) && temp.size()>0) {
                rl_photo.setVisibility(View.VISIBLE);
                ManCirclePhotoViewRVAdapter pictureviewRVAdapter = new ManCirclePhotoViewRVAdapter(mContext, temp);
                gridview.setVisibility(View.VISIBLE);
                // Three columns with vertical scrolling turned off, so the grid lays out all rows
                // at full height and the outer layout does the scrolling.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false; //禁止recyclerView滚动事件
                    }
                };
                gridview.setFocusable(true);
                gridview.setFocusableInTouchMode(true);
                gridview.setNestedScrollingEnabled(false);
                gridview.setLayoutManager(gridLayoutManager);
                gridview.setAdapter(pictureviewRVAdapter);
            }else {
                rl_photo.setVisibility(View.GONE);
            }
        }else {
            rv_video.setVisibility(View.GONE);
            rl_photo.setVisibility(View.GONE);
        }
        // tv_follow2 shows the comment count and tv_comment2 shows the like count. Later like
        // toggles update only tv_comment2, through ff.
        tv_follow2.setText(""+mtrends.getCountComment());
        ff = mtrends.getCountPoint();
        tv_comment2.setText(""+mtrends.getCountPoint());
        // With a count of 3 the label reads "3人赞过"; with 0 it is hidden.
        if (mtrends.getCountPoint()>0){
            tv_zan_name.setText(mtrends.getCountPoint()+"人赞过");
            tv_zan_name.setVisibility(View.VISIBLE);
        }else {
            tv_zan_name.setVisibility(View.GONE);
        }
        // This overwrites the nickname set earlier in this method with getMbrName, so the member
        // name is what stays on screen.
        tv_name.setText(mtrends.getMbrName());
        tv_times.setText(mtrends.getCreateTime());
    }

    /**
     * Runs on the main thread for each HealthilyParticularsEvent and reloads comments from page 1,
     * replacing the adapter's rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(HealthilyParticularsEvent event) {
        mPage = 1;
        pushIssue(true);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
        rl_dianzhan2.setOnClickListener(this);
        // Refresh resets the page to 1 before loading. Because auto load-more is off, load-more
        // only happens when the user pulls up.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                pushIssue(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. If the request fails, onFailure in
                // pushIssue decrements it, so the next pull asks for the same page again.
                mPage++;
                pushIssue(false);
            }
        });
    }

    @Override
    public void initData() throws IOException {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.mipmap.rank_vip).apply(options).into(iv_gif);
        // Vertical scrolling is disabled so every comment row is laid out inside the outer
        // scrolling container instead of the list scrolling by itself.
        linearLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false; //禁止recyclerView滚动事件
            }
        };
        rv_comment.setNestedScrollingEnabled(false);
        rv_comment.setFocusable(true);
        rv_comment.setFocusableInTouchMode(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(linearLayoutManager);
        adapter = new HealthilyRVItemAdapter(mContext,entityList,appPreferences);
        rv_comment.setAdapter(adapter);
        // First comment load. It needs both adapter, created just above, and mtrends from
        // initViews.
        pushIssue(true);
    }
    /**
     * Fetches who liked the post and shows "nickname...等N人赞过". For example, nickname "A" with
     * sumCount 5 gives "A...等5人赞过". The label is hidden when data or nickname is null.
     */
    private void getLikeNum() {
        RequestParams params = new RequestParams();
        params.put("healthId",mtrends.getHealthId());
        params.put("mbrId",appPreferences.getString("mbrId",""));
        Http.getTemp(Http.QUERYZAN,params,new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Gson gson=new Gson();
                HealthZanEdBean news2 = gson.fromJson(response,new TypeToken<HealthZanEdBean>(){}.getType());
                if (news2.getData()!=null){
                    tv_zan_name.setVisibility(View.VISIBLE);
                    if (news2.getData().getNickname()!=null){
                        tv_zan_name.setText(news2.getData().getNickname()+"..."+"等"+news2.getData().getSumCount()+"人赞过");
                    }else {
                        tv_zan_name.setVisibility(View.GONE);
                    }
                }else {
                    tv_zan_name.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }
    /**
     * Loads one page of 10 first-level comments for the page number currently in mPage. isfirst
     * only matters on failure, where it decides whether the page counter may be rolled back.
     */
    public void pushIssue(boolean isfirst){
        RequestParams params = new RequestParams();
        params.put("healthId",mtrends.getHealthId());
        params.put("mbrId",appPreferences.getString("mbrId",""));
        params.put("pageNum",mPage);
        params.put("pageSize",10);
        params.put("commentLevel",1);
        Http.getTemp(Http.HEALDETAIL,params,new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Gson gson=new Gson();
                trends = gson.fromJson(response,new TypeToken<HealthCommentsBean>(){}.getType());
                // An empty page leaves the adapter untouched, even on page 1, so old rows stay
                // visible when a reload returns nothing. A non-empty page 1 replaces the rows, and
                // later pages are appended.
                if (trends.getRows().size()>0){
                    if (mPage==1){
                        adapter.setData(trends.getRows());
                    }else {
                        if (trends.getRows().size()>0){
                            adapter.addData(trends.getRows());
                        }
                    }
                }
                // The total comes from the server response, not from the number of loaded rows.
                tv_comment_num.setText(trends.getTotal()+"条评论");
                // Both indicators are finished because this callback serves refresh and load-more
                // alike. Each call closes its indicator after 500 ms.
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // For example, load-more raises mPage to 3 and the request fails: mPage drops back
                // to 2. Refresh and first loads pass isfirst as true and keep page 1.
                if (!isfirst && mPage > 1) {
                    mPage--;
                }
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_pinglun:
                editinputdialog(mtrends.getNickname());
                break;
            case R.id.rl_dianzhan2:
                // The button stays disabled while the request is in flight so repeated taps can't
                // send overlapping toggles; both callbacks re-enable it.
                rl_dianzhan2.setEnabled(false);
                RequestParams params=new RequestParams();
                params.put("associateId",mtrends.getHealthId());
                params.put("mbrId",appPreferences.getString("mbrId",""));
                // The request asks for the opposite of the current status: "0" when the post is
                // liked, "1" otherwise.
                if (mtrends.getPointStatus()==1){
                    params.put("pointStatus","0");
                }else {
                    params.put("pointStatus","1");
                }
                params.put("pointType","0");
                Http.postTemp(Http.ADDNUM,params,new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        rl_dianzhan2.setEnabled(true);
                        // Local state flips only after the server succeeds, and mtrends still
                        // holds the old status here. For example, with status 1 and ff at 8, the
                        // icon switches to unliked, status becomes 0 and the label shows 7.
                        if (mtrends.getPointStatus()==1){
                            iv_attention2.setBackgroundResource(R.mipmap.recipe_zan);
                            mtrends.setPointStatus(0);
                            --ff;
                            tv_comment2.setText(ff+"");
                        }else {
                            iv_attention2.setBackgroundResource(R.mipmap.recipe_yizan);
                            mtrends.setPointStatus(1);
                            ++ff;
                            tv_comment2.setText(ff+"");
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        rl_dianzhan2.setEnabled(true);
                    }
                });
                // The animation plays right away, whatever the request's outcome.
                Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.dianzan_scale);
                iv_attention2.startAnimation(shake);
                break;
        }
    }
    /**
     * Builds and shows a bottom-anchored, full-width input dialog each time it is called. The text
     * argument is not used in the body.
     */
    public void editinputdialog(String text){
        getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        final ForbidEmojiEditText  et_input= (ForbidEmojiEditText) view.findViewById(R.id.et_input);
        TextView tv_send= (TextView) view.findViewById(R.id.tv_send);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the soft keyboard so the
        // dialog's input can receive typing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Dialog dialog=new Dialog(mContext,R.style.MyDialog);
        // The dialog is shown before its window attributes are changed. The width is set to the
        // display width and the content view is set after that.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p =window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        et_input.setHint("");
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Focus and the keyboard are requested after a 100 ms delay, giving the dialog's view time
        // to be attached before showSoftInput is called.
        et_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_input.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(et_input, 0);
                }
            }
        }, 100);
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the keyboard is hidden using that view's window
                // token.
                if (!hasFocus) {
                    //失去焦点时关闭软键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before validation, so empty or too-long input is
                // rejected with a toast and the typed text is lost.
                dialog.dismiss();
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "请输入评论");
                } else if (et_input.getText().toString().length() > 200) {
                    ToastUtil.normal("输入字数已超过最大限制字数");
                } else {
                    comment(et_input.getText().toString().trim());
                }
            }
        });
    }
    /**
     * Posts a first-level comment on this post for the stored member id. Success reloads comments
     * from page 1; failure only runs the handler's default behavior.
     */
    public void comment(String content){
        RequestParams params=new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId",""));
        params.put("content",content);
        params.put("healthId",mtrends.getHealthId());
        params.put("commentLevel",1);
        Http.postTemp(Http.ANSWERCOMM1,params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Gson gson =new Gson();
                BaseStatusBean bean = gson.fromJson(response,new TypeToken<BaseStatusBean>(){}.getType());
                // The list is refetched from page 1, and the
                // dialog's text is not kept.
                mPage = 1;
                pushIssue(true);
            }
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }
    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);//解除注册
        super.onDestroy();
    }

    /**
     * Releasing every Jzvd player on pause stops playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the video player has handled the back press, so the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
