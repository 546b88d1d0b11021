/*
 * Shows one product's reviews in a paged list under a strip of label tags with the first tag
 * preselected. initViews reads goods_id from the intent, and initData builds the tags and the
 * adapter and then asks for the first page. Load-more calls postNewassess(false), and a refresh
 * calls postNewassess(true). postNewassess fetches 15 rows a time for that product, then either
 * replaces or appends them. The server's total, kept in totlesize, is state shared across calls
 * that decides whether load-more stays enabled.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lannofen.dongfnagjian.adapter.AllCommentRVAdapter;
import com.lannofen.dongfnagjian.bean.CommentDetailsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
查看所有商品评价的页面
*/

public class AllCommentActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smart_refresh;
    private TagFlowLayout mFlowLayout;
    private RecyclerView rv_comment;
    private AllCommentRVAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<String> mVals;
    private LinearLayout ll_title,ll_return;
    private ImageView img_left;
    private TextView tv_title;
    private String goods_id;
    private List<CommentDetailsBean.CommentDetailsBeanDetail> list;
    /**
     * page is the page load-more asks for next. A refresh sets it to 2 and it rises only after
     * rows are appended. uppage is the page a refresh asks for and stays 1.
     */
    private int page = 1,uppage=1;
    /**
     * Set true when a load-more appends rows, and cleared when a load-more arrives while the total
     * is 15 or less.
     */
    private boolean isrefreshpage;
    /**
     * Total review count reported by the last successful response. It stays 0 until then, and the
     * guard in postNewassess ignores it while it is 0.
     */
    private int totlesize = 0;
    @Override
    public void setContentView() {
        setContentView(R.layout.all_comment_layout);
    }

    @Override
    public void initViews() {

        smart_refresh = findViewById(R.id.smart_refresh);
        mFlowLayout =findViewById(R.id.flowlayout);
        rv_comment  =findViewById(R.id.rv_comment);
        ll_title    =findViewById(R.id.ll_title);
        ll_return   =findViewById(R.id.ll_return);
        img_left    =findViewById(R.id.img_left);
        tv_title    =findViewById(R.id.tv_title);
        tv_title.setText("商品评价");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        // Sent as goodsId with every request; it is null if the caller passed no "goods_id" extra.
        goods_id    =getIntent().getStringExtra("goods_id");

        ll_title.setBackgroundColor(Color.parseColor("#534858"));
        img_left.setBackgroundResource(R.mipmap.return_icon);
        // Pull-to-refresh is off, so the refresh path runs from initData, while load-more (by
        // gesture or autoLoadMore) drives later pages.
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setEnableLoadMore(true);
    }

    @Override
    public void initData() throws IOException {

        mVals = new ArrayList<>();
        mVals.add("全部");
        mVals.add("图/视频");
        mVals.add("好评");
        mVals.add("质量不错");
        mVals.add("中评");
        mVals.add("差评");

        list     = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comment.setLayoutManager(linearLayoutManager);

        // The adapter gets the same list instance that initData just created.
        adapter = new AllCommentRVAdapter(mContext, list,appPreferences);
        rv_comment.setAdapter(adapter);

        // A limit of one makes the tags single-choice; the next lines mark index 0 as selected
        // before any data arrives.
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.comment_tv_item, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.getAdapter().setSelectedList(0);
        //获取评论列表数据
        postNewassess(true);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                postNewassess(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                postNewassess(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Passes the click to the GrowingIO agent before the app handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.ll_return:
                finish();
                break;
        }
    }

    /**
     * Picks the page (uppage for a refresh, page for load-more), then requests it and updates the
     * adapter and the refresh layout from the answer.
     */
    public void postNewassess(boolean isrefresh){
        RequestParams params=new RequestParams();
        params.put("goodsId",goods_id);   //当前展示的商品
        if(isrefresh){
            params.put("pageNum",uppage);   //第几页
        }else{
            params.put("pageNum",page);   //第几页
        }
        params.put("pageSize",15);        //每页条数
        if (!isrefresh){
            // On load-more, stops without a request once the adapter holds as many items as the
            // server's total, e.g. total 20 and 20 items shown.
            if (totlesize>0&&totlesize==adapter.getItemCount()){
                smart_refresh.finishLoadMore();
                smart_refresh.setEnableLoadMore(false);
                return;
            }
        }
        Http.getTemp("http://shop-api.example/api/v1/goods/cmt/list",params,new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Gson gson = new Gson();
                CommentDetailsBean detailsBean  = gson.fromJson(response, new TypeToken<CommentDetailsBean>() {}.getType());
                if (detailsBean!=null){
                    // The total is read even when the page has no rows, so the guard above sees
                    // the latest count.
                    totlesize = detailsBean.getTotal();
                }
                // A page with no rows changes neither the list nor the page counter; only the
                // indicators below are finished.
                if (detailsBean!=null&&detailsBean.getRows().size()>0){
                    if (isrefresh){
                        page = 2;
                        // A refresh replaces the shown rows, so the next load-more asks for page
                        // 2.
                        adapter.setData(detailsBean.getRows());
                    }else{
                        // If the total is 15 or less, a load-more answer is not appended and page
                        // does not advance. If it is larger, rows are appended: with total 40,
                        // page 2 brings 15 rows and page becomes 3.
                        if(totlesize<=15){
                            if (isrefreshpage){
                                isrefreshpage = false;
                            }
                        }else{
                            isrefreshpage = true;
                            adapter.addData(detailsBean.getRows());
                            page=page+1;
                        }

                    }
                    // With 15 or more in total, autoLoadMore triggers the next load-more, so pages
                    // chain until the guard sees the adapter count reach the total.
                    if (totlesize>=15){
                        smart_refresh.setEnableAutoLoadMore(true);
                        smart_refresh.autoLoadMore();
                        smart_refresh.setEnableLoadMore(true);
                    }else{
                        smart_refresh.finishLoadMore();//列表全部加载完毕;
                        smart_refresh.setEnableLoadMore(false);
                    }
                }
                // Finishes whichever indicator is running, after 500 ms, on every success path
                // including empty or null answers.
                smart_refresh.finishLoadMore(500);
                smart_refresh.finishRefresh(500);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                smart_refresh.finishRefresh(500);
                smart_refresh.finishLoadMore(500);
            }
        });
    }
}
