/*
 * Retrofit GET declarations that all return the raw ResponseBody and leave parsing to the caller.
 * The getDataByGetTem forms take the target through @Url, which replaces the whole URL when it is
 * absolute and resolves against the base URL otherwise. The getDataByGet forms put it into the
 * path with encoded set, so the slashes in a value like "api/v1/list" stay unescaped. Header and
 * query maps are optional additions.
 */
package com.lannofen.dongfnagjian.htpp.requestinterface;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IGetRequest {

    /**
     * 设置无头和参数的get请求
     * @return
     */
    @GET
    Call<ResponseBody> getDataByGetTem(@Url String url);

    /**
     * 设置无设置参数的get,参数为submit提交的
     * @return
     */
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url);

    /**
     * 设置url并设置QueryMap参数的get
     * @return
     */
    @GET()
    Call<ResponseBody> getDataByGetTem(@Url String url, @QueryMap Map<String,String> map);

    /**
     * 设置头和参数的get
     * @param url
     * @param headers
     * @param map
     * @return
     */
    @GET()
    Call<ResponseBody> getDataByGetTem(@Url String url, @HeaderMap Map<String,String> headers, @QueryMap Map<String,String> map);

    /**
     * Relative path plus query parameters: a map {page=1} turns "api/v1/list" into
     * api/v1/list?page=1 under the base URL.
     */
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url, @QueryMap Map<String,String> map);

    /**
     * 设置头和参数的
     * @param url
     * @param headers
     * @param map
     * @return
     */
    @GET("{url}")
    Call<ResponseBody> getDataByGet(@Path(value = "url", encoded = true) String url, @HeaderMap Map<String,String> headers, @QueryMap Map<String,String> map);

    /**
     * 文件下载
     * @param fileUrl
     * @return
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
