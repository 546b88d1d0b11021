/*
 * Shows a ranking screen with two tabs, tv_seniority1 and tv_seniority2, that swap
 * IntelligentSeniorityFragment1 and IntelligentSeniorityFragment2 inside the fl_seniority
 * container. initData picks the starting tab from the "type" intent extra. Each tab tap goes
 * through showFragment, which hides every fragment already created, adds or re-shows the chosen
 * one, and recolours both tabs in one committed transaction. The two fragment fields are created
 * lazily and then kept, so switching tabs hides them rather than destroying them. initViews must
 * run before initListeners and initData, since both use the views it looks up.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.fragment.Fragment_Healthily;
import com.lannofen.dongfnagjian.fragment.Fragment_Home;
import com.lannofen.dongfnagjian.fragment.intelligent.IntelligentSeniorityFragment1;
import com.lannofen.dongfnagjian.fragment.intelligent.IntelligentSeniorityFragment2;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.io.IOException;

public class RankingListActivity extends BaseActivity {

    private TextView tv_explain,tv_seniority1,tv_seniority2,tv_title,tv_rank,tv_enhance,tv_name,tv_bushu;
    private LinearLayout ll_return;
    private FrameLayout fl_seniority;
    private RoundAngleImageView2 iv_icon;
    /**
     * Cached fragment instances, null until their tab is first shown; after that showFragment only
     * hides and shows them.
     */
    private IntelligentSeniorityFragment1 fragment1;
    private IntelligentSeniorityFragment2 fragment2;
    /**
     * Read from the "type" intent extra. Null or empty selects the first tab, and any other value
     * selects the second.
     */
    private String type;
    @Override
    public void setContentView() {
        setContentView(R.layout.ranking_list_layout);
    }

    @Override
    public void initViews() {
        type=getIntent().getStringExtra("type");
        tv_explain=findViewById(R.id.tv_explain);
        fl_seniority=findViewById(R.id.fl_seniority);
        tv_seniority1=findViewById(R.id.tv_seniority1);
        tv_seniority2=findViewById(R.id.tv_seniority2);
        ll_return=findViewById(R.id.ll_return);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("排行榜");
        tv_name=findViewById(R.id.tv_name);
        tv_rank=findViewById(R.id.tv_rank);
        tv_bushu=findViewById(R.id.tv_bushu);
        tv_enhance=findViewById(R.id.tv_enhance);
        iv_icon=findViewById(R.id.iv_icon);
    }

    @Override
    public void initListeners() {
        tv_explain.setOnClickListener(this);
        tv_seniority1.setOnClickListener(this);
        tv_seniority2.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // This first call always creates and adds fragment1. So with a non-empty type such as "1",
        // the next call hides fragment1 and adds fragment2, leaving both attached with only
        // fragment2 visible.
        showFragment(0);
        if (TextUtils.isEmpty(type)){
            showFragment(0);
        }else {
            showFragment(1);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is handed to VdsAgent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_explain:
                showExplain();
                break;
            case R.id.tv_seniority1:
                showFragment(0);
                break;
            case R.id.tv_seniority2:
                showFragment(1);
                break;
        }
    }

    /**
     * Index 0 selects the first tab and 1 the second. Any other index still hides both fragments
     * and commits, leaving nothing visible and tv_seniority1 in the #db3b00 colour set just below.
     */
    private void showFragment(int index) {
        // Defaults that either case below overwrites with the #27b974 highlight.
        tv_seniority1.setTextColor(Color.parseColor("#db3b00"));
        tv_seniority2.setTextColor(Color.parseColor("#000000"));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Hiding everything first means only the fragment added or shown in this same transaction
        // stays visible.
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new IntelligentSeniorityFragment1();
                    // The fragment is added under Fragment_Home's class name as its tag, and
                    // VdsAgent receives both the arguments and the transaction returned by add().
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_seniority, fragment1, Fragment_Home.class.getName(),
                            transaction.add(R.id.fl_seniority, fragment1, Fragment_Home.class.getName()));
                } else {
                    VdsAgent.onFragmentShow(transaction, fragment1, transaction.show(fragment1));
                }

                tv_seniority1.setTextColor(Color.parseColor("#27b974"));
                tv_seniority2.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new IntelligentSeniorityFragment2();
                    // The second fragment's tag is Fragment_Healthily's class name, so the two
                    // tabs carry different tags in the same container.
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_seniority, fragment2, Fragment_Healthily.class.getName(),
                            transaction.add(R.id.fl_seniority, fragment2, Fragment_Healthily.class.getName()));
                } else {
                    VdsAgent.onFragmentShow(transaction, fragment2, transaction.show(fragment2));
                }

                tv_seniority1.setTextColor(Color.parseColor("#000000"));
                tv_seniority2.setTextColor(Color.parseColor("#27b974"));
                break;
        }
        // commit() schedules the transaction rather than running it at once, so the fragment
        // changes appear after this method returns.
        transaction.commit();
    }

    /**
     * Hides each fragment that has been created and skips the ones still null, so on a fresh
     * activity the first call adds nothing to the transaction.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }
    }

    public void showExplain() {
        getLayoutInflater();
        // Inflated with a null parent because the view becomes the dialog window's content below,
        // not part of the activity's hierarchy.
        View layout = LayoutInflater.from(this).inflate(R.layout.wallet_explain_layout, null);
        TextView tv_headline = (TextView) layout.findViewById(R.id.tv_headline);
        TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);

        // The dialog is shown before its window is configured, so getWindow() is read from a
        // showing dialog; it is shown again once the layout is set.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the display's full width in pixels, so the dialog spans the screen
        // horizontally while setGravity centres it.
        lp.width = (int) (display.getWidth()); //设置宽度
        window.setAttributes(lp);
        window.setContentView(layout);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // The headline and rules text are filled after the dialog is shown. The rules describe the
        // walking contest, including a daily reset at 24:00 and a data refresh every half hour.
        tv_headline.setText("活动规则");
        tv_content.setText("1.用户购买达人即可参与走路竞赛，系统将自动匹配团队\n" +
                "\n" +
                "2根据用户和团队在木轮竞赛中的走路总步数，确定排名，竞赛期间将实时更新排名情况\n" +
                "\n" +
                "3.排行榜每日24时清零当天排行，每隔半个小时自动更新数据\n" +
                "\n" +
                "4.如有疑问，请联系官方客服咨询。");
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closes the dialog from its own button; setCancelable(true) above also lets the
                // back key close it.
                dialog.dismiss();
            }
        });

    }
}
