/*
 * Base Retrofit callback that turns raw responses into string callbacks on the main thread. Each
 * completion first posts onFinish and then sorts the result. An HTTP 200 body is read as a string
 * and passed to onSuccessd. A 502 gets onFailure followed by onServerError. Any other status, and
 * any transport error, gets onFailure. Subclasses supply the abstract hooks.
 */
package com.lannofen.dongfnagjian.htpp.requestinterface;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调
 */
public abstract class MyCallback implements Callback<ResponseBody> {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread delivers
     * the response.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper());

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
        int code = response.raw().code();
        // Only exactly 200 counts as success; a 201 or 204 falls through to the last branch and is
        // reported through onFailure.
        if (code == 200) {
            try {
                String url = response.raw().request().url().toString();
                // Reading the body can throw IOException, which becomes an onFailure call;
                // onFinish has already been posted by that point.
                decryptResult(response.body().string(), url);
            } catch (final IOException e) {
                e.printStackTrace();
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(e);
                    }
                });
            }
        } else if (code == 502) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(new RuntimeException("response error,detail = " + response.raw().toString()));
                    onServerError();
                }
            });
        } else {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(new RuntimeException("response error,detail = " + response.raw().toString()));
                }
            });
        }
    }

    private void decryptResult(final String responseStr, final String url) {

            postToMain(new Runnable() {
                @Override
                public void run() {
                    onSuccessd(responseStr);
                }
            });
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, final Throwable throwable) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                onFinish();
                onFailure(throwable);
            }
        });
    }

    public abstract void onFinish();

    public abstract void onFailure(Throwable e);

    public abstract void onSuccessd(String result);

    public abstract void onServerError();

    public abstract void onStart();

    /**
     * Runs the task at once when already on the main thread, which keeps the callbacks in order;
     * otherwise it queues the task on the main looper.
     */
    protected void postToMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mHandle.post(runnable);
    }
}
