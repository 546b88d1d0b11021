/*
 * Shows the light-recipe home screen: four category tiles that open CookbookActivity, per-category
 * recipe counts, and a list of recommended videos that plays items in an overlay player.
 * Pull-to-refresh and load-more both go through postGoodsIndex, which shares page, uppage, total
 * and trace between calls to choose the page to request and to decide when loading stops.
 * getDietaryNum runs once at start and only fills the tile labels. Playback is released when the
 * overlay is closed, when a new video starts and when the activity pauses.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.EasyRecipeRVAdapter;
import com.lannofen.dongfnagjian.bean.DietaryNumBean;
import com.lannofen.dongfnagjian.bean.TraceToTheSourceBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *  轻食谱 首页
 */
public class EasyRecipeActivity extends BaseActivity {

    private LinearLayout ll_return, ll_01, ll_02, ll_03, ll_04;
    private RecyclerView rv_recipe;
    private TextView tv_title, tv_content1, tv_content2, tv_content3, tv_content4;
    private Animation operatingAnim;  //旋转动画
    private EasyRecipeRVAdapter adapter;
    private List<TraceToTheSourceBean.TraceToTheSourceItem> datalist;
    private SmartRefreshLayout smart_refresh;
    private RelativeLayout rl_video;
    private JzvdStd jz_video;            //视频播放
    private ImageView video_close;  //关闭视频按钮
    /**
     * page is the next page for load-more: set to 2 by a refresh and incremented after each
     * successful load-more. uppage is never changed here, so a refresh always asks for page 1.
     * total is the server's row count, 0 until the first non-empty response.
     */
    private int page = 1, total, uppage = 1;
    /**
     * Last parsed list response; the load-more guard in postGoodsIndex only applies once this
     * holds rows.
     */
    private TraceToTheSourceBean trace;

    @Override
    public void setContentView() {
        setContentView( R.layout.easy_recipe_layout );
    }

    @Override
    public void initViews() {
        ll_01 = findViewById( R.id.ll_01 );
        ll_02 = findViewById( R.id.ll_02 );
        ll_03 = findViewById( R.id.ll_03 );
        ll_04 = findViewById( R.id.ll_04 );
        tv_content4 = findViewById( R.id.tv_content4 );
        rl_video = findViewById( R.id.rl_video );
        video_close = findViewById( R.id.video_close );
        jz_video = (JzvdStd) findViewById( R.id.jz_video );
        ll_return = (LinearLayout) findViewById( R.id.ll_return );
        tv_title = findViewById( R.id.tv_title );
        tv_title.setText( "轻食谱" );
        rv_recipe = findViewById( R.id.rv_recipe );
        tv_content1 = findViewById( R.id.tv_content1 );
        tv_content2 = findViewById( R.id.tv_content2 );
        tv_content3 = findViewById( R.id.tv_content3 );
        smart_refresh = findViewById( R.id.smart_refresh );
        // Load-more stays off until the first refresh request turns it on in postGoodsIndex.
        smart_refresh.setEnableLoadMore( false );
        smart_refresh.setEnableRefresh( true );
    }

    @Override
    public void initListeners() {
        video_close.setOnClickListener( this );
        ll_return.setOnClickListener( this );
        ll_01.setOnClickListener( this );
        ll_02.setOnClickListener( this );
        ll_03.setOnClickListener( this );
        ll_04.setOnClickListener( this );
        //下拉刷新
        smart_refresh.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postGoodsIndex( true );
            }
        } );
        //上拉加载
        smart_refresh.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                postGoodsIndex( false );
            }
        } );
    }

    @Override
    public void initData() throws IOException {
        // The success callback of this request writes to adapter, which is only created further
        // down in this method.
        postGoodsIndex( true );
        getDietaryNum();
        datalist = new ArrayList<>();
        // Vertical scrolling is disabled on the manager and nested scrolling is off below, so the
        // list never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager( mContext ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation( RecyclerView.VERTICAL );
        rv_recipe.setNestedScrollingEnabled( false );
        rv_recipe.setLayoutManager( manager );
        // The adapter starts with the empty datalist; rows arrive later through setDataList on
        // refresh and addAll on load-more.
        adapter = new EasyRecipeRVAdapter( mActivity, datalist, appPreferences );
        rv_recipe.setAdapter( adapter );
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick( this, v );
        // Built for every click but used only by the four tiles, each passing its own type string
        // "1" to "4".
        Intent intent = new Intent( mContext, CookbookActivity.class );
        switch (v.getId()) {
            case R.id.ll_01:
                intent.putExtra( "type", "1" );
                startActivity( intent );
                break;
            case R.id.ll_02:
                intent.putExtra( "type", "2" );
                startActivity( intent );
                break;
            case R.id.ll_03:
                intent.putExtra( "type", "3" );
                startActivity( intent );
                break;
            case R.id.ll_04:
                intent.putExtra( "type", "4" );
                startActivity( intent );
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.video_close:          //关闭视频
                // Releasing the player before hiding the overlay stops playback instead of leaving
                // it running in a hidden view.
                JzvdStd.releaseAllVideos();
                rl_video.setVisibility( View.GONE );
                VdsAgent.onSetViewVisibility( rl_video, View.GONE );
                break;
        }
    }

    /**
     * 旋转动画
     *
     * @param img
     */
    private void rotate(ImageView img) {
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation( this, R.anim.tip );
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator( lin );
        }
        if (operatingAnim != null) {
            img.startAnimation( operatingAnim );
        }
    }

    /**
     * isRefreview true requests page uppage and re-enables load-more; false requests page. Page
     * size is fixed at 10. Example: after a refresh page is 2, so the next load-more asks for page
     * 2 and then sets page to 3.
     */
    public void postGoodsIndex(boolean isRefreview) {

        RequestParams params = new RequestParams();
        params.put( "isRecommend", "1" );
        params.put( "pageSize", "10" );
        params.put( "vdType", "2" );
        if (!isRefreview) {
            params.put( "pageNum", "" + page );
        } else {
            params.put( "pageNum", "" + uppage );
            smart_refresh.setEnableLoadMore( true );
        }

        //当显示数量等于总数且总数>0时不再请求，关闭加载更多
        if (!isRefreview && total > 0 && trace != null && trace.getRows() != null && trace.getRows().size() > 0) {
            if (total == adapter.getItemCount()) {
                smart_refresh.finishLoadMore();
                smart_refresh.setEnableLoadMore( false );
                return;
            }
        }
        Http.getTemp( "http://api.example/api/v1/video/list", params, new MyTextAsyncResponseHandler( mContext, "" ) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess( content );
                Gson gson = new Gson();
                // trace is replaced by every response, including one with no rows.
                trace = gson.fromJson( content, new TypeToken<TraceToTheSourceBean>() {
                }.getType() );
                if (trace != null && trace.getRows() != null) {
                    if (trace != null && trace.getRows() != null && trace.getRows().size() > 0) {
                        total = trace.getTotal();
                        // A refresh replaces the list and resets page to 2; a load-more appends.
                        if (isRefreview) {
                            page = 2;
                            adapter.setDataList( trace.getRows() );
                        } else {
                            page++;
                            adapter.addAll( trace.getRows(), true );
                        }
                    }
                    // autoLoadMore fires the load-more listener at once, so pages chain. Example
                    // with total 23: page 1 gives 10 rows, page 2 gives 20, page 3 gives 23, and
                    // the next call is stopped by the guard above. With total below 10, load-more
                    // is switched off after the first page.
                    if (total >= 10 && trace.getRows().size() > 0) {
                        smart_refresh.setEnableAutoLoadMore( true );
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore( true );
                    } else {
                        smart_refresh.finishLoadMore();
                        smart_refresh.setEnableLoadMore( false );
                    }
                }
                // Both indicators are closed after every response, whichever action started it.
                smart_refresh.finishRefresh( 500 );
                smart_refresh.finishLoadMore( 500 );
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure( error );
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again.
                smart_refresh.finishRefresh( 500 );
                smart_refresh.finishLoadMore( 500 );
            }
        } );
    }

    /**
     * 获取饮食食谱数量
     */
    public void getDietaryNum() {
        RequestParams params = new RequestParams();
        Http.getTemp( Http.DIETARYNUM, params, new MyTextAsyncResponseHandler( mContext, "" ) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess( content );
                Gson gson = new Gson();
                DietaryNumBean dietaryNumBean = gson.fromJson( content, new TypeToken<DietaryNumBean>() {
                }.getType() );
                // Labels are only touched when the response code is 200 and data is present.
                if (dietaryNumBean.getCode() == 200 && dietaryNumBean.getData() != null) {
                    for (int i = 0; i < dietaryNumBean.getData().size(); i++) {
                        if (dietaryNumBean.getData().get( i ).getRecipeType() == 1) {
                            tv_content1.setText( "babreakfast·" + dietaryNumBean.getData().get( i ).getCount() + "道" );
                        } else if (dietaryNumBean.getData().get( i ).getRecipeType() == 2) {
                            tv_content2.setText( "lunch·" + dietaryNumBean.getData().get( i ).getCount() + "道" );
                        } else if (dietaryNumBean.getData().get( i ).getRecipeType() == 3) {
                            tv_content3.setText( "supper·" + dietaryNumBean.getData().get( i ).getCount() + "道" );
                        } else if (dietaryNumBean.getData().get( i ).getRecipeType() == 4) {
                            tv_content4.setText( "snacks·" + dietaryNumBean.getData().get( i ).getCount() + "道" );
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure( error );
            }
        } );
    }

    /**
     * Shows the overlay, then releases any video already playing so only this one runs, and starts
     * url with title in screen mode 0.
     */
    public void showDlialog(String url, String title) {
        rl_video.setVisibility( View.VISIBLE );
        VdsAgent.onSetViewVisibility( rl_video, View.VISIBLE );
        Jzvd.releaseAllVideos();
        jz_video.setUp( url, title, 0 );
        jz_video.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
