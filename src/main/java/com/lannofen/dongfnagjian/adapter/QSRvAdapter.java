/*
 * Shows a list of notices. Each row has a thumbnail, a time and a title, and renders the notice's
 * HTML body in its own WebView. The list is held by reference and replaced through setData, and
 * each bind reads its row from that list by index. Every body is wrapped by getHtmlData before
 * loading, both in the row's WebView and in the WebViewActivity opened when the row is tapped.
 * myWebclient keeps link clicks inside the row's WebView instead of leaving the app.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.bean.MessageBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class QSRvAdapter extends RecyclerView.Adapter<QSRvAdapter.ViewHolder> {

    private Context mcontext;
    private AppPreferences mappPreferences;
    private List<MessageBean.MessageList> dataList;

    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next redraw. The
     * list must not be null, because getItemCount calls size() on it directly.
     */
    public QSRvAdapter(Activity context, List<MessageBean.MessageList> beanList, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = beanList;
        this.mappPreferences = appPreferences;
    }

    /**
     * Swaps in a new list and redraws every row. There is no item-level diff, so all visible
     * WebViews reload their HTML.
     */
    public void setData(List<MessageBean.MessageList> beanList){
        this.dataList = beanList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.qs_rv_layout, null, false);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.setData(i);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundAngleImageView2 iv_icon;
        private TextView tv_time,tv_title;
        private WebView webview;
        public LinearLayout ll_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = (RoundAngleImageView2) itemView.findViewById(R.id.iv_icon);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            webview = (WebView) itemView.findViewById(R.id.webview);
            tv_title=itemView.findViewById(R.id.tv_title);
            ll_commodity = (LinearLayout) itemView.findViewById(R.id.ll_commodity);
        }

        public void setData(int i) {
            // Picasso shows jiazai_21 until the thumbnail arrives. Every bind sets the image
            // again, so a recycled holder never keeps the previous row's picture.
            Picasso.get().load(dataList.get(i).getThumbnail()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            tv_time.setText(dataList.get(i).getCreateTime());
            tv_title.setText(dataList.get(i).getNoticeTitle());
            // Holds the same settings object that webview.getSettings() returns, so the
            // setTextZoom call further down changes this WebView.
            WebSettings settings = webview.getSettings();
            // 设置WebView属性，能够执行Javascript脚本
            webview.getSettings().setJavaScriptEnabled(true);
            // The WebView is set up again on every bind because holders are recycled; each bind
            // applies the same settings, whatever the row.
            webview.getSettings().setAllowFileAccess(true);
            webview.getSettings().setBuiltInZoomControls(false);
            // A null base URL gives the page no origin, so any relative links or image paths in
            // the content will not resolve. VdsAgent is passed the same arguments on the next
            // line.
            webview.loadDataWithBaseURL(null, getHtmlData(dataList.get(i).getContent()), "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL(webview,null,getHtmlData(dataList.get(i).getContent()), "text/html", "utf-8", null);
            // LOAD_CACHE_ELSE_NETWORK uses cached resources when present, even if they have
            // expired, and only goes to the network on a cache miss.
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.getSettings().setJavaScriptEnabled(true);
            // Installs myWebclient, so a link tapped inside the body opens in this row's WebView.
            webview.setWebViewClient(new myWebclient());
            // Text is drawn at 40 percent of its normal size, so a 20px font shows at about 8px.
            settings.setTextZoom(40);
            // The listener captures index i from this bind. notifyDataSetChanged rebinds every
            // row, so the captured index is refreshed whenever the list is replaced.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mcontext, WebViewActivity.class);
                    // The extra named "url" carries the full wrapped HTML document, not an
                    // address. The type value "1" goes with it to WebViewActivity.
                    intent.putExtra("url", getHtmlData(dataList.get(i).getContent()));
                    intent.putExtra("type", "1");
                    mcontext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 包装HTML内容，使图片适应屏幕宽度
     * @param str
     * @return
     */
    private String getHtmlData(String str) {

        // The viewport fixes the page to device width with no user scaling. The CSS caps images at
        // 100% width with automatic height, and removes borders, margins and padding. A blank
        // paragraph with a line break opens the body.
        String head = "<html>"
                + "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                + "<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} "
                + "</style></head>"
                + "<body>"
                + "<p><br/></p>";
        String foot = "</body>"
                + "</html>";
        // For "<p>Hi</p>" this returns head + "<p>Hi</p>" + "</body></html>". Null content becomes
        // the text "null" through Java string concatenation.
        return head + str + foot;

    }
    /**
     * 自定义webclient 在当前WebView中打开链接
     */
    private class myWebclient extends WebViewClient {
        /**
         * Loads the requested URL in the same WebView and returns true, which tells the WebView
         * the app has handled the navigation itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
            view.loadUrl(url);
            VdsAgent.loadUrl(view,url);
            // 保持当前Activity状态，即不用新建Activity。该方法返回值意味着在重载WebView时应用程序是否处理Url请求事件；
            return true;
        }
    }
}
