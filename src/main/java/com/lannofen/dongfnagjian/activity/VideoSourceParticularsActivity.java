/*
 * Plays the video named in the Intent extras, shows a random viewer count, and sends a watch
 * update to the server once the listeners are attached. The bottom bar opens the shopping screen
 * or a service dialog. A long press on that dialog's save area draws it into a bitmap, writes it
 * as a PNG on a worker thread, and passes the path to the main-thread handler, which inserts it
 * into the media store and starts a media scan. The player is released on pause, and the back key
 * goes to the player first so it can consume it.
 */
package com.lannofen.dongfnagjian.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CommodityActivityBean;
import com.lannofen.dongfnagjian.bean.CommoditySpecificationBean;
import com.lannofen.dongfnagjian.bean.ShopingSpecificationBean;
import com.lannofen.dongfnagjian.bean.VideoSourceBean;
import com.lannofen.dongfnagjian.fragment.home.VideoSourceParticularsFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.FileUtils;
import com.lannofen.dongfnagjian.view.SimplePagerTitleRelativilayoutVideo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SplittableRandom;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class VideoSourceParticularsActivity extends BaseActivity {
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Tab titles. mDataList wraps them through Arrays.asList, so the navigator adapter counts
     * three tabs.
     */
    private final static String[] CHANNELS = {"基地介绍", "产品热评", "猜你喜欢"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private ViewPager view_pager;
    private ImageView iv_back;
    private List<Fragment> fragmentList = new ArrayList<>();
    private RelativeLayout rl_addCar, rl_buy;
    private RelativeLayout layout_shopping;
    private RelativeLayout layout_service;
    private JzvdStd jz_video;
    private TextView tv_visit_num;
    private RelativeLayout layout_store;
    private List<VideoSourceBean> list;
    private List<String> imageprice = new ArrayList<>();
    private VideoSourceParticularsFragment videoSourceParticularsFragment1, videoSourceParticularsFragment2, videoSourceParticularsFragment3;
    private CommoditySpecificationBean bannerList = new CommoditySpecificationBean();
    private int selectPosition = -1;
    private List<CommodityActivityBean> specificationlist;
    private List<ShopingSpecificationBean.ShopingSpecificationBeanDataSpecs_items> itemIDlist = new ArrayList<>();
    ShopingSpecificationBean specibean;
    private String[] spec_id;
    private String Item_idcountid;
    private String SelectItem_idcountid;
    private boolean isstart;
    public int total = 1;
    /**
     * These three come from Intent extras in initViews. vdId forms the watch URL, and VdUrl with
     * VdName feed the player.
     */
    private String vdId;
    private String VdName;
    private String VdUrl;

    @Override
    public void setContentView() {
        setContentView(R.layout.video_source_particularslayout);
        setStatusBar(false);
    }

    @Override
    public void initViews() {
        // Extras are read before any view lookup, and a missing extra leaves its field null.
        vdId = getIntent().getStringExtra("vdId");
        VdName = getIntent().getStringExtra("VdName");
        VdUrl = getIntent().getStringExtra("VdUrl");
        tv_visit_num = (TextView) findViewById(R.id.tv_visit_num);
        jz_video = (JzvdStd) findViewById(R.id.jz_video);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        magicIndicator = (MagicIndicator) findViewById(R.id.indicatior);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        rl_addCar = (RelativeLayout) findViewById(R.id.rl_addCar);
        rl_buy = (RelativeLayout) findViewById(R.id.rl_buy);
        layout_shopping = (RelativeLayout) findViewById(R.id.layout_shopping);
        layout_service = (RelativeLayout) findViewById(R.id.layout_service);
    }

    @Override
    public void initData() throws IOException {

        // nextInt(0, 5000) yields 0 to 4999. The count is random and changes each time initData
        // runs.
        tv_visit_num.setText(new SplittableRandom().nextInt(0, 5000) + "人观看");

        // Playback starts only when a non-empty URL was passed. A null or empty VdUrl leaves the
        // player idle.
        if (!TextUtils.isEmpty(VdUrl)) {
            showDlialog(VdUrl, VdName);
        }
    }


    @Override
    public void initListeners() {
        iv_back.setOnClickListener(this);
        rl_addCar.setOnClickListener(this);
        rl_buy.setOnClickListener(this);
        layout_shopping.setOnClickListener(this);
        layout_service.setOnClickListener(this);
        // The watch request goes out here, during listener setup, and not on a click.
        postAdvertIndex();
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_shopping:
                startActivity(new Intent(mContext, ShoppingActivity.class));
                break;
            case R.id.layout_service:
                //客服
                showKefuDlialog();
                break;

        }
    }

    public void postAdvertIndex() {
        RequestParams params = new RequestParams();
        params.put("vdId", vdId);
        // Sends a PUT with vdId as the last path segment, for example ".../video/watch/12" for
        // vdId "12". Only the base handler sees the response.
        Http.putTempJson("更新视频播放量", "http://shop-api.example/api/v1/video/watch/" + vdId, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    public void showDlialog(String url, String titile) {
        // Releases every other Jzvd player first, so this one is the only one playing.
        cn.jzvd.Jzvd.releaseAllVideos();
        jz_video.setUp(url, titile, 0);
        jz_video.setfullscreenVisibility();
        jz_video.startVideo();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.0f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                final SimplePagerTitleRelativilayoutVideo simplePagerTitleView = new SimplePagerTitleRelativilayoutVideo(context);
                simplePagerTitleView.settvText(mDataList.get(index));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A title tap moves the pager. ViewPagerHelper.bind carries pager scrolls
                        // back to the indicator, and that fires onSelected or onDeselected.
                        view_pager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setOnPagerTitleChangeListener(new SimplePagerTitleRelativilayoutVideo.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected titles turn green and deselected titles gray. The line
                        // indicator below uses a close green.
                        simplePagerTitleView.settvTextColor("#1fab77");

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        simplePagerTitleView.settvTextColor("#666666");

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.parseColor("#21ad79"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding must come after setNavigator so that the navigator receiving scroll events is
        // the one configured above.
        ViewPagerHelper.bind(magicIndicator, view_pager);

    }

    /**
     * Same full-width centered dialog pattern as elsewhere, built on dialog_after_service. Only a
     * long press on rl_save does anything.
     */
    public void showKefuDlialog() {
        LayoutInflater inflaterDl = getLayoutInflater();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_after_service, null);
        RelativeLayout rl_save = layout.findViewById(R.id.rl_save);
        ImageView ivCode = layout.findViewById(R.id.iv_code);
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        window.setAttributes(p);
        window.setContentView(layout);


        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        rl_save.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                dialog.dismiss();
                try {
                    // Saves only when both storage permissions are already granted. Otherwise it
                    // asks for both with request code 1, and nothing is saved on this press.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Draws rl_save at its current laid-out size and stores it under the name
                        // "AuthCode".
                        saveMyBitmap("AuthCode", createViewBitmap(rl_save));
                    } else {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return true;
            }
        });

    }

    //保存图片
    public void saveMyBitmap(final String bitName, final Bitmap mBitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target is the cache path for "/Download/AuthCode.png". Any existing file is
                // deleted first, so each save overwrites the last.
                File f = new File(FileUtils.getCachePath(mContext, "/Download/" + bitName + ".png"));
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(f);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Message msg = Message.obtain();
                    msg.obj = f.getPath();
                    // The path travels to handler as msg.obj, so the media-store insert and the
                    // toast run on the main thread.
                    handler.sendMessage(msg);

                    fos.flush();
                    fos.close();


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Expects msg.obj to be a file path String. The title is the part after the last '/', so
     * ".../Download/AuthCode.png" gives "AuthCode.png".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;

            String[] split = path.split("/");
            String name = split[split.length - 1];

            try {
                // A FileNotFoundException here is only printed. The scan and the success toast
                // still run afterwards.
                MediaStore.Images.Media.insertImage(getApplicationContext()
                        .getContentResolver(), path, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            File file = new File(path);
            // The scan makes the file visible to gallery apps, with no completion callback.
            MediaScannerConnection.scanFile(mContext,
                    new String[]{file.toString()}, null, null);
            Toast toast = Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);


        }
    };

    public Bitmap createViewBitmap(View v) {
        // The bitmap matches the view's current size, and createBitmap rejects a width or height
        // of 0 from a view that is not laid out. ARGB_4444 uses half the memory of ARGB_8888, at a
        // lower color depth.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback from continuing while the screen is hidden.
        cn.jzvd.Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, such as when leaving full
        // screen. The activity stays open in that case.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
