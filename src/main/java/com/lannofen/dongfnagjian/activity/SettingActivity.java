/*
 * Shows the signed-in user's settings screen and sends each tapped row to another screen. Account
 * details come from stored preferences: app version, masked phone, avatar and nickname. The
 * member's interest list is fetched from the server and the selected names are shown joined by
 * commas. The activity subscribes to HeadPortraitEvent between setContentView and onDestroy, and
 * re-reads the avatar and nickname from preferences whenever one arrives. The Jzvd player gets the
 * first chance at back presses and is released on pause, and the "isReal" intent extra decides
 * which real-name screen opens.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.InterestBean;
import com.lannofen.dongfnagjian.event.HeadPortraitEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.updatautils.AppUtil;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
//设置
public class SettingActivity extends BaseActivity {
    /**
     * Read once from the "isReal" intent extra; null, empty or "0" sends the autonym row to
     * AuthenticationActivity, any other value to AuthenticationIngActivity.
     */
    private String isReal;
    /**
     * Holds the last parsed interest response; written only in the request's success callback.
     */
    private InterestBean statusBean;
    private TextView tv_nickname, tv_hobby, tv_title, tv_name, tv_code, tv_version_code;
    private LinearLayout ll_return; // 返回
    /**
     * Every row here, plus ll_return and tv_finish, uses this activity as its click listener, so
     * onClick tells them apart by view id.
     */
    private RelativeLayout rl_autonym, rl_version, rl_center, rl_store, rl_evaluate, rl_hobby, rl_address_ad;
    private TextView tv_finish;
    private CircleImageView iv_icon;

    @Override
    public void setContentView() {
        // 注册订阅者
        EventBusUtils.register(this);
        // The layout must be set before initViews looks up its ids.
        setContentView(R.layout.activity_my_setting);
        // May be null when the caller passed no extra; onClick checks with TextUtils.isEmpty
        // before calling equals.
        isReal = getIntent().getStringExtra("isReal");
    }


    /**
     * Fills every view field; initListeners, initData and onEvent dereference them, so this must
     * run first.
     */
    @Override
    public void initViews() {
        rl_hobby = (RelativeLayout) findViewById(R.id.rl_hobby);
        rl_autonym = (RelativeLayout) findViewById(R.id.rl_autonym);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        rl_center = (RelativeLayout) findViewById(R.id.rl_center);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        tv_title.setText("设置");
        rl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        rl_address_ad = (RelativeLayout) findViewById(R.id.rl_address_ad);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        rl_store = (RelativeLayout) findViewById(R.id.rl_store);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
    }

    //修改头像，就缓存改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeadPortraitEvent event) {
        // Reads preferences, not the event, so the new picture URL or nickname must already be
        // stored under "headpicture" or "nickname" before the event is posted. An empty value
        // leaves the current view unchanged; the MAIN thread mode lets the views be touched here.
        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            Picasso.get().load(appPreferences.getString("headpicture", "")).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        }
        if (!TextUtils.isEmpty(appPreferences.getString("nickname", ""))) {
            tv_nickname.setText(appPreferences.getString("nickname", ""));
        }
    }

    @Override
    public void onDestroy() {

        // 注销订阅者
        EventBusUtils.unregister(this);
        // Unregistering first keeps onEvent from writing into views of a destroyed activity.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd tracks players statically, so any playing video is stopped when this screen leaves
        // the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initListeners() {
        // A view left out here never reaches its case in onClick.
        rl_autonym.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        rl_store.setOnClickListener(this);
        rl_evaluate.setOnClickListener(this);
        rl_center.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        rl_address_ad.setOnClickListener(this);
        rl_hobby.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // A version name of "1.2.0", for example, shows as "v 1.2.0".
        tv_version_code.setText("v " + AppUtil.getAppVersionName(mContext));
        if (!TextUtils.isEmpty(appPreferences.getString("telephone", ""))) {
            // A stored phone of at least 11 characters, e.g. "13812345678", shows as
            // "138****5678". A shorter one shows as it is.
            tv_name.setText(MobileUtil.mask(appPreferences.getString("telephone", "")));
        }
        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            // Until the image loads, or if no URL is stored, the placeholder or the layout default
            // stays.
            Picasso.get().load(appPreferences.getString("headpicture", "")).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        }
        if (!TextUtils.isEmpty(appPreferences.getString("nickname", ""))) {
            tv_nickname.setText(appPreferences.getString("nickname", ""));
        }
        // The request is asynchronous, so tv_hobby is filled later in the callback, not by the
        // time initData returns.
        getMyIntrestList();
    }

    /**
     * 获得用户下的所有标签
     */
    private void getMyIntrestList() {
        RequestParams params = new RequestParams();
        // Sends an empty mbrId when none is stored.
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.MYINTERESLIST, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                statusBean = gson.fromJson(s, new TypeToken<InterestBean>() {
                }.getType());
                // With no data list, the hobby text keeps its layout value.
                if (statusBean.getData() != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < statusBean.getData().size(); i++) {
                        // Only selected interests are kept, each followed by a comma.
                        if (statusBean.getData().get(i).isSelected()) {
                            builder.append(statusBean.getData().get(i).getInterestName());
                            builder.append(",");
                        }
                    }
                    // Drops the trailing comma: "Music,Travel," becomes "Music,Travel". With
                    // nothing selected the builder is empty and the text is left as is.
                    if (builder.toString().length() > 0) {
                        tv_hobby.setText(builder.toString().substring(0, builder.length() - 1));
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Nothing beyond the base handler runs, so the hobby text stays unchanged on
                // failure.
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Hands each click to VdsAgent before the id dispatch.
        VdsAgent.onClick(this, view);
        // Used only by the cases that add an extra or flags before starting their screen.
        Intent intent;
        switch (view.getId()) {

            case R.id.ll_return:
                //返回
                finish();
                break;
            case R.id.rl_address_ad:
                startActivity(new Intent(mContext, AddressActivity.class));
                break;
            case R.id.rl_autonym:
                //实名认证
                if (TextUtils.isEmpty(isReal) || isReal.equals("0")) {
                    //跳转到实名认证页面
                    startActivity(new Intent(mContext, AuthenticationActivity.class));
                } else {
                    //跳转到实名认证中页面
                    startActivity(new Intent(mContext, AuthenticationIngActivity.class));
                }
                break;
            case R.id.rl_center:
                //个人信息
                startActivity(new Intent(mContext, SettingAmendActivity.class));
                break;
            case R.id.rl_evaluate:
                //修改密码
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.rl_hobby:
                //我的兴趣
                intent = new Intent(mContext, InterestActivity.class);
                // InterestActivity receives the extra "type" with the same text this screen shows
                // as its title.
                intent.putExtra("type", "设置");
                startActivity(intent);
                break;
            case R.id.rl_store:
                //开通店铺
                startActivity(new Intent(mContext, DredgeStoreActivity.class));
                break;
            case R.id.rl_version:
                //关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            // mbrId is blanked and then all preferences are cleared. The login screen opens in a
            // cleared task, so this and the screens beneath it leave the back stack.
            case R.id.tv_finish:
                //安全退出
                appPreferences.put("mbrId", "");
                appPreferences.clear();
                intent = new Intent(mContext, LogincodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            // Clicks from any other id are ignored.
            default:
                break;
        }
    }
}
