/*
 * Multipart upload declarations, each sending a single file part and returning the raw
 * ResponseBody. The uploadFileTemp forms take the target through @Url, and the uploadFile forms
 * place it in an encoded path. Optional query maps go into the URL, not into the multipart body.
 */
package com.lannofen.dongfnagjian.htpp.requestinterface;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IUploadFileRequest {

    /**
     * 设置无url的post
     *
     * @return url TEM
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFileTemp(@Url String url,
                                      @Part MultipartBody.Part file);

    /**
     * 设置QueryMap参数的post
     *
     * @return url
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFileTemp(@Url String url, @Part MultipartBody.Part file,
                                      @QueryMap Map<String, String> queryMap);

    @Multipart
    @POST("{url}")
    Call<ResponseBody> uploadFile(@Path(value = "url", encoded = true) String url,
                                  @Part MultipartBody.Part file);

    @Multipart
    @POST("{url}")
    Call<ResponseBody> uploadFile(@Path(value = "url", encoded = true) String url,
                                  @Part MultipartBody.Part file, @QueryMap Map<String, String> queryMap);

}
