/*
 * Shows a promotion page titled 升级达人 with five activity icons, one goods image and a RecyclerView
 * ticker of generated messages. initData fills the ticker and starts a single-thread scheduler
 * that calls adapter.updateList every two seconds, and onDestroy shuts that scheduler down. Taps
 * either open other activities or post a MainActivityEvent on the event bus.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.RvAdapterPrizeInfo;
import com.lannofen.dongfnagjian.event.MainActivityEvent;
import com.lannofen.dongfnagjian.utils.EventBusUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SpecialActivity extends BaseActivity {

    private ImageView iv_activity_01,iv_activity_02,iv_activity_03,iv_activity_04,iv_activity_05,iv_goods_01; //活动图标
    private LinearLayout ll_return; //返回
    private TextView tv_title; //标题
    /**
     * Reused by each navigation tap and holds the most recent Intent.
     */
    private Intent intent;
    private RvAdapterPrizeInfo adapter;
    /**
     * Drives the ticker; it is created in initData and stopped in onDestroy.
     */
    private ScheduledExecutorService executor;

    @Override

    public void setContentView() {
        setContentView(R.layout.activity_recycler_prize_info);
    }

    @Override

    public void initViews() {

        iv_activity_01 = (ImageView) findViewById(R.id.iv_activity_01);
        iv_activity_02 = (ImageView) findViewById(R.id.iv_activity_02);
        iv_activity_03 = (ImageView) findViewById(R.id.iv_activity_03);
        iv_activity_04 = (ImageView) findViewById(R.id.iv_activity_04);
        iv_activity_05 = (ImageView) findViewById(R.id.iv_activity_05);

        ll_return = (LinearLayout) findViewById(R.id.ll_return);  //返回
        tv_title = (TextView) findViewById(R.id.tv_title);  //标题

        iv_goods_01 = (ImageView) findViewById(R.id.iv_goods_01);  //商品



        tv_title.setText("升级达人");

    }

    @Override

    public void initData() throws IOException {

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_prize_info);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        rv.setHasFixedSize(true);
        ArrayList<String> str = new ArrayList<>();
        // i is also incremented inside the body, so the loop runs five times with i = 1, 3, 5, 7,
        // 9. Each value is spliced three times into the message text.
        for (int i = 0; i < 10; i++) {
            i++;
            str.add("1秒前--------"+"欢迎159" + i + "****" + i + "6" + i + "8成为达人" );
        }
        rv.setAdapter(adapter = new RvAdapterPrizeInfo(this));

        // The list is set before the scheduler starts, so the first updateList call, two seconds
        // later, runs on filled data.
        adapter.setList(str);
        executor = Executors.newSingleThreadScheduledExecutor();
        // First run after 2000 ms, then every 2000 ms on the executor's own thread.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                adapter.updateList();
            }
        }, 2000, 2000, TimeUnit.MILLISECONDS);

    }

    @Override

    public void initListeners() {

        ll_return.setOnClickListener(this);  //返回
        iv_goods_01.setOnClickListener(this);  //相应的商品
        iv_activity_01.setOnClickListener(this);
        iv_activity_02.setOnClickListener(this);
        iv_activity_03.setOnClickListener(this);
        iv_activity_04.setOnClickListener(this);
        iv_activity_05.setOnClickListener(this);
    }


    @Override

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_goods_01:  //相应的商品
                intent = new Intent(mContext,CommodityDetailsActivity.class);
                // Opens the details page for the fixed goods id "22".
                intent.putExtra("goods_id","22");
                startActivity(intent);
                break;
            case R.id.iv_activity_01:
                // Posts a MainActivityEvent with value 1 on the event bus instead of starting an
                // activity; iv_activity_05 does the same with value 2.
                EventBusUtils.post(new MainActivityEvent(1));
                break;
            case R.id.iv_activity_02:  //兑换
                intent = new Intent(mContext, ConversionActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_activity_03:  //溯源
                intent = new Intent(mContext, TraceToTheSourceActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_activity_04:  //我的团队
                intent = new Intent(mContext,MyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_activity_05:
                EventBusUtils.post(new MainActivityEvent(2));
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        if (executor != null) {
            // shutdownNow cancels the repeating task, so updateList stops once the page is
            // destroyed. The null check covers a destroy that happens before initData has run.
            executor.shutdownNow();
        }
        super.onDestroy();
    }

}
