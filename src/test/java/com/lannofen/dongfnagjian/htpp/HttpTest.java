/*
 * Runs the app's Http client under Robolectric against a ShopServer that is started once for the
 * class and stopped after it. Each test points the app at a server through the "shop.server"
 * system property. request() sends the category request through Http.getTemp, then pumps the main
 * looper for up to 10 seconds until a handler callback has filled both slots of its result.
 */
package com.lannofen.dongfnagjian.htpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lannofen.dongfnagjian.htpp.factory.ApiRequestFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import shopserver.ShopServer;
import shopserver.Store;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps this class's server url from reaching later tests in the
        // same JVM.
        System.clearProperty("shop.server");
    }

    /** Sends the app's category request and waits on the main looper for the handler's answer. */
    private Object[] request() {
        // result[0] gets the body or the error, and result[1] records whether the callback ran on
        // the main looper. An array lets the anonymous handler write both back.
        Object[] result = new Object[2];
        Http.getTemp(Http.GOODSTYPE, new RequestParams(), new MyTextAsyncResponseHandler(RuntimeEnvironment.getApplication(), "") {
            @Override
            public void onSuccess(String content) {
                result[0] = content;
                result[1] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(Throwable e) {
                result[0] = e;
                result[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // Both callbacks write result[1] last, so it serves as the done flag. After 10 seconds the
        // loop gives up and the caller sees nulls, which fail the assertions.
        while (result[1] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void requestReachesTheServerAndAnswersOnTheMainThread() {
        System.setProperty("shop.server", server.getUrl());
        Object[] result = request();
        assertTrue(result[0] instanceof String);
        assertTrue((String) result[0], ((String) result[0]).contains("\"cateName\":\"粮油\""));
        assertEquals(true, result[1]);
    }

    /** putModifyAddress makes the address it names the member's default. */
    @Test
    public void putModifyAddressSetsThatAddressDefault() throws Exception {
        System.setProperty("shop.server", server.getUrl());
        List<Store.Address> list = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            Store.Address a = new Store.Address();
            a.addrId = id;
            a.isDefault = id == 1;
            list.add(a);
        }
        // The server gets this very list, so the assertion below reads the same objects the
        // request changed.
        server.store.addresses.put("1", list);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{}");
        ApiRequestFactory.INSTANCE.getiPostRequest().putModifyAddress("2", body).execute();
        assertTrue(list.get(1).isDefault);
    }

    @Test
    public void serverDownGivesFailure() throws Exception {
        // Starting and then stopping a server yields a url where nothing listens, so the request
        // has to fail.
        ShopServer down = ShopServer.start(0);
        down.stop();
        System.setProperty("shop.server", down.getUrl());
        Object[] result = request();
        assertNotNull(result[0]);
        assertTrue(result[0] instanceof Throwable);
        assertEquals(true, result[1]);
    }
}
