/*
 * Downloads one fixed image to a local file through Glide and shows it in a zoomable
 * SubsamplingScaleImageView. When the file is ready, getInitImageScale works out a starting scale
 * that fits the image width to the screen width. The view then opens at that scale, with a maximum
 * zoom two above it.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

import java.io.File;
import java.io.IOException;

/**
 * 攻略页面
 */
public class GonglvActivity extends BaseActivity {
    private SubsamplingScaleImageView mPic;
    private TextView mTitle;
    private LinearLayout linReturn;

    @Override
    public void setContentView() {
        setContentView(R.layout.acvtivity_gonglv);
    }

    @Override
    public void initViews() {
        mPic = findViewById(R.id.imageView);
        linReturn = findViewById(R.id.ll_return);
        mTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void initData() throws IOException {
        mTitle.setText("达人攻略");
        Glide.with(mContext).download("https://img.example/star/strategy/20210321/gonglv.png").into(new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Only the default handling runs on failure, so mPic is never given an image.
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                //设定图片当前界面下的初始化缩放比例
                float scaleimg = getInitImageScale(resource.getAbsolutePath());
                //设定图片可放大的最大缩放比例
                mPic.setMaxScale(scaleimg + 2);
                // Opens at the computed scale with centre point (0, 0) and orientation 0, so the
                // file is shown unrotated at its fitted width.
                mPic.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scaleimg, new PointF(0, 0), 0));
            }
        });
    }

    /**
     * 根据图片的高宽来决定返回的缩放比例
     */
    public float getInitImageScale(String path) {
        // Decodes the whole file just to read its pixel width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float scale = 1;
        // Every branch yields screen width divided by image width. A 1080-pixel screen with a
        // 750-pixel-wide image gives 1.44, and with a 2160-pixel-wide image gives 0.5. When no
        // branch matches, scale stays 1; one such case is an image narrower than the screen and
        // exactly as tall.
        if (bitmapWidth > width && bitmapHeight > height) {
            scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth < width && bitmapHeight < height) {
            scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth <= width && bitmapHeight > height) {
            scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth > width && bitmapHeight <= height) {
            scale = width * 1.0f / bitmapWidth;
        }
        return scale;
    }

    @Override
    public void initListeners() {
        linReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }
}
