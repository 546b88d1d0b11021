/*
 * Shows either a web address or an HTML string, both passed as the "url" extra, in a WebView, with
 * "title" and "type" extras choosing the header. type decides both header text and how url is
 * used: no type hides the header and loads url as an address, "6" loads it as an address under the
 * title extra, and any other value renders url as HTML text. JavaScript is enabled and two bridge
 * objects are exposed: "goods" opens CommodityDetailsActivity for a goods id and "gobackff" closes
 * the screen. The back key steps through WebView history before finishing.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.io.IOException;

public class WebViewActivity extends BaseActivity {
    private String title, url, type;
    private WebView webview;
    private LinearLayout ll_title, ll_return;
    private TextView tv_title;

    @Override
    public void setContentView() {
        setContentView(R.layout.webview_activity_layout);
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        webview = findViewById(R.id.webview);
        ll_title = findViewById(R.id.ll_title);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        // "3" and "5" get fixed detail headings, "4" and "6" show the title extra, and any other
        // value shows a message-detail heading; with no type the header is hidden later in
        // initData.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("3")) {
                tv_title.setText("商品详情");
            } else if (type.equals("4")) {
                tv_title.setText(title);
            } else if (type.equals("5")) {
                tv_title.setText("详情");
            } else if (type.equals("6")) {
                tv_title.setText(title);
            } else {
                tv_title.setText("消息详情");
            }
        }
    }

    @Override
    public void initData() throws IOException {
        webview = (WebView) findViewById(R.id.webview);
        WebSettings Settings = webview.getSettings();

        Settings.setJavaScriptEnabled(true);// 开启JavaScript支持
        Settings.setAllowFileAccess(true);

        Settings.setBuiltInZoomControls(false);
        if (TextUtils.isEmpty(type)) {
            ll_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_title, View.GONE);
            webview.loadUrl(url);
            VdsAgent.loadUrl(webview, url);
        } else if (type.equals("6")) {
            webview.loadUrl(url);
            VdsAgent.loadUrl(webview, url);
        } else {
            // 非网址类型时 url 中为 HTML 内容
            webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            VdsAgent.loadDataWithBaseURL(webview, null, url, "text/html", "utf-8", null);
        }
        // These settings and the client are applied after the load call has been issued.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.setWebViewClient(new myWebclient());
        // clearCache(true) also removes disk-cached files, so LOAD_CACHE_ELSE_NETWORK starts with
        // nothing cached from earlier visits.
        webview.clearCache(true);
        // The second argument is the JavaScript global name, so pages call goods.goBuy(id) and
        // gobackff.goback().
        webview.addJavascriptInterface(new goBuy(), "goods");
        webview.addJavascriptInterface(new goback(), "gobackff");
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back one page and consumes the key; back without history finishes
        // and returns false; other keys get default handling.
        if (webview != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true after loading the url keeps every clicked link inside this WebView instead of
     * handing it to another app.
     */
    private class myWebclient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            VdsAgent.loadUrl(view, url);
            return true;
        }
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            VdsAgent.loadUrl(view, url);
            return true;
        }
    }

    public class goBuy {
        @JavascriptInterface
        public void goBuy(String goodsId) {
            Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
            intent.putExtra("goods_id", goodsId);
            startActivity(intent);
            ToastUtils.shortToast(mContext, goodsId);
        }

    }

    public class goback {
        @JavascriptInterface
        public void goback() {
            finish();
        }

    }
}
