/*
 * Edits the signed-in member's avatar and nickname. initData fills the form from the cached
 * preferences "headpicture" and "nickname". Tapping the avatar row opens a dialog that starts the
 * picker with the camera or the gallery. onActivityResult takes the single result, upLoadHead
 * uploads it, and the returned URL goes to upUserInfo. The save button sends the trimmed nickname
 * straight to upUserInfo. Only after the server answers 200 does upUserInfo write the value back
 * to the preferences, redraw the avatar if it changed and post HeadPortraitEvent.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.AddInterestBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.dialog.PopupDialog;
import com.lannofen.dongfnagjian.event.HeadPortraitEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.GlideEngine;

import java.io.IOException;
import java.util.List;

/**
 * 个人信息: change the avatar (picked image uploaded to USERUPLOAD, then saved as avatarUrl) or the
 * nickname (mbrName), both through UPUSERINFO; HeadPortraitEvent refreshes the other screens.
 */
public class SettingAmendActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title, tv_save;
    private RelativeLayout rl_head;
    private CircleImageView iv_icon;
    private EditText et_nickname;
    /**
     * A new dialog is made on each tap of the avatar row; the buttons inside dismiss whichever
     * instance is current.
     */
    private PopupDialog popupDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.setting_amend_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("个人信息");
        rl_head = findViewById(R.id.rl_head);
        iv_icon = findViewById(R.id.iv_icon);
        et_nickname = findViewById(R.id.et_nickname);
        tv_save = findViewById(R.id.tv_save);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // Skips loading when no avatar URL is cached, leaving the layout's default image in place.
        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            Picasso.get().load(appPreferences.getString("headpicture", "")).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        }
        et_nickname.setText(appPreferences.getString("nickname", ""));
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.rl_head:
                showPhotoDialog();
                break;
            case R.id.tv_save:
                String name = et_nickname.getText().toString().trim();
                // An empty or whitespace-only nickname is refused locally, and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.shortToast(mContext, "请输入昵称");
                } else {
                    upUserInfo("mbrName", name);
                }
                break;
        }
    }

    /**
     * 拍照或相册选一张头像
     */
    private void showPhotoDialog() {
        // Inflated without a parent; the PopupDialog built below hosts this view.
        View v = getLayoutInflater().inflate(R.layout.dialog_portrait_layout, null);
        v.findViewById(R.id.take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Captures one compressed photo; the result returns to onActivityResult under
                // CHOOSE_REQUEST, the same code the gallery option uses.
                PictureSelector.create(mActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                // The dialog is closed right after the picker is launched, so it is gone when the
                // user comes back.
                popupDialog.dismiss();
            }
        });
        v.findViewById(R.id.phone_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                popupDialog.dismiss();
            }
        });
        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupDialog.dismiss();
            }
        });
        // Assigned after the listeners are attached but before the dialog is shown, so popupDialog
        // is already set whenever one of them runs.
        popupDialog = new PopupDialog(mActivity, v);
        popupDialog.show();
        VdsAgent.showDialog(popupDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first item is used; a null or empty result leaves the avatar unchanged.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // Prefers the compressed file and falls back to the original path when the
                // compress path is null or "".
                upLoadHead(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
            }
        }
    }

    /**
     * 头像上传服务器, data is the image URL
     */
    private void upLoadHead(String path) {
        Http.uploadFileTemp(Http.USERUPLOAD, path, new RequestParams(), new MyTextAsyncResponseHandler(mContext, "上传中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                BaseStatusBean bean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                // Code is compared as the string "200", and data must be non-empty because it
                // becomes the avatarUrl value; any other reply is reported as a failed upload.
                if ("200".equals(bean.getCode()) && !TextUtils.isEmpty(bean.getData())) {
                    upUserInfo("avatarUrl", bean.getData());
                } else {
                    ToastUtil.error("上传失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The failure only goes through the handler's base behaviour; no toast of its own
                // is shown here.
                super.onFailure(error);
            }
        });
    }

    /**
     * 更新用户信息: key is avatarUrl or mbrName
     */
    private void upUserInfo(final String key, final String value) {
        // Sends mbrId together with just the one field being changed, so the other profile field
        // is left out of the request.
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put(key, value);
        Http.putTempJson("更新会员信息", new Gson().toJson(params), new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                AddInterestBean bean = new Gson().fromJson(msg, new TypeToken<AddInterestBean>() {
                }.getType());
                // The code is compared as a number here, while upLoadHead compares
                // BaseStatusBean's code as the string "200".
                if (bean.getCode() == 200) {
                    // Any key other than "avatarUrl" is stored as the nickname; the two callers
                    // pass only "avatarUrl" or "mbrName".
                    if (key.equals("avatarUrl")) {
                        // The cache is written only after the server accepted the change, so
                        // initData shows the saved value the next time the screen opens.
                        appPreferences.put("headpicture", value);
                        Picasso.get().load(value).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                    } else {
                        appPreferences.put("nickname", value);
                    }
                    // Posted after either kind of change, avatar or nickname, and only on the 200
                    // path.
                    EventBusUtils.post(new HeadPortraitEvent());
                    ToastUtil.success("修改成功");
                } else {
                    ToastUtil.error("修改失败");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
