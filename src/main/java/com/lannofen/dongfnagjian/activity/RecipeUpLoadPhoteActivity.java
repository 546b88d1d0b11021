/*
 * Lets the user attach pictures and text to a recipe and submit them, using UpLoadPhoteActivity's
 * static helpers for the grid, the picker result, the upload and the final post. The picked local
 * paths are kept in imgSelected, a list shared with the grid adapter. Pressing publish disables
 * the button and uploads every path in turn, then save sends the joined URLs with the text and
 * recipeId. On an upload or post failure the helpers enable the button again; a stored post closes
 * the screen.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.luck.picture.lib.config.PictureConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * "晒作品" (publish my work) for a recipe: text and up to 9 pictures, uploaded like
 * UpLoadPhoteActivity, then saved with ADDRECIPE. Extras: type (the caller's name), recipeId.
 */
public class RecipeUpLoadPhoteActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private EditText et_content;
    private RecyclerView recycler_photo;
    private TextView tv_publish;
    private PhotoPublishAdapter photoPublishAdapter;
    /**
     * The grid's click listener captured this exact list object, so it must only be mutated;
     * reassigning the field would leave the add cell checking a stale list.
     */
    private List<String> imgSelected = new ArrayList<>();
    private String recipeId;

    @Override
    public void setContentView() {
        setContentView(R.layout.upload_phote_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        et_content = findViewById(R.id.et_content);
        recycler_photo = findViewById(R.id.recycler_photo);
        tv_publish = findViewById(R.id.tv_publish);
        recipeId = getIntent().getStringExtra("recipeId");
        tv_title.setText("晒作品");
        photoPublishAdapter = UpLoadPhoteActivity.initPhotoGrid(mActivity, recycler_photo, imgSelected);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_publish:
                final String content = et_content.getText().toString().trim();
                // Unlike the health screen, at least one picture is required here, while empty
                // text is accepted and sent as "".
                if (imgSelected.isEmpty()) {
                    ToastUtil.normal("请选择作品图片");
                    return;
                }
                // Disabled before the upload starts so a second tap cannot launch a parallel
                // upload; only the helpers' failure paths enable it again.
                tv_publish.setEnabled(false);
                UpLoadPhoteActivity.uploadPictures(mContext, imgSelected, tv_publish, new UpLoadPhoteActivity.OnUploaded() {
                    @Override
                    public void onUploaded(String urls) {
                        save(content, urls);
                    }
                });
                break;
        }
    }

    private void save(String content, String urls) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // A missing recipeId extra is sent as an empty string rather than null.
        params.put("recipeId", recipeId == null ? "" : recipeId);
        params.put("description", content);
        params.put("shareImg", urls);
        params.put("isVd", 1);
        UpLoadPhoteActivity.publish(this, Http.ADDRECIPE, params, "发布中...", "发布成功", tv_publish);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started by the grid's add cell is handled, matched by CHOOSE_REQUEST and
        // a successful result.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            UpLoadPhoteActivity.addPicked(data, imgSelected, photoPublishAdapter);
        }
    }
}
