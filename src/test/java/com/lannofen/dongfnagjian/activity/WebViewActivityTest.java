/*
 * Drives the web page screen through its intent extras, where "type" decides whether "url" is
 * loaded as an address or as HTML markup and which title bar shows. The JavaScript interfaces the
 * screen registers are then called by reflection to check that they start the goods screen or
 * close the page.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.Test;

public class WebViewActivityTest extends ShopTest {

    /**
     * Each call builds a fresh screen; a null extra is stored as null, which the first case uses
     * for a page with neither type nor title.
     */
    private WebViewActivity show(String url, String type, String title) {
        return open(WebViewActivity.class, new Intent().putExtra("url", url).putExtra("type", type).putExtra("title", title));
    }

    @Test
    public void showsUrlOrHtmlByType() {
        WebViewActivity page = show("http://web.example/a.html", null, null);
        assertEquals("http://web.example/a.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.ll_title).getVisibility());

        page = show("http://web.example/protocol.html", "6", "用户协议");
        assertEquals("http://web.example/protocol.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // Type "3" treats the extra as markup, so the shadow reports it through
        // loadDataWithBaseURL rather than as a loaded URL, and the title bar shows a fixed
        // goods-details title though no title extra was given.
        page = show("<p>好物</p>", "3", null);
        assertEquals("<p>好物</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void jsBridgesReachTheApp() throws Exception {
        WebViewActivity page = show("<p>好物</p>", "1", null);
        WebView web = page.findViewById(R.id.webview);
        Object goods = shadowOf(web).getJavascriptInterface("goods");
        // The bridge objects are reached by reflection because the test knows them only by their
        // registered names; goBuy with "201" must start the goods screen carrying that id.
        goods.getClass().getMethod("goBuy", String.class).invoke(goods, "201");
        Intent next = nextStarted(page);
        assertEquals(CommodityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("goods_id"));
        Object back = shadowOf(web).getJavascriptInterface("gobackff");
        back.getClass().getMethod("goback").invoke(back);
        assertTrue(page.isFinishing());
    }
}
