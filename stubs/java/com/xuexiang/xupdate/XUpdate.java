package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannofen.dongfnagjian.htpp.factory.OkHttpFactory;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for XUpdate: update() fetches updateUrl (GET, through the app's OkHttp client, as the
 * real library would through the http service the app sets up), hands the body to the parser,
 * and if the entity has an update shows a simple dialog whose button opens the download URL.
 * Otherwise, and on any failure, nothing happens.
 */
public class XUpdate {

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            Request request = new Request.Builder().url(updateUrl).build();
            OkHttpFactory.INSTANCE.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w("XUpdate", "version check failed", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    try {
                        if (parser.isAsyncParser()) {
                            parser.parseJson(body, entity -> main.post(() -> show(entity)));
                        } else {
                            UpdateEntity entity = parser.parseJson(body);
                            main.post(() -> show(entity));
                        }
                    } catch (Exception e) {
                        Log.w("XUpdate", "version check not understood", e);
                    }
                }
            });
        }

        private void show(UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()
                    || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + entity.getVersionName())
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("立即升级", (d, which) -> context.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            if (!entity.isForce()) {
                dialog.setNegativeButton("取消", null);
            }
            dialog.show();
        }
    }
}
