/*
 * Holds the Retrofit request interfaces as one enum instance: the three plain ones are created
 * once from RetrofitClient's shared Retrofit when the enum loads, while each timeout variant
 * builds a fresh Retrofit and interface on every call.
 */
package com.lannofen.dongfnagjian.htpp.factory;

import com.lannofen.dongfnagjian.htpp.requestinterface.IGetRequest;
import com.lannofen.dongfnagjian.htpp.requestinterface.IPostRequest;
import com.lannofen.dongfnagjian.htpp.requestinterface.IUploadFileRequest;

/**
 * Makes the request interfaces that Http calls, on RetrofitClient's Retrofit.
 */
public enum ApiRequestFactory {
    INSTANCE;

    /**
     * Created once when the enum initializes, so RetrofitClient must be usable at that moment.
     */
    private final IGetRequest iGetRequest = RetrofitClient.INSTANCE.getRetrofit().create(IGetRequest.class);
    private final IPostRequest iPostRequest = RetrofitClient.INSTANCE.getRetrofit().create(IPostRequest.class);
    private final IUploadFileRequest iUploadFileRequest = RetrofitClient.INSTANCE.getRetrofit().create(IUploadFileRequest.class);

    public IGetRequest getiGetRequest() {
        return iGetRequest;
    }

    public IGetRequest getiGetRequestTimeout(int readTimeout, int connTimeout) {
        // Note the order: this method takes the read timeout first but passes the connection
        // timeout first to getRetrofitTimeout.
        return RetrofitClient.INSTANCE.getRetrofitTimeout(connTimeout, readTimeout).create(IGetRequest.class);
    }

    public IPostRequest getiPostRequest() {
        return iPostRequest;
    }

    public IPostRequest getiPostRequestTimeout(int readTimeout, int connTimeout) {
        // A new instance on every call; nothing here caches the result.
        return RetrofitClient.INSTANCE.getRetrofitTimeout(connTimeout, readTimeout).create(IPostRequest.class);
    }

    public IUploadFileRequest getiUploadFileRequest() {
        return iUploadFileRequest;
    }

    public IUploadFileRequest getiUploadFileRequestTimeout(int readTimeout, int connTimeout) {
        return RetrofitClient.INSTANCE.getRetrofitTimeout(connTimeout, readTimeout).create(IUploadFileRequest.class);
    }
}
