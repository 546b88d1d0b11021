/*
 * Runs a review screen with two star bars, which set integer scores, and a photo grid that
 * collects up to nine picked images or videos. Tapping the grid's trailing add cell opens a bottom
 * dialog. Its buttons request permissions and then open the picker gallery or camera, and the
 * picks come back in onActivityResult, where their paths are appended to imgSelected and the grid
 * is redrawn. imgSelected is one list shared by the adapter, the drag helper and the click
 * listener, while limit counts picked items and caps how many more the picker allows.
 * initListeners needs initViews to have run first, because it uses the views found there.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.BaseActivity;
import com.lannofen.dongfnagjian.activity.PhotoPublishAdapter;
import com.lannofen.dongfnagjian.dialog.DialogPopupTitle;
import com.lannofen.dongfnagjian.dialog.PopupDialog;
import com.lannofen.dongfnagjian.listener.OnRecyclerItemClickListener;
import com.lannofen.dongfnagjian.utils.Config;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.utils.WXTouchHelper;
import com.lannofen.dongfnagjian.view.GlideEngine;
import com.lannofen.dongfnagjian.view.PhotoPublishInterface;
import com.lannofen.dongfnagjian.view.SimpleRatingBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 文字描述（类或接口）：发评论
 */
public class EvaluateFirstActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout ll_return, ll_menu;
    private TextView tv_menu, tv_title, tv_submit;
    /**
     * Paths of picked media in grid order. The same list object is given to the adapter and to
     * WXTouchHelper, so appending to it here and calling notifyDataSetChanged is enough to show
     * new items.
     */
    private List<String> imgSelected = new ArrayList<>();
    private ImageView img_upload;
    /**
     * Replaced, not filled, on each submit tap by the list the adapter returns from getImgData.
     */
    List<String> filelist;
    ArrayList<String> imglist;
    /**
     * The chooser dialog on screen. initOtherPhoto dismisses and replaces any earlier one, and the
     * dialog's button listeners read this field at click time, so they always close the current
     * dialog.
     */
    private PopupDialog popupDialog;
    private List<LocalMedia> selectList;
    private RecyclerView recyclerPhoto;
    private PhotoPublishAdapter photoPublishAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Becomes true as soon as any returned item has a duration, and then picks which picker setup
     * the dialog buttons launch.
     */
    private boolean isselectvideo;
    private NestedScrollView scrollView;
    private SimpleRatingBar ratingbar1, ratingbar2;
    String id = "";
    /**
     * Scores from 1 to 5 set by the two star bars. Each stays 0 until a whole-star rating is
     * chosen on its bar.
     */
    int deliverry_service, service_attitude;
    /**
     * Number of media already picked. The picker is opened with maxSelectNum(9 - limit) so it only
     * offers the free slots; for example, with 4 picked the picker allows 5 more. It rises in
     * onActivityResult and falls through the adapter's remove callback.
     */
    private int limit = 0;

    @Override
    public void setContentView() {
        // The review target id is read before the layout is set. getStringExtra returns null when
        // the launching intent carried no "id" extra.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_evaluate_first);
    }

    @Override
    public void initViews() {
        // The lists are created here, before initListeners or a submit tap can use them.
        imglist = new ArrayList<>();
        filelist = new ArrayList<>();
        scrollView = findViewById(R.id.scrollView);
        tv_submit = findViewById(R.id.tv_submit);
        ll_return = findViewById(R.id.ll_return);
        recyclerPhoto = findViewById(R.id.recycler_photo);
        ll_menu = findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        // The visibility change is also reported to VdsAgent, as the other visibility, click and
        // dialog calls in this class are.
        VdsAgent.onSetViewVisibility(ll_menu, View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("发表评论");
        tv_menu = findViewById(R.id.tv_menu);
        tv_menu.setText("发布");
        ratingbar1 = findViewById(R.id.ratingbar1);
        ratingbar2 = findViewById(R.id.ratingbar2);
        ratingbar1.setStarCornerRadius(10);
        // Turns the bar's float rating into an integer score only when it equals exactly 1, 2, 3,
        // 4 or 5. A fractional value such as 3.5 matches no branch and leaves deliverry_service at
        // its previous value.
        ratingbar1.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                if (rating == 1) {
                    deliverry_service = 1;
                }
                if (rating == 2) {
                    deliverry_service = 2;
                }
                if (rating == 3) {
                    deliverry_service = 3;
                }
                if (rating == 4) {
                    deliverry_service = 4;
                }
                if (rating == 5) {
                    deliverry_service = 5;
                }
            }
        });
        ratingbar2.setStarCornerRadius(10);
        // Same mapping for the second bar; for example, a rating of 4.0 sets service_attitude to
        // 4, and 4.5 leaves it unchanged.
        ratingbar2.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                if (rating == 1) {
                    service_attitude = 1;
                }
                if (rating == 2) {
                    service_attitude = 2;
                }
                if (rating == 3) {
                    service_attitude = 3;
                }
                if (rating == 4) {
                    service_attitude = 4;
                }
                if (rating == 5) {
                    service_attitude = 5;
                }
            }
        });
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_menu.setOnClickListener(this);

        // The adapter is built with the grid view, the current limit and a removal callback. Each
        // removal decrements limit so the next picker session offers the freed slot again; for
        // example, 3 picked gives limit 3, and removing one gives limit 2 and a picker cap of 7.
        photoPublishAdapter = new PhotoPublishAdapter(recyclerPhoto, limit, new PhotoPublishInterface() {
            @Override
            public void OnRemoveItem(int position) {
                limit--;
            }
        });

        // The drag helper receives the adapter, the shared imgSelected list and the scroll view.
        // It is attached to the grid so the drags started in onLongClick go through it, and its
        // drag callbacks are set below.
        WXTouchHelper helper = new WXTouchHelper(photoPublishAdapter, imgSelected, scrollView);
        itemTouchHelper = new ItemTouchHelper(helper);
        itemTouchHelper.attachToRecyclerView(recyclerPhoto);
        // Nested scrolling is turned off so the grid moves with the surrounding NestedScrollView
        // rather than scrolling on its own.
        recyclerPhoto.setNestedScrollingEnabled(false);
        recyclerPhoto.setAdapter(photoPublishAdapter);
        // The adapter is handed the same list instance that onActivityResult appends to.
        photoPublishAdapter.setData(imgSelected);
        recyclerPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // 点击末尾的添加项时选图
                if (holder.getAdapterPosition() == imgSelected.size()) {
                    // With nine items the add cell does nothing. Together with the picker cap of 9
                    // - limit, this keeps the grid at nine items or fewer.
                    if (imgSelected.size() < 9) {
                        initOtherPhoto();
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {
                // The add cell cannot be dragged. For a media cell, its image view is kept in
                // img_upload so dragState can scale it, and the keyboard is closed before the drag
                // starts.
                if (holder.getAdapterPosition() != imgSelected.size()) {
                    img_upload = holder.itemView.findViewById(R.id.img_upload);
                    BGAKeyboardUtil.closeKeyboard(mActivity);
                    itemTouchHelper.startDrag(holder);
                }
            }

            @Override
            public void onOtherClick(MotionEvent e) {
            }
        });
        helper.setDragListener(new WXTouchHelper.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
            }

            @Override
            public void deleteOk() {
            }

            // Enlarges the held item to 110% when a drag begins and brings it back to 100% when
            // the drag ends, using separate X and Y animators started together. It acts on
            // img_upload, which onLongClick sets just before startDrag.
            @Override
            public void dragState(boolean isStart) {
                if (isStart) {
                    ObjectAnimator animX = ObjectAnimator.ofFloat(img_upload, "scaleX", 1.1f);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(img_upload, "scaleY", 1.1f);
                    animX.start();
                    animY.start();
                } else {
                    ObjectAnimator animX = ObjectAnimator.ofFloat(img_upload, "scaleX", 1.0f);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(img_upload, "scaleY", 1.0f);
                    animX.start();
                    animY.start();
                }
            }

            @Override
            public void clearView() {
            }
        });
    }

    //选照片或拍照
    private void initOtherPhoto() {
        // Builds the chooser from a freshly inflated view on each call. The take_photos button
        // opens the picker gallery, the phone_album button opens the picker camera, and tv_finish
        // only closes the dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_portrait_layout, null);
        view.findViewById(R.id.take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Permissions are requested on every click. The picker opens only when the emitted
                // value is true; otherwise a toast says that the required permissions are missing
                // and nothing else happens.
                RxPermissions.getInstance(mActivity).request(Config.PERMISSIONS).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            // The two gallery branches differ in media type, video preview and
                            // maxVideoSelectNum (0 against 1). Both cap the count at 9 - limit,
                            // allow multiple selection, and return through onActivityResult with
                            // CHOOSE_REQUEST.
                            if (isselectvideo) {
                                PictureSelector.create(mActivity)
                                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                                        .theme(R.style.picture_Sina_style)
                                        .maxSelectNum(9 - limit)// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(false)// 是否可预览视频
                                        .isWithVideoImage(true)// 是否可同时选择图片和视频
                                        .enablePreviewAudio(true) // 是否可播放音频
                                        .minVideoSelectNum(0)
                                        .maxVideoSelectNum(0) // 视频最大选择数量
                                        .videoQuality(1)// 视频录制质量 0 or 1
                                        .videoMaxSecond(30)//显示多少秒以内的视频or音频也可适用
                                        .videoMinSecond(5)//显示多少秒以上的视频or音频也可适用
                                        .recordVideoSecond(30)//视频秒数录制
                                        .isCamera(true)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎 需要继承ImageEngine接口
                                        .compress(true)// 是否压缩
                                        .glideOverride(720, 260)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                        .minimumCompressSize(10)// 图片大于多少kb才进行压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            } else {
                                PictureSelector.create(mActivity)
                                        .openGallery(PictureMimeType.ofAll())
                                        .theme(R.style.picture_Sina_style)
                                        .maxSelectNum(9 - limit)// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(true)// 是否可预览视频
                                        .isWithVideoImage(true)// 是否可同时选择图片和视频
                                        .enablePreviewAudio(true) // 是否可播放音频
                                        .minVideoSelectNum(0)
                                        .maxVideoSelectNum(1) // 视频最大选择数量
                                        .videoQuality(1)// 视频录制质量 0 or 1
                                        .videoMaxSecond(30)//显示多少秒以内的视频or音频也可适用
                                        .videoMinSecond(5)//显示多少秒以上的视频or音频也可适用
                                        .recordVideoSecond(30)//视频秒数录制
                                        .isCamera(true)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎 需要继承ImageEngine接口
                                        .compress(true)// 是否压缩
                                        .glideOverride(720, 260)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                        .minimumCompressSize(10)// 图片大于多少kb才进行压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }
                        } else {
                            ToastUtils.shortToast(mActivity, "未获得必要权限，无法继续");
                        }
                    }
                });
                // The dialog closes right after the permission request is made, without waiting
                // for the answer. The picker still opens later from the callback.
                popupDialog.dismiss();
            }
        });
        view.findViewById(R.id.phone_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RxPermissions.getInstance(mActivity).request(Config.PERMISSIONS).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            // The camera branches mirror the gallery ones but use single
                            // selection, no image preview, a 200 by 200 load size, and compression
                            // only above 100 KB. Both return through the same CHOOSE_REQUEST code.
                            if (isselectvideo) {
                                PictureSelector.create(mActivity)
                                        .openCamera(PictureMimeType.ofImage())
                                        .theme(R.style.picture_Sina_style)
                                        .maxSelectNum(9 - limit)// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(false)// 是否可预览图片
                                        .previewVideo(false)// 是否可预览视频
                                        .isWithVideoImage(true)// 是否可同时选择图片和视频
                                        .minVideoSelectNum(0)
                                        .maxVideoSelectNum(0) // 视频最大选择数量
                                        .videoQuality(1)// 视频录制质量 0 or 1
                                        .videoMaxSecond(30)//显示多少秒以内的视频or音频也可适用
                                        .videoMinSecond(5)//显示多少秒以上的视频or音频也可适用
                                        .recordVideoSecond(30)//视频秒数录制
                                        .enablePreviewAudio(true) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                        .minimumCompressSize(100)// 图片大于多少kb才进行压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            } else {
                                PictureSelector.create(mActivity)
                                        .openCamera(PictureMimeType.ofAll())
                                        .theme(R.style.picture_Sina_style)
                                        .maxSelectNum(9 - limit)// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(false)// 是否可预览图片
                                        .previewVideo(true)// 是否可预览视频
                                        .isWithVideoImage(true)// 是否可同时选择图片和视频
                                        .minVideoSelectNum(0)
                                        .maxVideoSelectNum(1) // 视频最大选择数量
                                        .videoQuality(1)// 视频录制质量 0 or 1
                                        .videoMaxSecond(30)//显示多少秒以内的视频or音频也可适用
                                        .videoMinSecond(5)//显示多少秒以上的视频or音频也可适用
                                        .recordVideoSecond(30)//视频秒数录制
                                        .enablePreviewAudio(true) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(16, 9)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                        .minimumCompressSize(100)// 图片大于多少kb才进行压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }
                        } else {
                            ToastUtils.shortToast(mActivity, "未获得必要权限，无法继续");
                        }
                    }
                });
                popupDialog.dismiss();
            }
        });
        // Closes and drops a dialog left from an earlier call before the new one is created. Only
        // one chooser is shown, and the listeners above then dismiss the new one.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // popupDialog is read when the button is tapped, and by then it holds the dialog
                // created below.
                popupDialog.dismiss();
            }
        });
        popupDialog = new PopupDialog(mActivity, view);
        popupDialog.show();
        VdsAgent.showDialog((Dialog) popupDialog);
    }

    /**
     * Upload counters. The menu button resets both to 0 and logs them, and nothing else in this
     * class changes them.
     */
    private int uploadedNum = 0;
    private int totalNum = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and request codes other than CHOOSE_REQUEST are ignored, so imgSelected
        // and limit stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // limit grows by the number of items just returned unless it has already
                    // reached 9. For example, limit 4 plus 3 picked gives 7, after which the
                    // picker offers 2 more slots.
                    if (limit >= 9) {
                        limit = 9;
                    } else {
                        limit += selectList.size();
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        // Once any video (an item with a duration) has been picked, isselectvideo
                        // stays true for the rest of the screen. Every later picker session then
                        // uses the image-only branch with maxVideoSelectNum(0).
                        if (selectList.get(i).getDuration() > 0) {
                            isselectvideo = true;
                        }
                        // The compressed path is what gets stored and later submitted; a video has
                        // none, so its original path is stored.
                        imgSelected.add(selectList.get(i).getCompressPath() != null ? selectList.get(i).getCompressPath() : selectList.get(i).getPath());
                    }
                    // setData with the same list, followed by a full refresh, redraws every cell,
                    // including the trailing add cell, which now sits after the new items.
                    photoPublishAdapter.setData(imgSelected);
                    photoPublishAdapter.notifyDataSetChanged();

                    // Logs the paths and flags of each returned item. The loop only reads them and
                    // changes no state.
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

    /**
     * 只组装单个文件的上传参数，不发出请求
     */
    private void upLoadByAsyncHttpClient(String path) throws FileNotFoundException {
        // params.put with a File throws FileNotFoundException when the path does not exist. The
        // submit loop catches that for each path separately.
        RequestParams params = new RequestParams();
        params.put("file", new File(path));
        AsyncHttpClient client = new AsyncHttpClient();
    }

    @Override
    public void initData() throws IOException {
    }

    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent first; then the view id selects one of the three views
        // registered in initListeners.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                // Asks before leaving. Only the confirm button finishes the screen; cancel keeps
                // it open and shows a short toast.
                new DialogPopupTitle(EvaluateFirstActivity.this)
                        .setTitle("")
                        .setContent("确定要退出评价吗？")
                        .setConfirmText("删除")
                        .setCancelText("取消")
                        .setClickListener(new DialogPopupTitle.ViewClickListener() {
                            @Override
                            public void confirm(View view) {
                                finish();
                            }

                            @Override
                            public void cancel(View view) {
                                ToastUtils.showToast(EvaluateFirstActivity.this, "取消", 0);
                            }
                        }).showPopupWindow();
                break;
            case R.id.tv_submit:
                // For each path the adapter returns, builds upload parameters. A path that throws
                // is printed, and the loop goes on with the rest.
                imglist.clear();
                filelist = photoPublishAdapter.getImgData();
                for (int i = 0; i < filelist.size(); i++) {
                    try {
                        upLoadByAsyncHttpClient(filelist.get(i));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_menu:
                // Both counters are set to 0 before the log, so the line always reads 0/0.
                uploadedNum = 0;
                totalNum = 0;
                Log.i("test", "上传开始： " + uploadedNum + "/" + totalNum);

                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only forwards the change to VdsAgent; no field in this class depends on it.
        VdsAgent.onCheckedChanged(this, radioGroup, i);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Same forwarding for compound buttons; no state changes here.
        VdsAgent.onCheckedChanged(this, compoundButton, b);
    }
}
