/*
 * Retrofit declarations for POST, PUT and DELETE calls, each returning the raw ResponseBody for
 * the caller to read. The generic methods take the target as @Url or as an encoded {url} path
 * segment, and send form fields, a caller-built RequestBody, or nothing. The remaining methods
 * bind fixed api/v1 endpoints and send a JSON RequestBody with a fixed Content-Type header. Cart
 * deletion has two forms: one sends form fields in a DELETE body through @HTTP with hasBody set,
 * because @DELETE cannot carry a body; the other passes cartIds as a query parameter.
 */
package com.lannofen.dongfnagjian.htpp.requestinterface;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IPostRequest {
    /**
     * 只设置url的post，参数为submit方式提交
     * @param url
     * @return
     */
    @POST("{url}")
    Call<ResponseBody> getDataByPost(@Path(value = "url", encoded = true) String url);

    /**
     * 设置url参数submit的post
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseBody> getDataByPost(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> parameterMap);

    /**
     * Form-encoded POST with extra headers: each parameterMap entry becomes a key=value field in
     * the body, so {id=7} sends id=7, while the headers map goes onto the request.
     */
    @FormUrlEncoded
    @POST("{url}")
    Call<ResponseBody> getDataByPost(@Path(value = "url", encoded = true) String url,
                                     @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parameterMap);

    /**
     * 设置无参数，直接用raw方式提交的post，此方式无头
     * @param url
     * @return
     */
    @POST
    Call<ResponseBody> getDataByPostTem(@Url String url);

    /**
     * 设置url和URL位置传参数的post,此方式无头
     * @param url
     * @param params
     * @return
     */
    @POST
    @FormUrlEncoded
    Call<ResponseBody> getDataByPostTem(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * 设置头和表单参数的post
     * @param url
     * @param headers
     * @param parameterMap
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> getDataByPostTem(@Url String url,
                                        @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> parameterMap);

    /**
     * JSON POST to an encoded relative path: the body goes out as the caller built it, with
     * Content-Type fixed to application/json alongside any headers from the map.
     */
    @Headers("Content-Type:application/json")
    @POST("{url}")
    Call<ResponseBody> getDataByPost(@Path(value = "url", encoded = true) String url,
                                     @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST
        //一般这样configure,去掉 baseUrl
    Call<ResponseBody> getDataByPostJson(@Url String url, @Body RequestBody body);

    /**
     * 开启直播
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/live/open")
    Call<ResponseBody> getDataByPostTemNew(@Body RequestBody body);

    /**
     * PUT to the close-live endpoint; closeLive below declares the same path and body type, so the
     * two send identical requests.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/live/close")
    Call<ResponseBody> liveClose(@Body RequestBody body);
    //-----------------------------以下为具体项目------------------------
    /**
     * 添加配方积分
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/recipe/pointNum")
    Call<ResponseBody> pointNum(@Body RequestBody body);

    /**
     * 晒配方积分
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/recipe/share/pointNum")
    Call<ResponseBody> sharePointNum(@Body RequestBody body);


    /**
     * 用户更新
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/member/update")
    Call<ResponseBody> userUpdate(@Body RequestBody body);

    /**
     *确认收货
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/order/receive")
    Call<ResponseBody> delivery(@Body RequestBody body);


    /**
     *关闭直播
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/live/close")
     Call<ResponseBody> closeLive(@Body RequestBody body);

    /**
     *修改地址
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/member/addr/update")
    Call<ResponseBody> putModify(@Body RequestBody body);


    /**
     *点击申请入驻
     */
    @PUT
    Call<ResponseBody> handleInterview(@Url String url);



    /**
     *新增修改默认地址
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/member/addr/default/{addrId}")
    Call<ResponseBody> putModifyAddress(@Path("addrId") String addrId, @Body RequestBody body);


    /**
     *确认收货
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/order/receive")
    Call<ResponseBody> sureOrder(@Body RequestBody body);

    /**
     *取消订单
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/order/update/status")
    Call<ResponseBody> cancleOrder(@Body RequestBody body);
    /**
     *更新用户信息
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/member/update")
    Call<ResponseBody> upUserInfo(@Body RequestBody body);


    /**
     *删除购物车
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/v1/cart/batch", hasBody = true)
    Call<ResponseBody> deleteShopping(@FieldMap Map<String, Object> parameters);

    /**
     *删除购物车
     */
    @DELETE("api/v1/cart/batch")
    Call<ResponseBody> deleteHouse(@Query("cartIds") String cartIds);

    /**
     *删除收货地址
     */
    @DELETE
    Call<ResponseBody> deleteAddress(@Url String url);
}
