/*
 * Collects three images for a store-opening application (a round logo, a license and a proof
 * image), each taken with the camera or picked from the gallery. Tapping one of the three image
 * views records which slot is being filled in selecttype, then shows a shared bottom dialog. The
 * dialog's buttons start the picture selector and pass selecttype as the request code.
 * onActivityResult sends the result back to the matching slot by that code, keeps the compressed
 * file path and shows the image with Glide. The picker style objects built in initData are handed
 * to both picker launches.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.fragment.my.pictureselector.GlideCacheEngine;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.GlideEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DredgeStoreActivity extends BaseActivity{
    private LinearLayout ll_return;
    private TextView tv_title;

    private CircleImageView iv_logo;
    private ImageView iv_license,iv_prove;

    /**
     * Both style objects are filled once by getDefaultStyle and reused for every camera and
     * gallery launch, so camera and gallery screens look the same.
     */
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * Shared by all three result cases and cleared before each refill, so index 0 is always the
     * image from the latest result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Never assigned in the shown code, so both pickers receive the int default 0 through theme().
     */
    private int themeId;
    /**
     * Slot code of the pick in progress. The dialog buttons read it when they are clicked, not
     * when the dialog is built, so the one reused dialog always launches with the latest slot.
     */
    private int selecttype;
    /**
     * These values double as request codes, and onActivityResult matches them as the literals 100,
     * 200 and 300. Changing a value here means changing the matching case too.
     */
    private int logotype=100,LICENSE=200,PROVE=300;
    /**
     * Built on the first chooseImage call and reused after that, never rebuilt.
     */
    private Dialog ImageDialog;
    /**
     * Compressed file paths of the chosen images. Each stays null until its slot gets a successful
     * result, and a later pick overwrites it.
     */
    private String logopath,licensepath,provepath;

    @Override
    public void setContentView() {
        setContentView(R.layout.dredge_store_layout);
    }

    @Override
    public void initViews() {
        ll_return=(LinearLayout) findViewById(R.id.ll_return);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("申请开店");
        iv_logo=(CircleImageView) findViewById(R.id.iv_logo);
        iv_license=(ImageView)findViewById(R.id.iv_license);
        iv_prove=(ImageView)findViewById(R.id.iv_prove);

    }

    @Override
    public void initData() throws IOException {
        // Builds the style objects the picker launches pass along.
        getDefaultStyle();
    }

    @Override
    public void initListeners() {
        // The activity handles all four clicks itself, and onClick tells them apart by view id.
        ll_return.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_license.setOnClickListener(this);
        iv_prove.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the GrowingIO tracking agent before the click is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_logo:
                // selecttype must be set before chooseImage, because the dialog button reads it to
                // choose the request code. For example, the logo tap stores 100, the camera button
                // calls getPhotograph(100), and the result comes back as requestCode 100.
                selecttype=logotype;
                chooseImage();
                break;
            case R.id.iv_license:
                selecttype=LICENSE;
                chooseImage();
                break;
            case R.id.iv_prove:
                selecttype=PROVE;
                chooseImage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick is ignored, so the earlier path and the image already shown
        // stay in place.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // Logo slot, matching logotype.
                case 100:
                    selectList.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(intent));
                    // get(0) relies on a non-empty result. Both pickers require minSelectNum(1),
                    // and the gallery also sets isReturnEmpty(false). The compressed path is used
                    // because both pickers run with compress(true).
                    logopath=selectList.get(0).getCompressPath();
                    Glide.with(mContext)
                            .load(logopath)
                            .into(iv_logo);
                    // Logs, for each returned media, whether it was compressed, cut or original,
                    // and each of its paths, under the tag "BaseActivity".
                    for (LocalMedia media : selectList) {
                        Log.i("BaseActivity", "是否压缩:" + media.isCompressed());
                        Log.i("BaseActivity", "压缩:" + media.getCompressPath());
                        Log.i("BaseActivity", "原图:" + media.getPath());
                        Log.i("BaseActivity", "是否裁剪:" + media.isCut());
                        Log.i("BaseActivity", "裁剪:" + media.getCutPath());
                        Log.i("BaseActivity", "是否开启原图:" + media.isOriginal());
                        Log.i("BaseActivity", "原图路径:" + media.getOriginalPath());
                        Log.i("BaseActivity", "Android Q 特有Path:" + media.getAndroidQToPath());
                    }
                    break;
                // License slot, matching LICENSE. It keeps licensepath and shows it in iv_license
                // the same way as the logo case.
                case 200:
                    selectList.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(intent));
                    licensepath=selectList.get(0).getCompressPath();
                    Glide.with(mContext)
                            .load(licensepath)
                            .into(iv_license);
                    for (LocalMedia media : selectList) {
                        Log.i("BaseActivity", "是否压缩:" + media.isCompressed());
                        Log.i("BaseActivity", "压缩:" + media.getCompressPath());
                        Log.i("BaseActivity", "原图:" + media.getPath());
                        Log.i("BaseActivity", "是否裁剪:" + media.isCut());
                        Log.i("BaseActivity", "裁剪:" + media.getCutPath());
                        Log.i("BaseActivity", "是否开启原图:" + media.isOriginal());
                        Log.i("BaseActivity", "原图路径:" + media.getOriginalPath());
                        Log.i("BaseActivity", "Android Q 特有Path:" + media.getAndroidQToPath());
                    }
                    break;
                // Proof slot, matching PROVE. It fills provepath and iv_prove.
                case 300:
                    selectList.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(intent));
                    provepath=selectList.get(0).getCompressPath();
                    Glide.with(mContext)
                            .load(provepath)
                            .into(iv_prove);
                    for (LocalMedia media : selectList) {
                        Log.i("BaseActivity", "是否压缩:" + media.isCompressed());
                        Log.i("BaseActivity", "压缩:" + media.getCompressPath());
                        Log.i("BaseActivity", "原图:" + media.getPath());
                        Log.i("BaseActivity", "是否裁剪:" + media.isCut());
                        Log.i("BaseActivity", "裁剪:" + media.getCutPath());
                        Log.i("BaseActivity", "是否开启原图:" + media.isOriginal());
                        Log.i("BaseActivity", "原图路径:" + media.getOriginalPath());
                        Log.i("BaseActivity", "Android Q 特有Path:" + media.getAndroidQToPath());
                    }
                    break;
            }
        }
    }

    private void chooseImage() {
        // The first call builds the dialog and wires its three buttons. Later calls only show it
        // again, so the listeners are attached once.
        if(ImageDialog==null){
             ImageDialog = new Dialog(DredgeStoreActivity.this,R.style.MyDialog);
            ImageDialog.setContentView(R.layout.dialog_upload_image);

            // Touching outside and the back key cannot close the dialog. Only its three buttons
            // dismiss it.
            ImageDialog.setCanceledOnTouchOutside(false);
            ImageDialog.setCancelable(false);
            Window window = ImageDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Docks the dialog at the bottom of the screen at full width, with a height that wraps
            // its buttons.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            // Window background comes from R.color.touming.
            window.setBackgroundDrawableResource(R.color.touming);
            Button choice_pic_camera = (Button) ImageDialog.findViewById(R.id.choice_pic_camera);
            Button submit_pic_photo=(Button)ImageDialog.findViewById(R.id.submit_pic_photo);
            Button quite_pic_photo = (Button) ImageDialog.findViewById(R.id.quite_pic_photo);
            choice_pic_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The dialog is dismissed before the camera starts, so it is not still showing
                    // when the user returns with a result.
                    ImageDialog.dismiss();
                    getPhotograph(selecttype);
                }
            });
            submit_pic_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ImageDialog.dismiss();
                    // Gallery route: same request code as the camera button, so onActivityResult
                    // handles both sources the same way.
                    getAlbum(selecttype);
                }
            });
            quite_pic_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Cancel only hides the dialog. selecttype keeps its value until the next
                    // image tap overwrites it.
                    ImageDialog.dismiss();
                }
            });
            // Shown right after it is first built. The else branch below shows the existing
            // instance again.
            ImageDialog.show();
            VdsAgent.showDialog(ImageDialog);
        }else{
            ImageDialog.show();
            VdsAgent.showDialog(ImageDialog);
        }

    }

    /**
     * 拍照
     * @param endType 请求码
     */
    public void getPhotograph(int endType) {
        // Opens the camera for images only and returns one photo, compressed at quality 60 when it
        // is 100 KB or larger. enableCrop(false) is set, so the circle, frame and grid crop
        // settings have no effect here. forResult(endType) brings the result back to
        // onActivityResult with endType as requestCode.
        PictureSelector.create(mActivity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式设置
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)
                .maxSelectNum(1)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 获取图片资源缓存
                .selectionMode(0)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressQuality(60)// 图片压缩后输出质量 0~ 100
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false true orfalse
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true orfalse
                .openClickSound(false)// 是否开启点击声音  true or false
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cutOutQuality(90)// 裁剪输出质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(endType);
        //结果回调onActivityResult code
    }

    /**
     * 相册
     * @param endType 请求码
     */
    public void getAlbum(int endType) {
        // Opens the gallery for images only, with a camera tile in the grid, three items per row,
        // exactly one item allowed and videos excluded. Compression runs at quality 80, higher
        // than the camera's 60, and uses the same 100 KB threshold. The result returns through
        // onActivityResult under endType, exactly as a camera result does.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(themeId)//主题样式设置
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .setLanguage(-1)// 设置语言
                .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)//动态自定义裁剪主题
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(1)// 最大选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .minVideoSelectNum(0) // 设置最小选择数量 int
                .maxVideoSelectNum(0)// 最多视频选择张数 int
                .imageSpanCount(3)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 获取图片资源缓存
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(false)// 是否开启原图功能
                .selectionMode(0)
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步开启压缩或异步压缩开启压缩 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false true or false
                .openClickSound(false)// 是否开启点击声音  true or false
                .cutOutQuality(90)// 裁剪输出质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(endType);//结果回调onActivityResult code
    }

    /**
     * 相册相机的基本配置
     */
    private void getDefaultStyle() {
        // Fills the album style with a dark title bar, status bar and navigation bar (all
        // #393a3e), white title and cancel text, a grey bottom bar, and picture_color_fa632d for
        // the active preview and complete text. The checkbox and count-number styles are turned
        // off.
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 专辑标签图标
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 已选择专辑标记样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon=R.drawable.picture_icon_back;//左边返回图标
        // Colors are resolved through mActivity, so this method needs the activity context to be
        // available when initData runs.
        mPictureParameterStyle.pictureTitleTextColor= ContextCompat.getColor(mActivity, R.color.picture_color_white);//相册文字
        mPictureParameterStyle.pictureCancelTextColor=ContextCompat.getColor(mActivity, R.color.picture_color_white);//返回取消文字
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;//右边勾选按钮图标
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(mActivity, R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;

        mPictureParameterStyle.picturePreviewTextColor=ContextCompat.getColor(mActivity, R.color.picture_color_fa632d);//预览
        mPictureParameterStyle.pictureUnPreviewTextColor=ContextCompat.getColor(mActivity, R.color.picture_color_white);//预览内容
        mPictureParameterStyle.pictureCompleteTextColor=ContextCompat.getColor(mActivity, R.color.picture_color_fa632d);//完成发送
        mPictureParameterStyle.pictureUnCompleteTextColor=ContextCompat.getColor(mActivity, R.color.picture_color_white);//发送内容
        //对预览页面底部样式修改
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(mActivity,R.color.picture_color_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(mActivity, R.color.app_color_white);
        // Set to true in this style object, so this flag keeps its set value for every picker
        // launch.
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        //裁剪页面
        mCropParameterStyle = new PictureCropParameterStyle(ContextCompat.getColor(mActivity, R.color.app_color_grey),
                ContextCompat.getColor(mActivity, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(mActivity, R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor);

    }
}
