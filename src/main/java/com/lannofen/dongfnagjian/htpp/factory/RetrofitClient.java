/*
 * Enum singleton that hands out Retrofit instances which parse JSON with Gson and resolve relative
 * endpoint paths against Http.BASE_URL. The shared instance is built once, when the enum
 * initializes.
 */
package com.lannofen.dongfnagjian.htpp.factory;

import com.lannofen.dongfnagjian.htpp.Http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum  RetrofitClient {
    INSTANCE;

    private final Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpFactory.INSTANCE.getOkHttpClient()) //获取客户端设置
            .baseUrl(Http.BASE_URL) //设置服务器路径
            .build();

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Nothing is cached here: each call builds a new Retrofit over a client made with the given
     * timeouts, so callers should keep the result if they reuse it.
     */
    public Retrofit getRetrofitTimeout(int connectTimeout,int readTimeout) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpFactory.INSTANCE.getOkHttpClient(connectTimeout, readTimeout)) //获取客户端设置
                .baseUrl(Http.BASE_URL) //设置服务器路径
                .build();
    }
}
