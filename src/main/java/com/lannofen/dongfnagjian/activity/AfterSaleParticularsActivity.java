/*
 * Shows one after-sale refund request: it reads the refund serial number from the launching
 * intent, fetches the refund detail, and fills the status texts, goods picture, spec, reason and
 * amounts from the response. Clicks on the row and buttons lead to closing the screen, opening the
 * return-logistics screen, confirming a cancel request, or starting a chat with an online service
 * agent. The chat path runs in two steps: `getServiceList` picks an agent, then `getServiceInfo`
 * opens the chat screen. Helper methods also build a QR code with a centred logo and render a
 * dialog view into a bitmap. That bitmap is written to a cache file on a worker thread, and the
 * file path goes back through `handler` so the gallery insert and toast run on the main thread.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.bean.AfterSaleParticularsBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.LogisticsInfoBean;
import com.lannofen.dongfnagjian.bean.ServiceInfoBean;
import com.lannofen.dongfnagjian.bean.ServiceListBean;
import com.lannofen.dongfnagjian.bean.TuiMoneyDeatilBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.AppManager;
import com.lannofen.dongfnagjian.utils.FileUtils;
import com.lannofen.dongfnagjian.utils.RandomUntil;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Every network callback below runs through `MyTextAsyncResponseHandler` and parses the raw
 * response string with Gson. The screen changes only when the parsed code or status matches the
 * success value that callback checks for.
 */
public class AfterSaleParticularsActivity extends BaseActivity {
    private RelativeLayout rl_bg;
    private TextView tv_code, tv_time, tv_number, tv_price, tv_headline, tv_specification, tv_num_money, tv_money;
    private RoundAngleImageView2 iv_picture;
    private LinearLayout ll_return, ll_button, ll_danhao;
    private TextView tv_title, tv_top, tv_content, tv_down, tv_delete, tv_xiugai, tv_chexiao, tv_kefu, tv_cause;
    /**
     * `refund_id` holds the intent's "order_id" extra. It is sent as "refundSn" for the detail
     * query, as "refund_id" for cancelling, and as an extra to the logistics screen.
     */
    private String refund_id, type, refund_status;
    private AfterSaleParticularsBean afterSaleParticularsBeans;
    /**
     * Holds the most recent detail response, replaced on each successful `getRefunddetail` call.
     */
    private TuiMoneyDeatilBean bean;

    @Override
    public void setContentView() {
        setContentView(R.layout.after_sale_particulars_activity);
    }

    @Override
    public void initViews() {
        // Closes any open `AfterSalesServiceActivity` through the app's activity stack before this
        // screen's views are bound.
        AppManager.getAppManager().finishActivity(AfterSalesServiceActivity.class);
        refund_id = getIntent().getStringExtra("order_id");
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_headline = (TextView) findViewById(R.id.tv_headline);
        iv_picture = (RoundAngleImageView2) findViewById(R.id.iv_picture);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_cause = (TextView) findViewById(R.id.tv_cause);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title is fixed in code as "售后详情" rather than read from the response.
        tv_title.setText("售后详情");
        tv_top = (TextView) findViewById(R.id.tv_top);
        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_down = (TextView) findViewById(R.id.tv_down);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_num_money = (TextView) findViewById(R.id.tv_num_money);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_xiugai = (TextView) findViewById(R.id.tv_xiugai);
        tv_chexiao = (TextView) findViewById(R.id.tv_chexiao);
        ll_danhao = (LinearLayout) findViewById(R.id.ll_danhao);
    }

    @Override
    public void initListeners() {
        // The activity itself is the click listener for each registered view, so every click lands
        // in `onClick`, which routes on the view id.
        ll_return.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_xiugai.setOnClickListener(this);
        ll_danhao.setOnClickListener(this);
        tv_chexiao.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // The logistics row starts hidden and the button bar starts visible, and only then is the
        // detail requested. Each visibility change is mirrored to the GrowingIO agent through
        // `VdsAgent`.
        ll_danhao.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(ll_danhao, View.GONE);
        ll_button.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ll_button, View.VISIBLE);
        getRefunddetail();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_danhao:
                Intent intent = new Intent(mContext, SalesReturnLogisticsActivity.class);
                intent.putExtra("refund_id", refund_id);
                // Passes the refund id and the `afterSaleParticularsBeans` field as extras to the
                // logistics screen.
                intent.putExtra("AfterSaleParticularsBean", afterSaleParticularsBeans);
                startActivity(intent);
                break;
            case R.id.tv_chexiao:
                // The cancel request is only sent from the dialog's confirm callback, so
                // dismissing or cancelling the popup leaves the refund untouched.
                new DialogPopup(mContext).setContent("你确认要取消售后申请？").setConfirmText("确定").setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View v) {
                        postCancel();
                    }

                    @Override
                    public void cancel(View v) {

                    }
                }).showPopupWindow();
                break;
            case R.id.tv_delete:
                new DialogPopup(mContext).setContent("确定要删除此条售后记录？").setConfirmText("确定").setCancelText("取消").setdialog_title("").setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View v) {

                    }

                    @Override
                    public void cancel(View v) {

                    }
                }).showPopupWindow();
                break;
            case R.id.tv_kefu://客服
                // Starts the two-step agent lookup: fetch online agents, pick one, then fetch that
                // agent's info and open chat.
                getServiceList();
                break;
        }
    }


    /**
     * Requests the refund detail by serial number and, on code 200 with non-null data, rewrites
     * the screen according to `auditStatus`.
     */
    private void getRefunddetail() {
        RequestParams params = new RequestParams();
        params.put("refundSn", refund_id);
        Http.getTemp(Http.REFUNDDETAIL, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                bean = new Gson().fromJson(response, new TypeToken<TuiMoneyDeatilBean>() {
                }.getType());
                // A code other than 200, or null data, leaves every view as the layout defined it.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        // Status 0 and 1 are chained with else-if, while 2 and -1 use separate
                        // ifs. Because the values differ, at most one branch runs. Any other
                        // status leaves `tv_top`, `tv_content` and the buttons as they were.
                        if (bean.getData().getAuditStatus() == 0) {//审核中
                            tv_top.setText("您已成功发起退货申请，请耐心等待商家处理");
                            tv_down.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_down, View.GONE);
                            tv_content.setText("商家如果拒绝退款申请，您可以重新发起申请");
                            tv_xiugai.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_xiugai, View.GONE);
                            tv_chexiao.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_chexiao, View.GONE);
                        } else if (bean.getData().getAuditStatus() == 1) {//审核通过退款中
                            tv_top.setText("您的退款申请已通过，正在退款中");
                            tv_content.setText("正常处理中，请您耐心等待");
                            tv_down.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_down, View.GONE);
                            tv_xiugai.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_xiugai, View.GONE);
                            tv_chexiao.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_chexiao, View.GONE);
                        }
                        if (bean.getData().getAuditStatus() == 2) {//退款完成
                            tv_top.setText("退款已完成");
                            tv_down.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_down, View.GONE);
                            tv_content.setText("退款已完成，请查看余额");
                            tv_xiugai.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_xiugai, View.GONE);
                            tv_chexiao.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_chexiao, View.GONE);
                        }
                        // Rejected: the remark is shown in both `tv_down` and `tv_content`.
                        // Because Java string concatenation turns null into "null", a missing
                        // remark displays as "拒绝原因:null".
                        if (bean.getData().getAuditStatus() == -1) {//审核失败
                            tv_top.setText("您的退款申请，已驳回");
                            tv_down.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tv_down, View.VISIBLE);
                            tv_down.setText("拒绝原因:" + bean.getData().getRemark() + "");
                            tv_content.setText("拒绝原因:" + bean.getData().getRemark() + "");
                            tv_xiugai.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_xiugai, View.GONE);
                            tv_chexiao.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tv_chexiao, View.GONE);
                        }
                        // The same `applyMoney` value is written to `tv_money`, `tv_num_money` and
                        // `tv_price`, so all three amounts on the screen always agree.
                        tv_money.setText("￥" + bean.getData().getApplyMoney() + "");
                        // Picasso loads the spec image asynchronously into the rounded image view,
                        // showing the `jiazai_21` placeholder until it arrives.
                        Picasso.get().load(bean.getData().getSkuInfo().getSpecImg()).placeholder(R.mipmap.jiazai_21).into(iv_picture);
                        tv_headline.setText(bean.getData().getGoodsName());
                        tv_specification.setText("规格:" + bean.getData().getSkuInfo().getKeyName() + "");
                        tv_num_money.setText("合计：" + "￥" + bean.getData().getApplyMoney() + "");
                        // Reason codes 1 to 4 map to fixed Chinese labels. Any other code leaves
                        // `tv_cause` with whatever text it already had.
                        if (bean.getData().getApplyReason() == 1) {
                            tv_cause.setText("缺货");
                        } else if (bean.getData().getApplyReason() == 2) {
                            tv_cause.setText("协商一致退款");
                        } else if (bean.getData().getApplyReason() == 3) {
                            tv_cause.setText("多拍/排错/不想要");
                        } else if (bean.getData().getApplyReason() == 4) {
                            tv_cause.setText("未按约定发货");
                        }
                        tv_price.setText("￥" + bean.getData().getApplyMoney() + "");
                        tv_code.setText(bean.getData().getRefundSn());
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }


    /**
     * Posts an express company name and tracking number, with the stored "mbrId" preference sent
     * under the key "mobile", and parses the reply as `LogisticsInfoBean`.
     */
    public void getexp(String num, String expno) {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("mbrId", ""));
        params.put("exp_name", num);
        params.put("exp_no", expno);

        Http.postTempJson(Http.QUERYEXP, "", params, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LogisticsInfoBean frag = new Gson().fromJson(response, new TypeToken<LogisticsInfoBean>() {
                }.getType());
                if (frag.getStatus().equals("1")) {


                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * Sends the cancel request for this refund with the same "mbrId" value under "mobile". A
     * status of "1" closes the screen; any other status leaves it open with no message.
     */
    public void postCancel() {
        RequestParams params = new RequestParams();
        params.put("mobile", appPreferences.getString("mbrId", ""));
        params.put("refund_id", refund_id);
        Http.postTempJson(Http.CANCEL, "", params, new MyTextAsyncResponseHandler(mContext, "") {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                BaseStatusBean frag = new Gson().fromJson(response, new TypeToken<BaseStatusBean>() {
                }.getType());

                if (frag.getStatus().equals("1")) {

                    finish();


                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * Opens a full-width centred dialog built from `dialog_after_service`. A long press on its
     * `rl_save` area saves a picture of that area to the gallery.
     */
    public void showDlialog() {


        getLayoutInflater();
        final View dialoglayout = LayoutInflater.from(this).inflate(R.layout.dialog_after_service, null);
        final RelativeLayout rl_save = (RelativeLayout) dialoglayout.findViewById(R.id.rl_save);
        ImageView iv_code = (ImageView) dialoglayout.findViewById(R.id.iv_code);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is set to the display width in pixels, so the dialog spans the screen
        // horizontally.
        p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setContentView(dialoglayout);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        rl_save.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The dialog is dismissed first, but `rl_save` keeps the size it was laid out
                // with, so `createViewBitmap` can still draw it.
                dialog.dismiss();
                try {
                    // Both storage permissions must already be granted for the save to happen. If
                    // either is missing, the code only requests them with request code 1 and saves
                    // nothing, so the user has to long-press again after granting.
                    if (ActivityCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        //判断是否有权限
                        //有权限存储

                        saveMyBitmap("AuthCode", createViewBitmap(rl_save));
                    } else {
                        //没有权限申请权限，参数：上下文，字符串数字权限名，int请求码
                        ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }

                } catch (Exception e) {
                    // A failure such as a zero-sized view, which makes `Bitmap.createBitmap`
                    // throw, is caught here and only logged.
                    e.printStackTrace();
                }


                return true;
            }

        });

    }

    /**
     * Encodes `content` as a UTF-8 QR code at error-correction level H, trims the white margin,
     * and paints the scaled logo over the centre pixels. Level H is the highest ZXing level, so
     * the code can still be decoded with part of it covered.
     */
    public static Bitmap createQRCode(String content, Bitmap bitmap)
            throws WriterException {


        Matrix m = new Matrix();
        // The scale factors map any logo size to 42 by 42 pixels. For example, a 84-pixel-wide
        // logo gives sx = 42 / 84 = 0.5.
        float sx = (float) 2 * 21 / bitmap.getWidth();
        float sy = (float) 2 * 21 / bitmap.getHeight();
        m.setScale(sx, sy);//设置缩放信息
        //将logo图片按martix设置的信息缩放
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);


        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The 300 by 300 encode includes a white quiet zone, which `deleteWhite` removes. As a
        // result, `width` and `height` below are usually smaller than 300.
        BitMatrix matrix = deleteWhite(multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 300, 300, hst));
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // The logo window covers offsets -20 to +20 around the centre, 41 pixels each way.
                // With width 250, halfW is 125, so i runs from 105 to 145 and the logo column read
                // is i - 125 + 21, which is 1 to 41. That index stays inside the 42-pixel scaled
                // logo.
                if (i > halfW - 21 && i < halfW + 21 && j > halfH - 21 && j < halfH + 21) {//该位置用于存放图片信息
                    //记录图片每个像素信息
                    pixels[j * width + i] = bitmap.getPixel(i - halfW + 21, j - halfH
                            + 21);
                } else {
                    // Outside the logo window, set modules become opaque black and unset modules
                    // become opaque white.
                    if (matrix.get(i, j)) {
                        pixels[j * width + i] = 0xff000000;
                    } else {
                        pixels[j * width + i] = 0xffffffff;
                    }
                }
            }
        }
        // ARGB_4444 halves memory compared with ARGB_8888 but stores only 4 bits per channel. That
        // is enough for the pure black, white and logo pixels here.
        Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap1.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap1;
    }

    /**
     * Copies the set bits starting at the top-left corner of the enclosing rectangle of black
     * modules into a new matrix whose origin is that corner. This drops the quiet-zone margin the
     * encoder added.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {

        // `getEnclosingRectangle` returns left, top, width and height in that order. Index 2 is
        // the width and index 3 is the height.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        // Starts from an all-clear matrix, so only the copied black modules end up set.
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);

            }

        }
        return resMatrix;
    }

    /**
     * Writes the bitmap as a PNG named `bitName` under the app cache's "/Download/" path on a new
     * thread, replacing any earlier file with the same name. The path is then posted to `handler`.
     */
    public void saveMyBitmap(final String bitName, final Bitmap mBitmap) {

        new Thread(new Runnable() {

            @Override
            public void run() {


                File f = new File(FileUtils.getCachePath(mContext, "/Download/" + bitName + ".png"));
                if (f.exists()) {
                    f.delete();
                }
                try {
                    FileOutputStream fOut = new FileOutputStream(f);
                    // The quality value 100 has no effect on the output, because the PNG format is
                    // lossless.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    Message msg = Message.obtain();
                    msg.obj = f.getPath();
                    // Only the path travels in the message. The gallery insert and the toast
                    // happen in `handleMessage` on the main thread.
                    handler.sendMessage(msg);
                    fOut.flush();
                    fOut.close();

                } catch (IOException e) {
                    // An I/O failure is only logged; no message is sent, so no toast appears.
                    e.printStackTrace();
                }


            }

        }).start();

    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main looper and `handleMessage` runs on the UI thread.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // Takes the last path segment as the gallery title. For example,
            // ".../Download/AuthCode.png" yields "AuthCode.png".
            String[] split1 = path.split("/");
            String nameSplit = split1[split1.length - 1];
            try {
                // `insertImage` copies the file into the MediaStore images collection. If the file
                // cannot be found, the exception is only logged, and the scan and success toast
                // below still run.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        path, nameSplit, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            File file = new File(path);
            // Asks the media scanner to index the cache file as "image/png" so gallery apps can
            // see it.
            MediaScannerConnection.scanFile(mContext, new String[]{file.toString()}, new String[]{"image/png"}, null);
            Toast toast = Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }

    };

    /**
     * Draws the view's current appearance onto a bitmap of its laid-out size. The view must
     * already be measured, because a width or height of 0 makes `createBitmap` throw.
     */
    public Bitmap createViewBitmap(View rl_save) {

        Bitmap bitmap = Bitmap.createBitmap(rl_save.getWidth(), rl_save.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        rl_save.draw(canvas);
        return bitmap;
    }

    /**
     * Asks for agents with "online" set to "1". On code 200 it picks one by the index
     * `RandomUntil.getNum` returns for the list size and looks that agent up. An empty or null
     * list shows a busy message instead.
     */
    private void getServiceList() {
        RequestParams params = new RequestParams();
        params.put("online", "1");//表示在线的

        Http.getTemp(Http.SERVICELIST, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ServiceListBean bean1 = new Gson().fromJson(response, new TypeToken<ServiceListBean>() {
                }.getType());
                if (bean1.getCode() == 200) {
                    if (bean1.getData() != null && bean1.getData().size() > 0) {
                        int num = RandomUntil.getNum(bean1.getData().size());
                        int servId = bean1.getData().get(num).getServId();
                        getServiceInfo(servId);

                    } else {

                        ToastUtil.normal("您好，客服在忙，请您稍后联系~");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

        });
    }

    /**
     * Fetches one agent's info and, on code 200 with data, opens `TencentServiceActivity` with a
     * `ChatInfo` of type 1 whose id is the agent's `servId` and whose name is the nickname.
     */
    private void getServiceInfo(int servId) {
        RequestParams params = new RequestParams();
        params.put("servId", servId);

        Http.getTemp(Http.SERVICEINFO, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ServiceInfoBean bean2 = new Gson().fromJson(response, new TypeToken<ServiceInfoBean>() {
                }.getType());
                if (bean2.getCode() == 200 && bean2.getData() != null) {


                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    chatInfo.setId(bean2.getData().getServId() + "");
                    chatInfo.setChatName(bean2.getData().getNickName());
                    // The chat screen is launched from the application context rather than this
                    // activity. Android requires `FLAG_ACTIVITY_NEW_TASK` for that, which is why
                    // the flag is added.
                    Intent intent = new Intent(TSApplication.getInstance(), TencentServiceActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TSApplication.getInstance().startActivity(intent);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }


        }, 5000, 5000);
    }
}
