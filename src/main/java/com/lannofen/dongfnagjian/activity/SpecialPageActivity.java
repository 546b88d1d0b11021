/*
 * Builds a promotional sale screen from fixed data. initViews styles the title bar and starts a
 * feed of hard-coded purchase notices that a single background thread refreshes every two seconds.
 * initData fills three product sections from constant goods ids and image resources. initData and
 * initListeners use view fields that are first set in initViews, so initViews has to run before
 * them. Every click goes through one onClick switch: back finishes, the banner opens a product
 * detail screen, the rules area opens a full-width dialog, and the bottom button scrolls to the
 * top. onDestroy stops the refresh thread that initViews started.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.SpecialRvAdapterPrizeInfo;
import com.lannofen.dongfnagjian.adapter.Special_Page_RVAdapter;
import com.lannofen.dongfnagjian.bean.SpecialBean;
import com.lannofen.dongfnagjian.status.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SpecialPageActivity extends BaseActivity {
    /**
     * Product entries for the three sections, filled only in initData and passed by reference to
     * the section adapters: list01 ends with 6 beans, list02 with 8 and list03 with 10.
     */
    private List<SpecialBean> list01 = new ArrayList<>();
    private List<SpecialBean> list02 = new ArrayList<>();
    private List<SpecialBean> list03 = new ArrayList<>();
    private RecyclerView rv_01, rv_02, rv_03;
    private RelativeLayout rl_regulation;
    private ImageView iv_1, iv_bottom, img_left;
    private NestedScrollView scrollView;
    private LinearLayout ll_title, ll_return;
    private TextView tv_title;
    /**
     * Kept as a field rather than a local so the scheduled task started in initViews can reach the
     * notice adapter on every tick.
     */
    private SpecialRvAdapterPrizeInfo adapter;
    /**
     * Created in initViews and shut down in onDestroy; it stays null if the activity is destroyed
     * before initViews runs.
     */
    private ScheduledExecutorService prizeInfoExecutor;
    @Override
    public void setContentView() {
        StatusBarUtil.setLightStatusBar(mActivity, false, true);
        setContentView(R.layout.special_page_layout);
    }

    @Override
    public void initViews() {
        img_left = findViewById(R.id.img_left);
        iv_1 = findViewById(R.id.iv_1);
        rl_regulation = findViewById(R.id.rl_regulation);
        iv_bottom = findViewById(R.id.iv_bottom);
        scrollView = findViewById(R.id.scrollView);
        ll_title = findViewById(R.id.ll_title);
        tv_title = findViewById(R.id.tv_title);
        ll_return = findViewById(R.id.ll_return);
        // Title text is white on the dark #292435 bar, which is why the back icon is switched to
        // the white variant below.
        tv_title.setText("双十达人专场特卖");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        ll_title.setBackgroundColor(Color.parseColor("#292435"));

        rv_01 = findViewById(R.id.rv_01);
        rv_02 = findViewById(R.id.rv_02);
        rv_03 = findViewById(R.id.rv_03);
        // Only the adapter is reached again later, so the notice list itself can stay a local.
        RecyclerView rv_prize_info = findViewById(R.id.rv_prize_info);
        rv_prize_info.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that content changes never resize the list itself, so refreshes do
        // not trigger a relayout of its bounds.
        rv_prize_info.setHasFixedSize(true);
        img_left.setBackgroundResource(R.mipmap.white_back);
        // 86 fixed notices with masked numbers, shown in insertion order; duplicate entries such
        // as two identical consecutive lines stay as separate rows.
        ArrayList<String> infoList = new ArrayList<>();
        infoList.add("恭喜155****5451购买灵宝苹果成功");
        infoList.add("恭喜181****4532购买香蕉酵素成功");
        infoList.add("恭喜199****6761购买橡子凉粉成功");
        infoList.add("恭喜136****3305购买代餐奶昔成功");
        infoList.add("恭喜139****7921购买河阴石榴成功");
        infoList.add("恭喜136****6535购买铁棍山药成功");
        infoList.add("恭喜136****2051购买灵宝苹果成功");
        infoList.add("恭喜138****5532购买香蕉酵素成功");
        infoList.add("恭喜138****5532购买香蕉酵素成功");
        infoList.add("恭喜137****9961购买橡子凉粉成功");
        infoList.add("恭喜136****4605购买代餐奶昔成功");
        infoList.add("恭喜139****8321购买驴奶皂成功");
        infoList.add("恭喜136****6545购买铁棍山药成功");
        infoList.add("恭喜136****5328购买麻辣驴肉成功");
        infoList.add("恭喜138****1237购买香蕉酵素成功");
        infoList.add("恭喜137****6971购买橡子凉粉成功");
        infoList.add("恭喜136****7963购买虫草烧鸡成功");
        infoList.add("恭喜139****1367购买高山苹果成功");
        infoList.add("恭喜136****6255购买薄皮核桃成功");
        infoList.add("恭喜136****3977购买稻田蟹成功");
        infoList.add("恭喜138****5671购买香蕉酵素成功");
        infoList.add("恭喜137****9678购买橡子凉粉成功");
        infoList.add("恭喜136****5566购买稻田蟹成功");
        infoList.add("恭喜139****4433购买河阴石榴成功");
        infoList.add("恭喜136****2577购买铁棍山药成功");
        infoList.add("恭喜136****8862购买灵宝苹果成功");
        infoList.add("恭喜138****5577购买香蕉酵素成功");
        infoList.add("恭喜137****6663购买橡子凉粉成功");
        infoList.add("恭喜136****1127购买有机核桃油成功");
        infoList.add("恭喜139****8331购买阿胶盅成功");
        infoList.add("恭喜136****6553购买麻辣驴肉成功");
        infoList.add("恭喜136****2227购买虫草烧鸡成功");
        infoList.add("恭喜138****6677购买自产土蜂蜜成功");
        infoList.add("恭喜137****5667购买驴奶皂成功");
        infoList.add("恭喜136****4636购买河阴石榴成功");
        infoList.add("恭喜139****5651购买薄皮核桃成功");
        infoList.add("恭喜136****6885购买弱碱米成功");
        infoList.add("恭喜138****2501购买灵宝苹果成功");
        infoList.add("恭喜137****5352购买香蕉酵素成功");
        infoList.add("恭喜136****1691购买橡子凉粉成功");
        infoList.add("恭喜139****0465购买代餐奶昔成功");
        infoList.add("恭喜199****2381购买河阴石榴成功");
        infoList.add("恭喜155****2015购买铁棍山药成功");
        infoList.add("恭喜181****5351购买灵宝苹果成功");
        infoList.add("恭喜138****5692购买香蕉酵素成功");
        infoList.add("恭喜137****9061购买橡子凉粉成功");
        infoList.add("恭喜136****4385购买代餐奶昔成功");
        infoList.add("恭喜139****8551购买驴奶皂成功");
        infoList.add("恭喜136****6535购买铁棍山药成功");
        infoList.add("恭喜136****5828购买麻辣驴肉成功");
        infoList.add("恭喜138****1167购买香蕉酵素成功");
        infoList.add("恭喜137****6691购买橡子凉粉成功");
        infoList.add("恭喜136****7373购买虫草烧鸡成功");
        infoList.add("恭喜139****1557购买高山苹果成功");
        infoList.add("恭喜136****6975购买薄皮核桃成功");
        infoList.add("恭喜136****3257购买稻田蟹成功");
        infoList.add("恭喜138****5761购买香蕉酵素成功");
        infoList.add("恭喜137****9568购买橡子凉粉成功");
        infoList.add("恭喜136****3696购买稻田蟹成功");
        infoList.add("恭喜139****3553购买河阴石榴成功");
        infoList.add("恭喜136****2687购买铁棍山药成功");
        infoList.add("恭喜136****8352购买阿胶酵素成功");
        infoList.add("恭喜138****5767购买香蕉酵素成功");
        infoList.add("恭喜137****6112购买橡子凉粉成功");
        infoList.add("恭喜136****6627购买有机核桃油成功");
        infoList.add("恭喜139****8551购买阿胶盅成功");
        infoList.add("恭喜136****1223购买麻辣驴肉成功");
        infoList.add("恭喜137****6727购买虫草烧鸡成功");
        infoList.add("恭喜138****5677购买自产土蜂蜜成功");
        infoList.add("恭喜137****3567购买驴奶皂成功");
        infoList.add("恭喜136****8636购买河阴石榴成功");
        infoList.add("恭喜199****5751购买薄皮核桃成功");
        infoList.add("恭喜181****3285购买弱碱米成功");
        infoList.add("恭喜181****2687购买葛根酵素成功");
        infoList.add("恭喜139****8352购买阿胶酵素成功");
        infoList.add("恭喜137****5767购买香蕉酵素成功");
        infoList.add("恭喜137****6112购买橡子凉粉成功");
        infoList.add("恭喜137****6627购买有机核桃油成功");
        infoList.add("恭喜150****8551购买稻田蟹成功");
        infoList.add("恭喜132****1223购买麻辣驴肉成功");
        infoList.add("恭喜180****6727购买虫草烧鸡成功");
        infoList.add("恭喜178****5677购买自产土蜂蜜成功");
        infoList.add("恭喜181****3567购买驴奶皂成功");
        infoList.add("恭喜150****8636购买河阴石榴成功");
        infoList.add("恭喜199****5751购买薄皮核桃成功");
        infoList.add("恭喜181****3285购买弱碱米成功");
        // The adapter gets its list before the timer starts, so the first tick already has all 86
        // entries to work on.
        adapter = new SpecialRvAdapterPrizeInfo(this);
        rv_prize_info.setAdapter(adapter);
        adapter.setList(infoList);
        // One thread means runs never overlap; with fixed rate the first update fires 2 seconds
        // after start and then at 4, 6, 8 seconds and so on, and if a run throws, later runs are
        // suppressed.
        prizeInfoExecutor = Executors.newSingleThreadScheduledExecutor();
        prizeInfoExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // What the list looks like after each tick is decided entirely by updateList in
                // the adapter.
                adapter.updateList();
            }
        }, 2,2, TimeUnit.SECONDS);
    }

    @Override
    public void initData() throws IOException {
        // Each bean pairs a goods id string with a drawable resource; ids may repeat across
        // sections, for example 170, 136 and 140 each appear in two sections.
        SpecialBean bean01 = new SpecialBean();
        bean01.setGoods_id("152");
        bean01.setResource(R.mipmap.zhuntiye_09);
        SpecialBean bean02 = new SpecialBean();
        bean02.setGoods_id("170");
        bean02.setResource(R.mipmap.zhuntiye_12);
        SpecialBean bean03 = new SpecialBean();
        bean03.setGoods_id("174");
        bean03.setResource(R.mipmap.zhuntiye_15);
        SpecialBean bean04 = new SpecialBean();
        bean04.setGoods_id("153");
        bean04.setResource(R.mipmap.zhuntiye_17);
        SpecialBean bean05 = new SpecialBean();
        bean05.setGoods_id("146");
        bean05.setResource(R.mipmap.zhuntiye_20);
        SpecialBean bean06 = new SpecialBean();
        bean06.setGoods_id("136");
        bean06.setResource(R.mipmap.zhuntiye_24);
        list01.add(bean01);
        list01.add(bean02);
        list01.add(bean03);
        list01.add(bean04);
        list01.add(bean05);
        list01.add(bean06);

        SpecialBean bean07 = new SpecialBean();
        bean07.setGoods_id("150");
        bean07.setResource(R.mipmap.zhuntiye_31);
        SpecialBean bean08 = new SpecialBean();
        bean08.setGoods_id("148");
        bean08.setResource(R.mipmap.zhuntiye_34);
        SpecialBean bean09 = new SpecialBean();
        bean09.setGoods_id("114");
        bean09.setResource(R.mipmap.zhuntiye_37);
        SpecialBean bean10 = new SpecialBean();
        bean10.setGoods_id("140");
        bean10.setResource(R.mipmap.zhuntiye_40);
        SpecialBean bean11 = new SpecialBean();
        bean11.setGoods_id("177");
        bean11.setResource(R.mipmap.zhuntiye_44);
        SpecialBean bean12 = new SpecialBean();
        bean12.setGoods_id("173");
        bean12.setResource(R.mipmap.zhuntiye_48);
        SpecialBean bean13 = new SpecialBean();
        bean13.setGoods_id("160");
        bean13.setResource(R.mipmap.zhuntiye_51);
        SpecialBean bean14 = new SpecialBean();
        bean14.setGoods_id("125");
        bean14.setResource(R.mipmap.zhuntiye_53);
        list02.add(bean07);
        list02.add(bean08);
        list02.add(bean09);
        list02.add(bean10);
        list02.add(bean11);
        list02.add(bean12);
        list02.add(bean13);
        list02.add(bean14);

        SpecialBean bean15 = new SpecialBean();
        bean15.setGoods_id("115");
        bean15.setResource(R.mipmap.zhuntiye_61);
        SpecialBean bean16 = new SpecialBean();
        bean16.setGoods_id("170");
        bean16.setResource(R.mipmap.zhuntiye_63);
        SpecialBean bean17 = new SpecialBean();
        bean17.setGoods_id("176");
        bean17.setResource(R.mipmap.zhuntiye_68);
        SpecialBean bean18 = new SpecialBean();
        bean18.setGoods_id("166");
        bean18.setResource(R.mipmap.zhuntiye_69);
        SpecialBean bean19 = new SpecialBean();
        bean19.setGoods_id("175");
        bean19.setResource(R.mipmap.zhuntiye_73);
        SpecialBean bean20 = new SpecialBean();
        bean20.setGoods_id("136");
        bean20.setResource(R.mipmap.zhuntiye_74);
        SpecialBean bean21 = new SpecialBean();
        bean21.setGoods_id("137");
        bean21.setResource(R.mipmap.zhuntiye_78);
        SpecialBean bean22 = new SpecialBean();
        bean22.setGoods_id("117");
        bean22.setResource(R.mipmap.zhuntiye_79);
        SpecialBean bean23 = new SpecialBean();
        bean23.setGoods_id("140");
        bean23.setResource(R.mipmap.zhuntiye_83);
        SpecialBean bean24 = new SpecialBean();
        bean24.setGoods_id("98");
        bean24.setResource(R.mipmap.zhuntiye_85);
        list03.add(bean15);
        list03.add(bean16);
        list03.add(bean17);
        list03.add(bean18);
        list03.add(bean19);
        list03.add(bean20);
        list03.add(bean21);
        list03.add(bean22);
        list03.add(bean23);
        list03.add(bean24);

        // The first section is a single vertical column, one bean per row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_01.setLayoutManager(mLayoutManager);
        // All three sections use the same adapter class and differ only in their bean list;
        // appPreferences and mActivity come from BaseActivity.
        Special_Page_RVAdapter special_Page_RVAdapter01 = new Special_Page_RVAdapter(mActivity, list01, appPreferences);
        rv_01.setAdapter(special_Page_RVAdapter01);

        // 设置瀑布流效果
        StaggeredGridLayoutManager layoutManager02 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns: each new item goes into whichever column is currently shorter, so
        // with 8 items of equal height each column gets 4, while uneven image heights leave the
        // columns offset.
        rv_02.setLayoutManager(layoutManager02);
        Special_Page_RVAdapter special_Page_RVAdapter02 = new Special_Page_RVAdapter(mActivity, list02, appPreferences);
        rv_02.setAdapter(special_Page_RVAdapter02);

        // 设置瀑布流效果
        StaggeredGridLayoutManager layoutManager03 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Same two-column layout as the second section, so 10 equal-height items split 5 and 5.
        rv_03.setLayoutManager(layoutManager03);
        Special_Page_RVAdapter special_Page_RVAdapter03 = new Special_Page_RVAdapter(mActivity, list03, appPreferences);
        rv_03.setAdapter(special_Page_RVAdapter03);
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener, so all four taps arrive in the onClick switch
        // below.
        iv_1.setOnClickListener(this);
        rl_regulation.setOnClickListener(this);
        iv_bottom.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Without stopping it, the executor would keep firing updates into the adapter after the
        // screen is gone; shutdownNow cancels pending runs and interrupts a running one.
        if (prizeInfoExecutor != null) {
            prizeInfoExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the VdsAgent analytics SDK before any handling, for every id,
        // including ids the switch ignores.
        VdsAgent.onClick(this, v);
        // Ids not listed below fall through with no action.
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_1:
                //跳转至商品详情页面
                Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                // The goods id is the fixed string "122" under key "goods_id", not taken from any
                // of the section lists.
                intent.putExtra("goods_id","122");
                startActivity(intent);

                break;
            case R.id.rl_regulation:
                //显示规则说明弹窗
                showAdvertisingDlialog();

                break;
            // fullScroll with FOCUS_UP moves the NestedScrollView back to its top edge, above the
            // first section.
            case R.id.iv_bottom:
                //置顶
                scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                break;
        }
    }

    /**
     * Builds a new rules dialog on every call, so tapping the rules area twice creates two
     * separate dialogs.
     */
    public void showAdvertisingDlialog() {
        getLayoutInflater();
        // Inflated with a null parent, so the root layout params in the XML are not applied; the
        // width is set on the window below instead.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_special, null);
        // The close button reference comes from the inflated tree before it is attached, and it
        // remains valid once the tree becomes the window content.
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // Back key and outside taps no longer dismiss it, leaving the close button as the only way
        // out.
        dialog.setCancelable(false);

        // Read after show, when the dialog window is set up, and then resized and filled below.
        Window mWindow = dialog.getWindow();

        mWindow.setGravity(Gravity.CENTER);

        // 获取和mContext对象相关联的WindowManager
        WindowManager windowManager = mWindow.getWindowManager();

        // 获取屏幕宽、高用
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Width becomes the full display width in pixels, for example 1080 on a 1080-pixel-wide
        // screen; height stays at the window default.
        lp.width = display.getWidth() ;
        mWindow.setAttributes(lp);

        // The custom layout replaces the AlertDialog's own content, so none of the builder's
        // default views remain.
        mWindow.setContentView(layout);

        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        //点击关闭按钮事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses the dialog captured from the enclosing method, the one instance this
                // close button was inflated with.
                dialog.dismiss();
            }
        });
    }
}
