package com.lannofen.dongfnagjian.htpp.factory;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Makes the OkHttp clients behind RetrofitClient. With the system property "shop.server" set (for
 * example http://127.0.0.1:8080), every request goes to that server, keeping its path and query;
 * unset, requests go where the code says.
 */
public enum OkHttpFactory {
    INSTANCE;

    private final OkHttpClient okHttpClient = getOkHttpClient(10000, 10000);

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkHttpClient getOkHttpClient(int connectTimeout, int readTimeout) {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    String server = System.getProperty("shop.server");
                    if (server == null || server.isEmpty()) {
                        return chain.proceed(chain.request());
                    }
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build();
    }
}
