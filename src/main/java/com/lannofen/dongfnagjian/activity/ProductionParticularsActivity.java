/*
 * Shows one shared work, identified by the "ShareId" extra, with its author, description, time,
 * like count and either a photo grid or a video poster, all filled from getWorksData. Below that,
 * it lists comments ten per page, using pull-to-refresh and load-more on one SmartRefreshLayout.
 * The field page is the paging counter, and both getCommnetList and postProduction read and change
 * it. Liking is optimistic: postPoint changes the icon and count first, then confirms or reverts
 * from the server reply. A posted comment triggers autoRefresh, which reloads page 1. A
 * HealthilyParticularsEvent arriving over EventBus re-fetches the work details.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ManCirclePhotoViewRVAdapter;
import com.lannofen.dongfnagjian.adapter.ProductionParticularsRvAdapter;
import com.lannofen.dongfnagjian.adapter.RecipeCommentRVItemAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CookbookCommentBeans;
import com.lannofen.dongfnagjian.bean.ProductionBean;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.bean.WorksBean;
import com.lannofen.dongfnagjian.event.AddressEvent;
import com.lannofen.dongfnagjian.event.HealthilyParticularsEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.FolderTextView;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductionParticularsActivity extends BaseActivity {


    private RecyclerView rv_particulars;

    private String heal_id = "55";
    private String user_id = "545";
    private long ff = 0;
    private ImageView iv_gif;

    private LinearLayoutManager linearLayoutManager;
    /**
     * detailID becomes the recipeId in postProduction and is passed to the works adapter. ShareId
     * is the key for work details, comments, likes and new comments.
     */
    private String detailID, ShareId;
    /**
     * bean holds the latest work detail response. postPoint and revertPoint read and change its
     * data, so they need a successful getWorksData first.
     */
    private WorksBean bean;
    private RelativeLayout rv_video;
    private JzvdStd jz_video;
    private ImageView iv_attention2;
    private RelativeLayout rl_dianzhan2;
    private TextView tv_follow2, tv_zan_num;
    private TextView tv_comment2;

    private ProductionParticularsRvAdapter productionRvAdapter;
    private RelativeLayout rl_photo;
    private FolderTextView tv_content;
    private TextView tv_times, tv_name, tv_commentnum;
    private CircleImageView iv_icon;
    private RecyclerView gridview;
    private TrendsInMomentsBean trends;
    /**
     * isPoint blocks a second like request while one is in flight. It is set before sending and
     * cleared in both callbacks.
     */
    private boolean isPoint;
    private RecyclerView rv_comment;
    private TextView tv_title;
    private LinearLayout ll_pinglun, ll_return;
    private RecipeCommentRVItemAdapter adapter;
    /**
     * beans is replaced by each comment response. The starting empty instance only supplies
     * getRows when the comment adapter is built.
     */
    private CookbookCommentBeans beans;
    /**
     * basebean is the last postProduction response. postProduction checks it before requesting a
     * further page.
     */
    private ProductionBean basebean;
    private SmartRefreshLayout smart_refresh;
    private List<ProductionBean.ProductionItem> productionBeans = new ArrayList<>();
    /**
     * total comes from the last postProduction response that had rows. It drives both the
     * end-of-list check and the threshold of 15 that starts auto load-more.
     */
    private int total;
    /**
     * photoImage is cleared and refilled from the comma-separated shareImg each time details load
     * with isVd 1.
     */
    private ArrayList<String> photoImage = new ArrayList<>();

    @Override
    public void setContentView() {
        // Registration here is paired with unregister in onDestroy, so firstLoadNewsInfo only
        // receives events while the activity exists.
        EventBusUtils.register(this);
        setContentView(R.layout.particulars_particulars_layout);
    }

    @Override
    public void initViews() {

        // getStringExtra returns null when the extra is absent. That null is then sent as the id
        // in every request below.
        detailID = getIntent().getStringExtra("detailID");
        ShareId = getIntent().getStringExtra("ShareId");

        smart_refresh = findViewById(R.id.smart_refresh);
        iv_gif = findViewById(R.id.iv_gif);
        rv_particulars = findViewById(R.id.rv_particulars);
        rv_video = findViewById(R.id.rv_video);
        jz_video = findViewById(R.id.jz_video);
        iv_attention2 = findViewById(R.id.iv_attention2);
        rl_dianzhan2 = findViewById(R.id.rl_dianzhan2);
        tv_follow2 = findViewById(R.id.tv_follow2);
        tv_comment2 = findViewById(R.id.tv_comment2);

        rl_photo = findViewById(R.id.rl_photo);
        tv_content = findViewById(R.id.tv_content);
        tv_times = findViewById(R.id.tv_times);
        tv_name = findViewById(R.id.tv_name);
        iv_icon = findViewById(R.id.iv_icon);
        gridview = findViewById(R.id.gridview);


        rv_comment = findViewById(R.id.rv_comment);
        tv_commentnum = findViewById(R.id.tv_commentnum);
        tv_zan_num = findViewById(R.id.tv_zan_num);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("作品详情");
        ll_pinglun = findViewById(R.id.ll_pinglun);
        // Load-more works by pulling up, but auto load-more starts off. It is switched on only
        // when postProduction sees a total of 15 or more.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    /**
     * Runs on the main thread for each HealthilyParticularsEvent. It reloads the details of the
     * same ShareId, so the like count and media are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstLoadNewsInfo(HealthilyParticularsEvent event) {
        getWorksData(ShareId);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);
        rl_dianzhan2.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the page-1 comment response replace the adapter data instead
                // of appending. finishRefresh runs right away, before the response arrives.
                page = 1;
                getCommnetList();
                smart_refresh.finishRefresh();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so the first load-more asks for page
                // 2 of 10 comments. Nothing rolls it back if that page comes back empty.
                page++;
                getCommnetList();
                smart_refresh.finishLoadMore();
            }
        });
    }

    /**
     * page is 1-based. Refresh resets it to 1, load-more increments it, a failed comment load
     * rolls it back, and postProduction also moves it. uppage stays 1 and is the page
     * postProduction asks for on refresh.
     */
    private int page = 1;
    private int uppage = 1;

    @Override
    public void initData() throws IOException {
        beans = new CookbookCommentBeans();
        // The description folds to two lines ending in "..." and a red " 查看详情" link that unfolds
        // it.
        tv_content.setForbidFold(false);
        tv_content.setFoldLine(2);
        tv_content.setEllipsize("...");
        tv_content.setUnfoldText(" 查看详情");
        tv_content.setFoldColor(Color.parseColor("#FC3738"));
        getWorksData(ShareId);
        // RESOURCE caches only the decoded resource on disk, so iv_gif is not decoded again from
        // the drawable on each load.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE); // 设置 DiskCacheStrategy 策略
        Glide.with(mContext)
                .load(R.mipmap.rank_vip)
                .apply(requestOptions)
                .into(iv_gif);

        linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two staggered columns with vertical scrolling turned off, so rv_particulars does not
        // scroll on its own. It lays out at the height of its items.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_particulars.setLayoutManager(staggeredGridLayoutManager);
        // The adapter gets productionBeans. postProduction later replaces or appends its rows
        // through setDataList and addAll.
        productionRvAdapter = new ProductionParticularsRvAdapter(mActivity, productionBeans, appPreferences, detailID);
        rv_particulars.setAdapter(productionRvAdapter);
        // With nested scrolling off, rv_comment does not take part in nested scroll with its
        // parent.
        rv_comment.setNestedScrollingEnabled(false);
        rv_comment.setFocusable(true);
        rv_comment.setFocusableInTouchMode(true);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        /*设置布局管理器*/
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_comment.setLayoutManager(manager);
        // The adapter must exist before getCommnetList runs, because the callback calls setData or
        // addData on it.
        adapter = new RecipeCommentRVItemAdapter(mContext, beans.getRows(), appPreferences);
        rv_comment.setAdapter(adapter);
        // The first comment request uses page 1, so its reply replaces the adapter data.
        getCommnetList();
    }

    /**
     * Sends a GET with shareId and the stored mbrId (empty string when none is stored); the
     * handler shows "加载中..." while it runs. Views are filled only when code is 200 and data is
     * present. isVd 1 shows the photo grid, 2 shows the video poster, and any other value leaves
     * both views as they were.
     */
    private void getWorksData(String ShareId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shareId", ShareId);
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.ZUOPINDEATIL, requestParams, new MyTextAsyncResponseHandler(mContext, "加载中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // bean is overwritten even when the code is not 200. A later postPoint reads that
                // object.
                bean = new Gson().fromJson(s, new TypeToken<WorksBean>() {
                }.getType());

                if (bean.getCode() == 200 && bean.getData() != null) {
                    tv_name.setText(bean.getData().getMbrName());
                    tv_content.setText(bean.getData().getDescription());
                    tv_times.setText(bean.getData().getCreateTime());
                    // tv_comment2 shows the like count, not the comment count. postPoint and
                    // revertPoint write to the same view.
                    tv_comment2.setText(bean.getData().getPointNum() + "");
                    tv_zan_num.setText(bean.getData().getPointNum() + "人点过赞");
                    Picasso.get().load(bean.getData().getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                    // pointType 0 means the current member has not liked the work. postPoint sends
                    // "1" and shows recipe_yizan in that case.
                    if (bean.getData().getPointType() == 0) {
                        iv_attention2.setBackgroundResource(R.mipmap.recipe_zan);
                    } else {
                        iv_attention2.setBackgroundResource(R.mipmap.recipe_yizan);
                    }
                    if (bean.getData().getIsVd() == 1) {
                        if (bean.getData().getShareImg() != null) {
                            photoImage.clear();
                            // "a.jpg,b.jpg" gives two entries. String.split drops trailing empty
                            // strings, so "a.jpg," gives only one.
                            String[] split = bean.getData().getShareImg().split(",");
                            for (String s1 : split) {
                                photoImage.add(s1);
                            }
                            // A new photo adapter and a three-column, non-scrolling grid are built
                            // on every load instead of reusing the previous ones.
                            ManCirclePhotoViewRVAdapter adapter = new ManCirclePhotoViewRVAdapter(mContext, photoImage);
                            gridview.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(gridview, View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rv_video, View.GONE);

                            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            gridview.setFocusable(true);
                            gridview.setFocusableInTouchMode(true);
                            gridview.setNestedScrollingEnabled(false);
                            gridview.setLayoutManager(gridLayoutManager);
                            gridview.setAdapter(adapter);
                        }
                    } else if (bean.getData().getIsVd() == 2) {
                        gridview.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(gridview, View.GONE);
                        rv_video.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rv_video, View.VISIBLE);

                        // Glide's frame option takes microseconds, so 1000000 picks the frame at
                        // one second. That frame becomes the poster of the JzvdStd player,
                        // center-cropped, with jiazai_21 shown while loading or on error.
                        if (!TextUtils.isEmpty(bean.getData().getShareVideo())) {
                            // 取视频帧作为封面
                            Glide.with(mcontext)
                                    .load(bean.getData().getShareVideo()).apply(
                                            new RequestOptions().frame(1000000).centerCrop().error(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21)).into(jz_video.posterImageView);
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

    //获取视频的缩略图
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        // Returns null when the source cannot be set or no frame is found, because those
        // exceptions are caught without rethrowing. From API 14, the overload that takes a header
        // map is used. The retriever is released in finally even after a failure.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

    /**
     * flag true means refresh: ask for uppage (1), re-enable load-more, and on rows replace the
     * list and set page to 2. flag false means next page: ask for page, and on rows append and
     * increment page. Before a next-page request, if total is positive and the adapter already
     * holds total items, load-more is disabled and no request is sent. For example, total 20 with
     * 20 items shown stops here.
     */
    public void postProduction(boolean flag) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("hot", 1);
        requestParams.put("pageSize", 10);
        requestParams.put("recipeId", detailID);
        if (!flag) {
            requestParams.put("pageNum", page + "");
        } else {
            requestParams.put("pageNum", uppage + "");
            smart_refresh.setEnableLoadMore(true);
        }
        if (!flag) {
            if (total > 0) {
                if (null != basebean && basebean.getRows().size() > 0 && total == productionRvAdapter.getItemCount()) {
                    smart_refresh.finishLoadMore();
                    smart_refresh.setEnableLoadMore(false);
                    return;
                }
            }
        }
        String URL = "http://api.example/api/v1/recipe/share/list";

        Http.getTemp(URL, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A body of exactly "1" is skipped without parsing and without finishing the
                // refresh or load-more state.
                if (s.equals("1")) {
                } else {
                    basebean = new Gson().fromJson(s, new TypeToken<ProductionBean>() {
                    }.getType());
                    if (null != basebean && basebean.getRows() != null && basebean.getRows().size() > 0) {
                        total = basebean.getTotal();
                        if (flag) {
                            page = 2;
                            productionRvAdapter.setDataList(basebean.getRows());
                        } else {
                            page++;
                            productionRvAdapter.addAll(basebean.getRows(), true);
                        }
                    }
                    // At 15 or more, autoLoadMore fires the load-more listener set in
                    // initListeners, which loads the next comment page. Below 15, load-more is
                    // turned off for the whole layout, comments included.
                    if (total >= 15) {
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore(true);
                    } else {
                        smart_refresh.finishLoadMore();
                        smart_refresh.setEnableLoadMore(false);
                    }
                    if (flag) {
                        smart_refresh.finishRefresh();
                    } else {
                        smart_refresh.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // A failed request finishes both refresh and load-more, so neither spinner stays
                // visible.
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }
        });
    }

    /**
     * Asks for page page of ten comments with cmtType "1". The page is copied into pageNum, so the
     * callback decides between replace and append by the page it actually requested, even if page
     * changes in the meantime.
     */
    private void getCommnetList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("associateId", ShareId);
        requestParams.put("pageNum", page);
        requestParams.put("pageSize", 10);
        requestParams.put("cmtType", "1");
        final int pageNum = page;

        Http.getTemp(Http.ZUOPINSHIPUCOMMENT, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                beans = new Gson().fromJson(s, new TypeToken<CookbookCommentBeans>() {
                }.getType());
                // The code is compared as the int 200 here, but as the string "200" for
                // BaseStatusBean in postPoint and comment. An empty page keeps the current list
                // but still updates the count.
                if (beans.getCode() == 200 && beans.getRows() != null) {
                    if (beans.getRows().size() > 0) {
                        if (pageNum == 1) {
                            adapter.setData(beans.getRows());
                        } else {
                            adapter.addData(beans.getRows());
                        }
                    }
                    // A total of 12 shows "12条评论".
                    tv_commentnum.setText(beans.getTotal() + "条评论");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Undoes the load-more increment. If page 3 fails, page goes back to 2, and the
                // next load-more asks for 3 again. A failed page 1 is not changed.
                if (pageNum > 1) {
                    page--;
                }
            }
        });
    }

    public void breakfast(String WorksID) {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Back closes the activity, ll_pinglun opens the comment dialog with an empty name, and
        // rl_dianzhan2 toggles the like.
        switch (v.getId()) {
            case R.id.ll_return: //返回
                finish();
                break;
            case R.id.ll_pinglun: //评论
                editinputdialog("");
                break;
            case R.id.rl_dianzhan2: //点赞
                postPoint();
                break;
            default:
                break;
        }
    }

    /**
     * Preconditions are that getWorksData has succeeded and bean holds data. The icon and count
     * change before the request is sent. For example, unliked with 5 likes shows 6 and sends
     * pointType "1". The icon and count are restored if the request fails.
     */
    public void postPoint() {
        if (isPoint) {
            return;
        }
        isPoint = true;
        // delta records the direction at send time: +1 for a like, -1 for an unlike. revertPoint
        // then undoes exactly the count change made below, whatever the reply.
        final int delta = bean.getData().getPointType() == 0 ? 1 : -1;
        RequestParams requestParams = new RequestParams();
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("associateId", ShareId);
        requestParams.put("pointtagType", "0");
        if (bean.getData().getPointType() == 0) {//判断是否点赞
            iv_attention2.setBackgroundResource(R.mipmap.recipe_yizan);
            requestParams.put("pointType", "1");

            // The icon and count change before the request is sent. bean's pointNum changes with
            // them so the next tap and revertPoint start from the shown value.
            tv_comment2.setText((Integer.valueOf(bean.getData().getPointNum()) + 1) + "");
            bean.getData().setPointNum(bean.getData().getPointNum() + 1);

        } else {
            iv_attention2.setBackgroundResource(R.mipmap.recipe_zan);
            requestParams.put("pointType", "0");
            tv_comment2.setText((bean.getData().getPointNum() - 1) + "");
            bean.getData().setPointNum(bean.getData().getPointNum() - 1);
        }
        //点赞
        Http.postTemp(Http.SHIPUZAN, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                isPoint = false;
                BaseStatusBean bean1 = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                // A 200 reply with null data is reverted like a failure.
                if (bean1.getCode().equals("200")) {
                    if (bean1.getData() != null) {
                        // pointType flips only after the server confirms. A failed request
                        // restores the icon and count.
                        if (bean.getData().getPointType() == 0) {//判断是否点赞
                            bean.getData().setPointType(1);
                        } else {
                            bean.getData().setPointType(0);
                        }
                    } else {
                        revertPoint(delta);
                    }
                    // AddressEvent is posted for every 200 reply, including one whose change was
                    // just reverted.
                    EventBusUtils.post(new AddressEvent());
                } else {
                    revertPoint(delta);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                isPoint = false;
                revertPoint(delta);
            }
        });
    }

    /**
     * pointType has not been flipped when revertPoint runs, so it still gives the pre-tap icon.
     * Example: a like moved the count from 5 to 6 with delta 1; revert sets 5 and, with pointType
     * still 0, shows recipe_zan.
     */
    private void revertPoint(int delta) {
        bean.getData().setPointNum(bean.getData().getPointNum() - delta);
        tv_comment2.setText(bean.getData().getPointNum() + "");
        iv_attention2.setBackgroundResource(bean.getData().getPointType() == 0 ? R.mipmap.recipe_zan : R.mipmap.recipe_yizan);
    }

    /**
     * Builds a comment dialog at the bottom of the screen, as wide as the display. The hint is
     * "正在回复 " plus the name, so an empty name gives "正在回复 :".
     */
    public void editinputdialog(String string) {
        getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        final ForbidEmojiEditText et_input = (ForbidEmojiEditText) view.findViewById(R.id.et_input);
        final TextView sendView = (TextView) view.findViewById(R.id.tv_send);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        // The dialog is shown before its window gravity, width and content are set. Those settings
        // are applied to the window that is already showing.
        dialog.show();
        VdsAgent.showDialog(dialog);
        // 对话框显示在底部
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth(); //设置dialog的宽度为当前手机屏幕的宽度
        window.setAttributes(p);
        window.setContentView(view);
        et_input.setHint("正在回复 " + string + ":");
        // The 100 ms delay gives the dialog's window time to appear before focus is requested and
        // the soft keyboard is shown.
        et_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                //请求获得焦点
                et_input.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(et_input, 0);
                }
            }
        }, 100);

        // The keyboard is hidden whenever the input loses focus.
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });

        // The dialog closes first either way. Trimmed empty text only shows a toast, and any other
        // text is sent through comment.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "请输入评论");
                } else {
                    comment(et_input.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Posts the comment for ShareId with cmtType "1". On code "200" with data it shows a toast and
     * calls autoRefresh. That runs onRefresh, which sets page to 1 and reloads the first comment
     * page so the new comment appears. Failures show nothing beyond what the handler does.
     */
    public void comment(String Str) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("associateId", ShareId);
        requestParams.put("content", Str);
        requestParams.put("mbrId", appPreferences.getString("mbrId", ""));
        requestParams.put("cmtType", "1");

        Http.postTemp(Http.ADDCOMMENTSHIPU, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                BaseStatusBean bean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) {
                        ToastUtils.shortToast(mContext, "评论成功");
                        smart_refresh.autoRefresh();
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
    protected void onDestroy() {
        // Matches the register call in setContentView so EventBus stops delivering to this
        // activity once it is destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all Jzvd players stops playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handles the back press itself. In that case
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
