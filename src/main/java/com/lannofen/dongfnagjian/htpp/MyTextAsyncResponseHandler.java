package com.lannofen.dongfnagjian.htpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lannofen.dongfnagjian.htpp.requestinterface.MyCallback;

/**
 * The handler every screen hands to Http: the reply reaches onSuccess or onFailure on the main
 * thread. With a message, a progress dialog shows while the request runs.
 */
public class MyTextAsyncResponseHandler extends MyCallback {
    private final Context context;
    private ProgressDialog dialog;

    public MyTextAsyncResponseHandler(Context context, String loadingMsg) {
        this.context = context;
        if (!TextUtils.isEmpty(loadingMsg) && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(loadingMsg);
            dialog.show();
        }
    }

    public void onSuccess(String content) {
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e("Http", "request failed", e);
    }

    @Override
    public void onSuccessd(String result) {
        onSuccess(result);
    }

    @Override
    public void onServerError() {
        if (context != null) {
            Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            // On the next turn of the loop, after the dialog's own first layout.
            dialog.getWindow().getDecorView().post(dialog::dismiss);
        }
    }
}
