/*
 * Fills one detail tab chosen by status. Status 0 renders the HTML held in Url inside a WebView,
 * status 1 loads and lists the comments for goods_id, and any other value loads recommended goods
 * into a one-column grid. onCreateView restores the status, goods_id and Url saved by
 * onSaveInstanceState, inflates the layout and runs initView. initView creates the comment adapter
 * and calls addData(true) once. Network answers arrive in MyTextAsyncResponseHandler callbacks
 * that parse the JSON with Gson and bind it to the RecyclerView. After each page load,
 * ArticleWebViewClient runs imgReset to fit images to the view width.
 */
package com.lannofen.dongfnagjian.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.AllCommentActivity;
import com.lannofen.dongfnagjian.adapter.AllCommentRVAdapter;
import com.lannofen.dongfnagjian.adapter.DetailsRVAdapterVideo;
import com.lannofen.dongfnagjian.bean.CommentDetailsBean;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.bean.TeamFragmentBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.DeviceUtils;
import com.lannofen.dongfnagjian.view.StaggeredSpaceItemDecorationBottom;

import java.util.ArrayList;
import java.util.List;

public class VideoSourceParticularsFragment extends BaseFragment {


    private RecyclerView recyclerView;

    private List<TeamFragmentBean> teamFragmentBeans;
    int status = -1;
    private DetailsRVAdapterVideo commodityAdapter;
    private AllCommentRVAdapter commentadapter;
    private RelativeLayout rl_comment;
    private boolean isrefreshpage;
    private List<CommentDetailsBean.CommentDetailsBeanDetail> list;
    private TextView tv_all;
    private TextView tv_comment;
    /**
     * Default id used until setGoods_id replaces it; saved and restored with the instance state.
     */
    private String goods_id = "77";
    private int page = 1;
    private int uppage = 1;
    private int totlesize = 0;
    private WebView webview;
    /**
     * Holds the HTML body that getHtmlData wraps and the WebView renders, not an address that is
     * loaded directly.
     */
    private String Url = "77";



    /**
     * Must be called before onCreateView runs for the status 1 request to send this id.
     */
    public void setGoods_id(String goods_ids) {
        goods_id = goods_ids;
    }

    public void setUrl(String s) {
        this.Url = s;
    }




    public VideoSourceParticularsFragment() {

    }

    public VideoSourceParticularsFragment(int type) {
        setType(type);
    }

    private static final String ARG = "arg";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores the values set through the setters, so a fragment recreated through the
        // no-argument constructor keeps its tab and content.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt("status", status);
            goods_id = savedInstanceState.getString("goods_id", goods_id);
            Url = savedInstanceState.getString("Url", Url);
        }

            // Inflated with no parent, so the root view's layout_ attributes from the XML are not
            // applied.
            View  view = inflater.inflate(R.layout.video_source_particulars_rv_item_layout, null);
        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putInt("status", status);
        outState.putString("goods_id", goods_id);
        outState.putString("Url", Url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
       list = new ArrayList<>();
        rl_comment = view.findViewById(R.id.rl_comment);
        tv_all = view.findViewById(R.id.tv_all);
        tv_comment = view.findViewById(R.id.tv_comment);
        recyclerView = view.findViewById(R.id.recyclerView);
        webview = view.findViewById(R.id.webview);
        teamFragmentBeans = new ArrayList<>();

        // A linear layout for the comment list; the recommendation branch replaces it with a
        // one-column staggered grid when its answer arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built over the still-empty list and attached to the RecyclerView only after the comments
        // have loaded.
        commentadapter = new AllCommentRVAdapter(getActivity(),list,appPreferences);
       addData(true);

    }
    public void addData(boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("telephone", ""));
        // The parsed response is stored but not used for the page. The web view shows Url and is
        // set up before the request is sent.
        if (status == 0) {
            // The WebView is shown only for this tab; the VdsAgent call reports the same
            // visibility change to the GrowingIO SDK.
            webview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) webview, View.VISIBLE);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new ArticleWebViewClient());
            WebSettings webSettings = webview.getSettings();

            webSettings.setJavaScriptEnabled(true);
            // With file access off, the loaded HTML cannot read local files through file URLs.
            webSettings.setAllowFileAccess(false);

            webSettings.setBuiltInZoomControls(false);
            String html = getHtmlData(Url);
            // A null base URL means relative paths in the HTML have no host to resolve against.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL((View) webview, null, html, "text/html", "utf-8", null);
            // LOAD_CACHE_ELSE_NETWORK uses cached resources, even expired ones, before going to
            // the network.
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.getSettings().setJavaScriptEnabled(true);
            Http.postTempJson(Http.MYTEAM, "", params, new MyTextAsyncResponseHandler(getActivity(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    teamFragmentBeans =  new Gson().fromJson(s, new TypeToken<List<TeamFragmentBean>>() {
                    }.getType());
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                }
            });
        } else if (status == 1) {
            rl_comment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) rl_comment, View.VISIBLE);

            // With no goods id the comment header is still shown, but no request is sent.
            if (goods_id == null) {
                return;
            }
            // Uses the same key as above, so this replaces the earlier mobile value with the same
            // string.
            params.put("mobile", appPreferences.getString("telephone", ""));
            params.put("goods_id", goods_id);
            com.lannofen.dongfnagjian.htpp.Http.postTemp("http://shop.example/api/v1/goods/cmt/list", params, new MyTextAsyncResponseHandler(getActivity(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);


                    // The header count is the number of rows in this answer; for example, 3 rows
                    // put 3 in the parentheses.
                    final CommentDetailsBean commentDetailsBean = new Gson().fromJson(s, new TypeToken<CommentDetailsBean>() {
                    }.getType());
                    //设置头    数据
                    tv_comment.setText("宝贝评价("+commentDetailsBean.getRows().size()+")");

                    //全部评论跳转
                    tv_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The listener exists only after comments have loaded; it passes
                            // goods_id on to AllCommentActivity.
                            Intent intent = new Intent(mActivity, AllCommentActivity.class);
                            intent.putExtra("goods_id",goods_id);
                            startActivity(intent);
                        }
                    });
                    //详情评论数据
                    commentadapter.setData(commentDetailsBean.getRows());
                    // The adapter is attached after setData, so the list first appears already
                    // filled.
                    recyclerView.setAdapter(commentadapter);

                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);

                }
            });
        } else {
            //首页随机推荐
            Http.postTempJson(Http.RANDGOODS, "", params, new MyTextAsyncResponseHandler(getContext(), "") {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    List<DetailsGoodsBean> teamFragmentBean =  new Gson().fromJson(s, new TypeToken<List<DetailsGoodsBean>>() {
                    }.getType());

                    // Spacing of 3 dp, converted to pixels for the current screen density.
                    StaggeredSpaceItemDecorationBottom staggeredSpaceItemDecoration = new StaggeredSpaceItemDecorationBottom(0, DeviceUtils.dpToPixel(getActivity(), 3));
                    // A one-column vertical staggered grid that replaces the linear manager set in
                    // initView.
                    final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.addItemDecoration(staggeredSpaceItemDecoration);
                    recyclerView.setLayoutManager(layoutManager);
                    commodityAdapter = new DetailsRVAdapterVideo(getActivity(),teamFragmentBean,appPreferences);
                    recyclerView.setAdapter(commodityAdapter);
                    commodityAdapter.setDataList(teamFragmentBean);

                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);

                }
            });

        }
    }

    /**
     * Wraps a body fragment in a full HTML page. The viewport meta fixes the width to the device
     * and disables pinch zoom. The CSS fits images to the width and strips border, margin and
     * padding. An empty paragraph with a line break goes before the body, so "<p>A</p>" becomes
     * head + "<p><br/></p><p>A</p>" + end.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style><style>*,body,html,div,p," + "img{border:0;margin:0;padding:0;} </style></head><body>";
        String end = "</body></html>";
        bodyHTML = "<p><br/></p>" + bodyHTML;
        return head + bodyHTML + end;
    }

    public void setType(int type) {
        this.status = type;
    }



    /**
     * Keeps link navigation inside this WebView and fixes image sizes after each page load.
     */
    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs once the page has loaded, so the script reaches every img element in it.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            VdsAgent.loadUrl((View) view, url);
            // Returning true tells the WebView the URL was handled, because loadUrl above has
            // already started the navigation.
            return true;
        }
    }
    /**
     * Gives the same in-view link handling as ArticleWebViewClient, without the image reset when a
     * page finishes.
     */
    private class myWebclient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            VdsAgent.loadUrl((View) view, url);
            return true;
        }

    }

    /**
     * Loads a javascript: URL that sets each img's maximum width to 100% and its height to auto,
     * applying the same limits as the CSS in getHtmlData to the live page; VdsAgent receives the
     * identical script.
     */
    private void imgReset() {
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
        VdsAgent.loadUrl((View) webview, "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }


}
