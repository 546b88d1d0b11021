/*
 * Collects a review of one order item and posts it. initData reads the extras and, when a
 * FragmentShoppingBean is present, takes goods_id and sku from it and fills the item header. The
 * picture grid and onActivityResult share imgSelected through UpLoadPhoteActivity's helpers.
 * Publishing first uploads those pictures, then save sends the returned urls with the text and ids
 * to ADDASSESS.
 */
package com.lannofen.dongfnagjian.fragment.my.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.BaseActivity;
import com.lannofen.dongfnagjian.activity.PhotoPublishAdapter;
import com.lannofen.dongfnagjian.activity.UpLoadPhoteActivity;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.luck.picture.lib.config.PictureConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * "评价" (review an order item): the item from the extras, text and up to 9 pictures picked with
 * PictureSelector; the pictures are uploaded, then the review is saved with ADDASSESS.
 * Extras: order_id (the order sn), and FragmentShoppingBean or goods_id + sku.
 */
public class PhotoFragmentActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_specs;
    private EditText et_content;
    private RecyclerView recycler_photo;
    private TextView tv_publish;
    private PhotoPublishAdapter photoPublishAdapter;
    /**
     * Shared by reference with the grid adapter and addPicked, so both see the same picked
     * pictures.
     */
    private List<String> imgSelected = new ArrayList<>();
    private String order_id;
    private String goods_id;
    private String sku;

    @Override
    public void setContentView() {
        setContentView(R.layout.photo_fragment_activity);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_specs = findViewById(R.id.tv_specs);
        et_content = findViewById(R.id.et_content);
        recycler_photo = findViewById(R.id.recycler_photo);
        tv_publish = findViewById(R.id.tv_publish);
        tv_title.setText("评价");
        // The grid is bound to imgSelected itself, not a copy, which is why later additions appear
        // in it.
        photoPublishAdapter = UpLoadPhoteActivity.initPhotoGrid(mActivity, recycler_photo, imgSelected);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        order_id = getIntent().getStringExtra("order_id");
        goods_id = getIntent().getStringExtra("goods_id");
        sku = getIntent().getStringExtra("sku");
        // The bean, when present, overrides goods_id and sku from the separate extras, with its
        // attr_id used as sku; without it the header stays empty.
        FragmentShoppingBean bean = (FragmentShoppingBean) getIntent().getSerializableExtra("FragmentShoppingBean");
        if (bean != null) {
            goods_id = bean.getGoods_id();
            sku = bean.getAttr_id();
            Glide.with(mContext).load(bean.getGoods_gallery_1()).into(iv_icon);
            tv_name.setText(bean.getGoods_name());
            tv_specs.setText(bean.getAttr_specs());
        }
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
                // Text is required; pictures are not.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.normal("请输入评价内容");
                    return;
                }
                // The button is disabled before uploading so a second tap cannot start a second
                // upload; it is handed on to both helpers along with the request.
                tv_publish.setEnabled(false);
                UpLoadPhoteActivity.uploadPictures(mContext, imgSelected, tv_publish, new UpLoadPhoteActivity.OnUploaded() {
                    @Override
                    public void onUploaded(String urls) {
                        // save runs only once the upload reports its urls, so the review carries
                        // the uploaded addresses rather than local paths.
                        save(content, urls);
                    }
                });
                break;
        }
    }

    private void save(String content, String urls) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        // Missing extras are sent as empty strings rather than left out.
        params.put("orderSn", order_id == null ? "" : order_id);
        params.put("goodsId", goods_id == null ? "" : goods_id);
        params.put("sku", sku == null ? "" : sku);
        params.put("content", content);
        params.put("cmtImg", urls);
        UpLoadPhoteActivity.publish(this, Http.ADDASSESS, params, "提交中...", "评价成功", tv_publish);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful PictureSelector result adds pictures; a cancelled pick leaves the list
        // as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            UpLoadPhoteActivity.addPicked(data, imgSelected, photoPublishAdapter);
        }
    }
}
