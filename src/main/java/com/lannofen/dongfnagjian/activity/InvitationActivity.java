/*
 * Shows an invitation card that can be saved to the gallery or shared. Saving renders the ll_save
 * view to a bitmap and writes it as a PNG on a background thread. A message carrying the file path
 * then hands control to a main-thread handler, which inserts the image into MediaStore, requests a
 * media scan and shows a toast. Sharing renders the same view and passes it to ShareUtil with a
 * link that embeds the stored telephone value.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.utils.FileUtils;
import com.lannofen.dongfnagjian.utils.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InvitationActivity extends BaseActivity {
    private LinearLayout ll_save;
    private LinearLayout ll_return;
    private TextView tv_save;
    private TextView tv_share;
    private TextView tv_title;

    @Override
    public void setContentView() {
        setContentView(R.layout.invitation_layout);
    }

    @Override
    public void initViews() {
        ll_save = findViewById(R.id.ll_save);
        tv_save = findViewById(R.id.tv_save_pic);
        tv_share = findViewById(R.id.tv_share);
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("邀您入群");
    }

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void initListeners() {
        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        // This listener replaces the activity listener set on tv_save just above, so onClick never
        // receives taps on tv_save.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each save writes to a fixed name, JoinCode.png, so a later save replaces the
                // earlier file.
                saveMyBitmap("JoinCode", createViewBitmap(ll_save));
            }
        });
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_share:
                // The share link appends the telephone stored at login, or nothing if it is
                // absent.
                ShareUtil.sharedialog(mContext, "标题", "文案", "http://share.example/#/logina?pid=" + appPreferences.getString("telephone", ""), "", createViewBitmap(ll_save));
                break;
        }
    }


    /**
     * Draws the view at its current laid-out size. Before layout its width and height are 0, and
     * Bitmap.createBitmap throws IllegalArgumentException for zero dimensions.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap =
                Bitmap.createBitmap(
                        v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Created without an explicit Looper, so it uses the looper of the creating thread, the main
     * thread here. msg.obj must be the saved file path.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String name = (String) msg.obj;
            String[] strings = name.split("/");
            // The last path segment becomes the gallery title; for example,
            // ".../Download/JoinCode.png" gives "JoinCode.png".
            String s = strings[strings.length - 1];
            try {
                //图片插入到相册并且会被扫描到到相册里
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), name, s, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //获取图片
            File baseFile = new File(name);
            MediaScannerConnection
                    .scanFile(mContext, new String[]{baseFile.toString()}, new String[]{
                            "image/png"}, null);
            Toast toast = Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    };

    /**
     * 在后台线程将bitmap保存为png文件, 再通知handler写入相册
     */
    public void saveMyBitmap(String bitName, Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Targets a cache path built by FileUtils; an existing file is deleted first so
                // each save writes fresh content.
                File file = new File(FileUtils.getCachePath(mContext, "/Download/" + bitName + ".png"));
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    Message message = Message.obtain();
                    message.obj = file.getPath();
                    handler.sendMessage(message);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // Write errors are only logged, so no toast appears when saving fails.
                    Log.e("TAG", e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
