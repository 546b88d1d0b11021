/*
 * Runs the "about" screen: a back button, three rows that open protocol pages in WebViewActivity,
 * and a row that checks for a new app version. The version check hands the server URL and a custom
 * parser to XUpdate. The parser turns the server's JSON into an UpdateEntity, setting the force
 * flag from the forced-update field and the has-update flag by comparing the server's version code
 * with the installed one.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.UpVersionBean;
import com.lannofen.dongfnagjian.htpp.Http;

import java.io.IOException;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private LinearLayout ll_return;
    private RelativeLayout rl_update,rel_xieyi,rel_yinsi,rel_card;
    private TextView tv_title;

    @Override
    public void setContentView() {
        setContentView(R.layout.about_us_layout);
    }

    @Override
    public void initViews() {
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);

        rel_xieyi = (RelativeLayout) findViewById(R.id.rel_xieyi);
        rel_yinsi = (RelativeLayout) findViewById(R.id.rel_yinsi);
        rel_card = (RelativeLayout) findViewById(R.id.rel_card);

        tv_title.setText("关于轻式APP");
    }

    @Override
    public void initListeners() {
        rl_update.setOnClickListener(this);
        ll_return.setOnClickListener(this);


        rel_card.setOnClickListener(this);
        rel_xieyi.setOnClickListener(this);
        rel_yinsi.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A single Intent aimed at WebViewActivity is prepared for every click, but only the three
        // protocol rows fill it in and start it.
        Intent intent=new Intent(new Intent(mContext, WebViewActivity.class));;
        switch (v.getId()) {
            case R.id.rel_xieyi:
                // Each protocol row sends the page URL, a screen title and the same type "6"; only
                // the URL query and the title differ between rows.
                intent.putExtra("url","http://app-site.example/protocol/index.html?type=0");
                intent.putExtra("title","服务协议");
                intent.putExtra("type","6");
                startActivity(intent);
                break;
            case R.id.rel_yinsi:
                intent.putExtra("url","http://app-site.example/protocol/index.html?type=1");
                intent.putExtra("title","隐私政策");
                intent.putExtra("type","6");
                startActivity(intent);
                break;
            case R.id.rel_card:
                intent.putExtra("url","http://app-site.example/protocol/index.html?type=2");
                intent.putExtra("title","证件信息");
                intent.putExtra("type","6");
                startActivity(intent);
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.rl_update:
                updateDialog();
                break;
        }
    }

    /**
     * Shared by the parser, which rewrites both on every parse, so they always hold the result of
     * the latest check.
     */
    private boolean isforce=false;//强制更新
    private boolean isupdata=false;//是否需要更新

    /**
     * XUpdate fetches Http.HOSTV and passes the response to CustomUpdateParser. The library then
     * acts on the returned entity, for example by prompting the user or downloading the update.
     */
    private void updateDialog() {
        //设置检查更新的链接
        XUpdate.newBuild(this)
                .updateUrl(Http.HOSTV)
                .updateParser(new CustomUpdateParser())              //自定义版本更新解析器
                .update();                                // 开始更新
    }

    public class CustomUpdateParser implements IUpdateParser {

        @Override
        public boolean isAsyncParser() {
            // Returning false makes XUpdate call the one-argument parseJson, which returns the
            // entity directly; the callback variant below is then not used.
            return false;
        }

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            Log.e("TAG------", json);
            /** 解析服务器返回的json数据
             */
            UpVersionBean updataModel = new Gson().fromJson(json, UpVersionBean.class);
            if (updataModel != null) {
                // Any non-zero forced-update value makes the update mandatory: 0 gives optional,
                // while 1 or 2 both give forced.
                if (updataModel.getData().getForcedUpdat() == 0) {
                    isforce = false;
                } else {
                    isforce = true;
                }
                // Only a strictly higher server code counts. A server code of 12 against an
                // installed code of 11 sets isupdata true, while 11 against 11 sets it false.
                if (updataModel.getData().getAppVerexp() > UpdateUtils.getVersionCode(getApplicationContext())) {
                    isupdata = true;
                } else {
                    isupdata = false;
                }
                // Ignoring is always disabled and auto-install is always on; only hasUpdate and
                // force change from one response to the next.
                UpdateEntity entity = new UpdateEntity()
                        .setHasUpdate(isupdata)
                        .setIsIgnorable(false)
                        .setVersionCode(updataModel.getData().getAppVerexp())
                        .setVersionName(updataModel.getData().getAppVer())
                        .setUpdateContent(updataModel.getData().getAppExplain())
                        .setDownloadUrl(updataModel.getData().getAppUrl())
                        .setForce(isforce)
                        .setIsAutoInstall(true);       //如果是强制更新则设置setForce为true

                return entity;
            } else {
                // Gson yields null when the body holds no JSON value, and the parser then returns
                // no entity.
                return null;

            }
        }

        @Override
        public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

        }
    }


}
