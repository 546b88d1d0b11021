/*
 * Builds a promotion poster screen and lets the user save it to the gallery or share it. On start,
 * two independent requests keyed by the stored mbrId fetch the member avatar and a referral image,
 * and Picasso loads both into the poster layout rv_top. Save and share both snapshot rv_top into a
 * bitmap. Saving writes a PNG on a worker thread, then hands the file path to a main-thread
 * Handler that registers the image with MediaStore, triggers a media scan and shows a toast. When
 * the avatar response marks the member as not starred, a dialog appears whose buttons end this
 * screen.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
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
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.MyFragmentBean;
import com.lannofen.dongfnagjian.bean.TuiGuangErBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.utils.FileUtils;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.utils.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 海报分享界面
 */
public class PosterActivity extends BaseActivity {

    private RelativeLayout rv_top;


    private LinearLayout ll_title;
    private LinearLayout ll_return;
    private TextView tv_title;
    private ImageView img_left;
    private LinearLayout ll_sdcard;
    private LinearLayout llshare;
    private ImageView iv_status_title;
    private ImageView iv_icon;
    private MyFragmentBean changeBankBean;
    private ImageView iv_fingerprint;
    private TextView tv_telphone;
    private ImageView img_tuiguang;




    @Override
    public void setContentView() {
        setContentView(R.layout.poster_layout);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setLightStatusBar(mActivity,false,true);

        ll_sdcard = findViewById(R.id.ll_sdcard);
        llshare = findViewById(R.id.ll_share);
        rv_top = findViewById(R.id.rv_top);



        img_left = findViewById(R.id.img_left);

        iv_status_title = findViewById(R.id.iv_status_title);

        ll_title = findViewById(R.id.ll_title);
        ll_return = findViewById(R.id.ll_return);

        tv_title = findViewById(R.id.tv_title);
        iv_icon = findViewById(R.id.iv_icon);
        img_tuiguang = findViewById(R.id.img_tuiguang);

        tv_title.setText("推广海报");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        img_left.setBackgroundResource(R.mipmap.return_icon);
        iv_fingerprint = findViewById(R.id.iv_fingerprint);
        tv_telphone = findViewById(R.id.tv_telphone);

        // Keeps the first three and the eighth to eleventh characters of the stored telephone,
        // e.g. 13812345678 becomes 138****5678. A shorter stored value is shown as it is.
        tv_telphone.setText("推荐人："+MobileUtil.mask(appPreferences.getString("telephone", "")));

        // A transparent title bar lets the poster show through, while the status strip is tinted
        // black at alpha 0x60.
        ll_title.setBackgroundResource(R.color.transparent);

        iv_status_title.setBackgroundColor(Color.parseColor("#60000000"));






    }

    @Override
    public void initListeners() {
        // All three views are dispatched by this activity's onClick, which switches on view id.
        ll_sdcard.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        llshare.setOnClickListener(this);



    }

    @Override
    public void initData() throws IOException {
        // Both requests run asynchronously, so either may finish first; the two do not share
        // state.
        getUserHead();
        getTuiErMa();

    }

    //获取会员头像
    public void getUserHead(){
        RequestParams params = new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.USERHEAD,params, new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                // Only a code of the string "200" with non-null data updates the avatar, and any
                // isStar value other than "1" opens the dialog.
                changeBankBean = new Gson().fromJson(str,new TypeToken<MyFragmentBean>() {}.getType());
                if(changeBankBean.getCode().equals("200")){
                    if(changeBankBean.getData()!=null){
                        Picasso.get().load(changeBankBean.getData().getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                        if(!changeBankBean.getData().getIsStar().equals("1")){

                            showDlialog();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        }, 3000, 3000);
    }

    //人脉推广码;
    private void getTuiErMa(){
        RequestParams params = new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.SHARETUIGUANG,params, new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                TuiGuangErBean shareTuiGuangBean = new Gson().fromJson(str,new TypeToken<TuiGuangErBean>() {}.getType());
                // This response's code is numeric and compared with the int 200, unlike the string
                // code in the avatar request.
                if(shareTuiGuangBean.getCode() == 200){
                    if(shareTuiGuangBean.getData()!=null){
                        // The referrer code value is passed to Picasso as the image location for
                        // img_tuiguang.
                        Picasso.get().load(shareTuiGuangBean.getData().getReferrerCode()).placeholder(R.mipmap.jiazai_21).into(img_tuiguang);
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
     * Encodes url as a QR bitmap: UTF-8 text at the highest error correction level H, requested at
     * 300x300, trimmed of its quiet zone, then painted opaque black for set modules and opaque
     * white otherwise. The returned bitmap takes the trimmed size, not 300x300.
     */
    public static Bitmap createQRCode(String url, Bitmap bmp) throws WriterException {
        //缩放logo图片
        Matrix m = new Matrix();
        // The logo is scaled to 2 * 21 = 42 pixels per side; an 84x84 logo gives sx = sy = 42 / 84
        // = 0.5.
        int DpSize = 21;
        float sx = (float) (2 * DpSize) / bmp.getWidth();
        float sy = (float) (2 * DpSize) / bmp.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        //将logo图片按martix设置的信息缩放
        Bitmap bm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, false);
        //生成一个qrcode
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300, hst);
        matrix = deleteWhite(matrix);// 删除白边
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        // Pixels are stored row by row, so module (x, y) lands at index y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);// 创建二维码位图
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 删除白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // The enclosing rectangle is {left, top, width, height} of the set bits; for {20, 20, 260,
        // 260} the result is 261x261, copied from offset (20, 20).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        // Every bit starts cleared, so only modules set in the source end up set in the copy.
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent before the view id is dispatched.
        VdsAgent.onClick(this, v);

        int i = v.getId();
        if (i == R.id.ll_return) {
            finish();

        }  else if (i == R.id.ll_sdcard) {
            // The snapshot shows rv_top as drawn now, so images still loading appear as their
            // placeholder; the fixed name means each save replaces the last.
            saveMyBitmap("AuthCode",createViewBitmap(rv_top));

        }  else if (i == R.id.ll_share) {
            // The share link carries the stored telephone as its pid parameter, and the current
            // poster snapshot goes along as the image.
            ShareUtil.sharedialog(mContext, "标题", "文案", "http://poster-share.example/#/logina?pid="+appPreferences.getString("telephone", ""), "",createViewBitmap(rv_top));

        }

    }

    /** 创建一个View的bitmap 对象
     *
     * @param v 要绘制的View
     */

    public Bitmap createViewBitmap(View v) {
        // The bitmap matches the view's laid-out size; a view with zero width or height makes
        // Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        v.draw(canvas);

        return bitmap;
    }


    public void  saveMyBitmap(final String bitName, final Bitmap bitmap ){
        // PNG compression and file I/O run on a new thread, and only the resulting path crosses
        // back to the main thread through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(FileUtils.getCachePath(mContext,"/Download/"+ bitName + ".png"));
                // An existing file of the same name is deleted first so the new PNG replaces it.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // The message carries just the file path in obj; handleMessage reads nothing
                    // else.
                    Message msg = Message.obtain();
                    msg.obj=file.getPath();
                    handler.sendMessage(msg);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * Created in a field initializer without a Looper argument, so it runs handleMessage on the
     * thread that builds the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filePath = (String) msg.obj;
            // The last path segment becomes the gallery title, e.g. ".../Download/AuthCode.png"
            // gives "AuthCode.png".
            String[] str = filePath.split("/");
            String fileName = str[str.length-1];
            try {
                // If the file cannot be found, the exception is printed and the media scan and
                // toast still run.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        filePath,fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            File file = new File(filePath);
            //通知图库扫描新文件
            MediaScannerConnection.scanFile(mContext, new String[] { file.toString() }, null, null);
            Toast toast = Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    };

    /**
     * Shows a centred dialog as wide as the display. Closing it ends this screen, and tapping
     * tv_talent opens ExpertGiftBagActivity and then ends it; a back press only cancels the
     * dialog, since it is cancelable.
     */
    public void showDlialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogview = LayoutInflater.from(mContext).inflate(R.layout.talent_dialog_layout, null);
        final TextView tv_talent = dialogview.findViewById(R.id.tv_talent);
        final ImageView iv_close = dialogview.findViewById(R.id.iv_close);

        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The dialog width is set to the full display width in pixels before the content view is
        // attached.
        p.width = d.getWidth(); // 此处可以设置dialog宽度
        window.setAttributes(p); // 设置生效

        window.setContentView(dialogview);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dialog.dismiss();
                // Dismissing through the close icon also finishes the poster screen, so the user
                // cannot stay on it.
                finish();
            }
        });

        tv_talent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent1 = new Intent(mContext, ExpertGiftBagActivity.class);
                startActivity(intent1);
                finish();
                dialog.dismiss();
            }
        });


    }




}
