/*
 * Lets the user record the return shipment for an after-sale refund: pick a carrier from a bottom
 * picker, type or scan a tracking number, enter a sender phone, attach up to three photos, and
 * submit. initViews binds the views and reads the refund id and product bean from the launching
 * Intent, initListeners sends clicks to onClick, and initData fills the product header and wires
 * the photo grid; initData reads views bound in initViews, so initViews must run first. Photos go
 * from the popup in initOtherPhoto to the picker, come back through onActivityResult into
 * imgSelected, and are shared with the adapter and drag helper, while limit counts used slots.
 * Scanned codes also return through onActivityResult, and postCancel checks the form and posts it.
 */
package com.lannofen.dongfnagjian.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.swipebacklayout.BGAKeyboardUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.loopj.android.http.AsyncHttpClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.AfterSaleParticularsBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.datepicker.PickerView2;
import com.lannofen.dongfnagjian.dialog.PopupDialog;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.OnRecyclerItemClickListener;
import com.lannofen.dongfnagjian.utils.AppManager;
import com.lannofen.dongfnagjian.utils.Config;
import com.lannofen.dongfnagjian.utils.NumberUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.utils.WXTouchHelper;
import com.lannofen.dongfnagjian.view.GlideEngine;
import com.lannofen.dongfnagjian.view.PhotoPublishInterface;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Screen state lives in fields because the dialogs, picker callbacks and onActivityResult run at
 * different times and must see the same lists, counters and views.
 */
public class SalesReturnLogisticsActivity extends BaseActivity {
    private ItemTouchHelper itemTouchHelper;
    /**
     * Most recent batch returned by the picker; it is replaced on each result, while imgSelected
     * keeps the running total.
     */
    private List<LocalMedia> selectList;
    private PopupDialog popupDialog;
    private TextView tv_title;
    private ImageView img_upload;
    private TextView tv_logistics_name;//选择物流
    private TextView tv_commit;//提交
    private EditText et_danhao;//物流单号
    private EditText et_remark;//备注
    private EditText et_tel;
    private ImageView iv_scan;//扫描
    private SalesReturnPhotoAdapter photoPublishAdapter;
    private LinearLayout ll_return;
    private RecyclerView recyclerPhoto;
    private NestedScrollView scrollView;
    ArrayList<String> imglist;
    /**
     * Number of photo slots already used, capped at 3; the picker is opened with maxSelectNum(3 -
     * limit), so with limit 1 the user may choose at most 2 more.
     */
    private int limit = 0;
    private LinearLayout ll_wuliu;
    private LinearLayout ll_photograph;
    /**
     * Compressed paths of the chosen photos; this single list instance is handed to both the
     * adapter and WXTouchHelper, so reordering or removal by either is seen by the other and by
     * the add-tile position check.
     */
    private List<String> imgSelected = new ArrayList<>();
    /**
     * Carrier display names; the picker shows them and postCancel maps the same strings to request
     * codes, so adding a name here needs a matching branch there.
     */
    private List<String> logistics;
    /**
     * Pending picker choice, written by onSelect and cleared after confirm so each opening of the
     * dialog starts with no choice.
     */
    private String stlectname;
    private String refund_id;
    private RoundAngleImageView2 iv_picture;
    private TextView  tv_headline;
    private TextView tv_specification;
    private AfterSaleParticularsBean afterSaleParticularsBeans;

    @Override
    public void setContentView() {
        setContentView(R.layout.sales_return_logistics_layout);
    }

    @Override
    public void initViews() {

        refund_id=getIntent().getStringExtra("refund_id");
        // The product bean must be present in the Intent, because initData reads its fields
        // without a null check.
        afterSaleParticularsBeans = (AfterSaleParticularsBean) getIntent().getSerializableExtra("AfterSaleParticularsBean");
        recyclerPhoto = (RecyclerView) findViewById(R.id.recycler_photo);
        et_remark = (EditText)findViewById(R.id.et_remark);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("退货物流信息");
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        et_danhao = (EditText)findViewById(R.id.et_danhao);
        ll_wuliu = (LinearLayout) findViewById(R.id.ll_wuliu);
        tv_logistics_name = (TextView) findViewById(R.id.tv_logistics_name);
        ll_photograph = (LinearLayout) findViewById(R.id.ll_photograph);
        et_tel = (EditText)findViewById(R.id.et_tel);
        tv_commit = (TextView)findViewById(R.id.tv_commit);
        iv_picture=(RoundAngleImageView2)findViewById(R.id.iv_picture);
        tv_headline=(TextView)findViewById(R.id.tv_headline);
        tv_specification=(TextView)findViewById(R.id.tv_specification);
    }

    @Override
    public void initListeners() {
        tv_commit.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        ll_wuliu.setOnClickListener(this);
        ll_photograph.setOnClickListener(this);

    }

    @Override
    public void initData() throws IOException {
        // Fills the product header (spec text, first gallery image with a loading placeholder,
        // goods name) from the bean passed in.
        tv_specification.setText(afterSaleParticularsBeans.getAttr_specs());
        Picasso.get().load(afterSaleParticularsBeans.getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_picture);
        tv_headline.setText(afterSaleParticularsBeans.getGoods_name());

        logistics = new ArrayList<>();
        logistics.add("顺风快递");
        logistics.add("中通快递");
        logistics.add("圆通快递");
        logistics.add("京东快递");
        logistics.add("邮政快递");
        logistics.add("天天快递");
        logistics.add("韵达快递");
        // The adapter is built with the current limit and a removal callback that frees one slot,
        // keeping limit in step with imgSelected when a photo is deleted.
        photoPublishAdapter = new SalesReturnPhotoAdapter(recyclerPhoto, limit, new PhotoPublishInterface() {
            @Override
            public void OnRemoveItem(int position) {
                limit--;

            }
        });
        // Drag-to-reorder and drag-to-delete work on imgSelected directly; the scroll view is
        // passed so the helper can coordinate with the outer scroller.
        final WXTouchHelper wxTouchHelper = new WXTouchHelper(photoPublishAdapter, imgSelected, scrollView);
        itemTouchHelper = new ItemTouchHelper(wxTouchHelper);

        itemTouchHelper.attachToRecyclerView(recyclerPhoto);
        // Nested scrolling is off so the grid scrolls as part of the NestedScrollView instead of
        // on its own.
        recyclerPhoto.setNestedScrollingEnabled(false);
        recyclerPhoto.setAdapter(photoPublishAdapter);
        // Binds the empty shared list now; later results append to the same list and call setData
        // again.
        photoPublishAdapter.setData(imgSelected);

        recyclerPhoto.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerPhoto) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The tile after the last photo, at position imgSelected.size(), acts as the add
                // button; with 2 photos, position 2 is that tile.
                if (viewHolder.getAdapterPosition() == imgSelected.size()) {//点击添加图片
                    // With three photos the add tile does nothing, matching the three-slot cap
                    // used for limit.
                    if (imgSelected.size() >= 3) {
                    } else {

                        initOtherPhoto();
                    }
                } else {
                    int size = imgSelected.size();
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                // Long-press on the add tile is ignored; only real photos can be dragged.
                if (viewHolder.getAdapterPosition() == imgSelected.size()) {
                } else {
                    // Keeps the pressed tile's image view so dragState can scale it up and back
                    // down; the field is overwritten on each long-press.
                    img_upload = (ImageView) viewHolder.itemView.findViewById(R.id.img_upload);
                    // The keyboard is closed first so it does not stay over the grid while the
                    // drag runs.
                    BGAKeyboardUtil.closeKeyboard(mActivity);
                    itemTouchHelper.startDrag(viewHolder);
                }
            }

            @Override
            public void onOtherClick(MotionEvent e) {

            }
        });
        wxTouchHelper.setDragListener(new WXTouchHelper.DragListener() {
            @Override
            public void deleteState(boolean isDelete) {

            }

            @Override
            public void deleteOk() {

            }

            @Override
            public void clearView() {

            }

            @Override
            public void dragState(boolean isStart) {
                // At drag start the held image grows to 110% on both axes; at drag end it returns
                // to 100%, giving visual feedback for the dragged tile.
                if (isStart) {
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(img_upload, "scaleX", 1.1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(img_upload, "scaleY", 1.1f);
                    animatorX.start();
                    animatorY.start();
                } else {
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(img_upload, "scaleX", 1.0f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(img_upload, "scaleY", 1.0f);
                    animatorX.start();
                    animatorY.start();
                }
            }
        });
    }

    /**
     * Shows a full-width bottom dialog with a non-looping picker over the carrier list; confirm
     * writes the choice into tv_logistics_name, which postCancel later reads and validates.
     */
    public void showDlialog() {
        final LayoutInflater inflater = getLayoutInflater();
        View dialogView = LayoutInflater.from(SalesReturnLogisticsActivity.this).inflate(R.layout.logistics_select_dialog, null);
        PickerView2 pickerView = (PickerView2) dialogView.findViewById(R.id.pv_logistics);
        pickerView.setDataList(logistics);
        pickerView.setCanScrollLoop(false);//禁止循环滚动
        pickerView.setCanShowAnim(false);
        TextView tvClose = (TextView) dialogView.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

        // The dialog is shown before its window is changed; width, gravity and content view are
        // then applied through the window, and the dialog is shown again after setContentView.
        AlertDialog dialog = new AlertDialog.Builder(SalesReturnLogisticsActivity.this, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window width is set to the display width so the picker spans the screen at the bottom.
        lp.width  = (int) (display.getWidth()); //设置宽度
        window.setAttributes(lp);
        window.setContentView(dialogView);
        dialog.show();
        VdsAgent.showDialog(dialog);
        //选择物流回调接口
        pickerView.setOnSelectListener(new PickerView2.OnSelectListener() {
            @Override
            public void onSelect(View view, String selected) {
                // Only stores the value; nothing reaches the form until confirm is pressed.
                stlectname = selected;
            }
        });
        //关闭
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        //确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                       // If onSelect never ran during this opening, the first carrier in the list
                       // is used, so confirming without scrolling picks logistics.get(0).
                       if(stlectname!=null) {
                           ToastUtils.shortToast(mContext, stlectname );
                           tv_logistics_name.setText(stlectname);
                       }else{
                           ToastUtils.shortToast(mContext, logistics.get(0));
                           tv_logistics_name.setText(logistics.get(0));
                       }

                // Clearing the pending choice stops a choice from an earlier opening from being
                // applied on a later confirm.
                stlectname = null;
                dialog.dismiss();
            }
        });


    }
    /**
     * Builds a bottom popup with two source buttons and a finish button; each source button asks
     * for Config.PERMISSIONS and, if granted and a slot is free, starts the picker with
     * CHOOSE_REQUEST so the result comes back to onActivityResult.
     */
    private void initOtherPhoto() {
        LayoutInflater i = getLayoutInflater();
        final View v = i.inflate(R.layout.dialog_portrait_layout, null);
        v.findViewById(R.id.take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The permission request is async; the picker opens only when all requested
                // permissions are granted, otherwise a toast explains it cannot continue.
                RxPermissions.getInstance(mActivity).request(Config.PERMISSIONS).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Recheck of limit before opening the picker, so a full grid does not
                            // open the gallery; maxSelectNum(3 - limit) then caps the batch to the
                            // free slots.
                            if (limit < 3) {

                                // 相册选择
                                PictureSelector.create(mActivity)
                                        .openGallery(PictureMimeType.ofImage())// 只选图片
                                        .theme(R.style.picture_Sina_style)// 主题样式
                                        .maxSelectNum(3 - limit)// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(true)// 是否可预览视频
                                        .isWithVideoImage(true)// 视频和图片可以同选
                                        .enablePreviewAudio(true) // 是否可播放音频
                                        .minVideoSelectNum(0)// 视频最小选择数量
                                        .maxVideoSelectNum(1)// 视频最大选择数量
                                        .videoQuality(1)// 视频录制质量 0 or 1
                                        .videoMaxSecond(30)// 显示多少秒以内的视频或音频也可适用
                                        .videoMinSecond(5)// 显示多少秒以内的视频或音频也可适用
                                        .recordVideoSecond(30)//视频秒数录制
                                        .isCamera(true)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                        .compress(true)// 是否压缩
                                        .glideOverride(720, 260)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(16, 9)// 裁剪比例
                                        .hideBottomControls(true)// 是否隐藏裁剪工具栏
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .previewEggs(false)// 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                        .minimumCompressSize(10)// 小于10kb的图片不压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult requestCode

                            }
                        } else {
                            ToastUtils.shortToast(mActivity, "未获得必要权限，无法继续");
                        }
                    }
                });
                // The popup is dismissed right after the permission request is made, before its
                // answer arrives.
                popupDialog.dismiss();//底部弹出框dismiss
            }
        });

        //相机选择
        v.findViewById(R.id.phone_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Same permission flow as the first button, but this one opens the camera in
                // single-selection mode with a larger no-compress threshold.
                RxPermissions.getInstance(mActivity).request(Config.PERMISSIONS).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            if (limit < 3) {
                                // 单独拍照
                                PictureSelector.create(mActivity)
                                        .openCamera(PictureMimeType.ofImage()) // 单独拍照
                                        .theme(R.style.picture_Sina_style)// 主题样式
                                        .maxSelectNum(3 - limit)// 最大图片选择数量
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                                        .previewImage(false)// 是否可预览图片
                                        .previewVideo(true)// 是否可预览视频
                                        .isWithVideoImage(true)// 视频和图片可以同选
                                        .minVideoSelectNum(0)// 视频最小选择数量
                                        .maxVideoSelectNum(1)// 视频最大选择数量
                                        .videoQuality(1)// 视频录制质量 0 or 1
                                        .videoMaxSecond(30)// 显示多少秒以内的视频or音频也可适用
                                        .videoMinSecond(5)// 显示多少秒以内的视频or音频也可适用
                                        .recordVideoSecond(30)//视频秒数录制
                                        .enablePreviewAudio(true) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .glideOverride(200, 200)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(16, 9)// int 裁剪比例
                                        .hideBottomControls(true)// 是否隐藏裁剪工具栏
                                        .isGif(false)// 是否显示gif图片
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                        .openClickSound(false)// 是否开启点击声音
                                        .previewEggs(false)// 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }

                        } else {
                            ToastUtils.shortToast(mActivity, "未获得必要权限，无法继续");
                        }

                    }
                });
                popupDialog.dismiss();//底部弹出框dismiss
            }
        });
        // Any earlier popup is dismissed and dropped before a new one is made, so only one is held
        // in popupDialog.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }

        // The click listeners read popupDialog when tapped, so by then it refers to the popup
        // created just below.
        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupDialog.dismiss();
            }
        });

        popupDialog = new PopupDialog(mActivity, v);
        popupDialog.show();
        VdsAgent.showDialog(popupDialog);
    }

    /**
     * Handles both the barcode scan and the photo picker; results not marked RESULT_OK are
     * ignored, so a cancelled picker leaves limit and imgSelected unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 49374://扫码结果
                    // parseActivityResult turns the Intent into an IntentResult; a null result
                    // means it was not a scan result and nothing is done.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        String contents = result.getContents();
                        // A null content means the scan ended without a code, so only a cancel
                        // toast is shown and the tracking field keeps its text.
                        if (contents == null) {
                            Toast toast = Toast.makeText(this, "取消", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        } else {
                            et_danhao.setText(result.getContents());
                        }
                    }
                    break;

                // CHOOSE_REQUEST matches forResult(PictureConfig.CHOOSE_REQUEST) in both picker listeners in initOtherPhoto.
                case PictureConfig.CHOOSE_REQUEST:// 图片选择回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // limit rises by the batch size unless already full; with limit 1 and two
                    // photos picked, it becomes 3.
                    if (limit >= 3) {
                        limit = 3;
                    } else {
                        limit += selectList.size();
                    }


                    // Compressed paths are stored, not originals, because compress(true) is set in
                    // both picker setups.
                    for (int i = 0; i < selectList.size(); i++) {
                        imgSelected.add(selectList.get(i).getCompressPath());
                    }

                    // With at least one photo the large placeholder is hidden and the grid shown;
                    // an empty list shows the placeholder again.
                    if (imgSelected.size() > 0) {
                        ll_photograph.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(ll_photograph, View.GONE);
                        recyclerPhoto.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(recyclerPhoto, View.VISIBLE);
                    } else {
                        ll_photograph.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(ll_photograph, View.VISIBLE);
                        recyclerPhoto.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(recyclerPhoto, View.GONE);
                    }
                    // The list instance is reset on the adapter and the grid redrawn so it shows
                    // the added paths.
                    photoPublishAdapter.setData(imgSelected);
                    photoPublishAdapter.notifyDataSetChanged();
                    // Logs the path forms of each returned item for debugging; these lines do not
                    // change state.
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
     * Checks the form in order (carrier, tracking number, phone), stopping at the first failure
     * with a toast, then posts the return shipment; the screen closes only on a status of "1".
     */
    public void postCancel() {
        RequestParams params = new RequestParams();
        // The account phone comes from stored preferences, with an empty string if none is saved;
        // the refund id comes from the launching Intent.
        params.put("mobile", appPreferences.getString("telephone", ""));
        params.put("refund_id", refund_id);
        // An empty carrier label means the picker was never confirmed, so submission stops here.
        if(TextUtils.isEmpty(tv_logistics_name.getText().toString().trim())){
            ToastUtils.shortToast(mContext,"请选择退货物流");
            return;
        }
        // Each of the seven carrier labels maps to a short code sent as exp_name; a label matching
        // none of them sends no exp_name.
        if(tv_logistics_name.getText().toString().trim().equals("顺风快递")){
            params.put("exp_name","sf");
        }else if(tv_logistics_name.getText().toString().trim().equals("中通快递")){
            params.put("exp_name","zto");
        }else if(tv_logistics_name.getText().toString().trim().equals("圆通快递")){
            params.put("exp_name","yt");
        }else if(tv_logistics_name.getText().toString().trim().equals("京东快递")){
            params.put("exp_name","jd");
        }else if(tv_logistics_name.getText().toString().trim().equals("邮政快递")){
            params.put("exp_name","ems");
        }else if(tv_logistics_name.getText().toString().trim().equals("天天快递")){
            params.put("exp_name","tt");
        }else if(tv_logistics_name.getText().toString().trim().equals("韵达快递")){
            params.put("exp_name","yd");
        }
        if(TextUtils.isEmpty(et_danhao.getText().toString().trim())){
            ToastUtils.shortToast(mContext,"请输入物流单号");
            return;
        }
        params.put("exp_no", et_danhao.getText().toString().trim());
        // The sender phone must pass NumberUtils.isMobile; it is sent as sendmobile, separate from
        // the stored account mobile.
        if(!NumberUtils.isMobile(et_tel.getText().toString().trim())){
            ToastUtils.shortToast(this,"手机号输入错误");
            return;
        } 
        params.put("sendmobile", et_tel.getText().toString().trim());

        // Posts the collected params to Http.ADDEXP; the handler base class is called first in
        // both callbacks so its shared handling runs.
        Http.postTempJson(Http.ADDEXP, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseStatusBean>() {
                    }.getType();
                    // The reply is parsed as BaseStatusBean; only status "1" counts as success.
                    BaseStatusBean baseStatusBean = gson.fromJson(s, type);
                    if (baseStatusBean.getStatus().equals("1")) {
                        // On success the after-sale detail screen is closed as well as this one,
                        // so the user does not go back to the detail view.
                        AppManager.getAppManager().finishActivity(AfterSaleParticularsActivity.class);
                        finish();
                    }

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }
    /**
     * Wraps the file at filePath in a File, adds it as the multipart field "file", and creates an
     * AsyncHttpClient; params.put declares FileNotFoundException, which is passed to the caller.
     */
    private void upLoadByAsyncHttpClient(String filePath) throws FileNotFoundException {

        File file = new File(filePath);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("file", file);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    }
    /**
     * Sends each tapped control to its action; the scanner and photo picker answer later through
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_scan://扫描物流单号
                // Starts a scan that accepts all barcode types, with camera 0, no beep and no
                // saved barcode image; the code read is written into the tracking number field.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                //设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                intentIntegrator.setPrompt("请将红线对准条码进行扫描");
                intentIntegrator.setCameraId(0);//前置或者后置摄像头
                intentIntegrator.setBeepEnabled(false);//扫描成功的「哔哔」声
                intentIntegrator.setBarcodeImageEnabled(false);
                intentIntegrator.initiateScan();
                break;
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_wuliu://选择物流
                showDlialog();
                break;
            // Tapping the large placeholder opens the same source popup as the grid's add tile.
            case R.id.ll_photograph://拍照
                initOtherPhoto();
                break;
            // Submit runs postCancel, which may stop early with a toast if a field is invalid.
            case R.id.tv_commit://提交
                    postCancel();
                break;
        }
    }
}
