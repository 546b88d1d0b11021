/*
 * Shows a top-up screen with a three-column grid of amount options, two payment choices, and a
 * button that moves on to the success screen. initData fills the grid with six RechargeBean
 * entries and passes this activity to RechargeRvAdapter as its RechargeItemClickListener. Item
 * taps therefore come back through OnItemClickListener, which shows the rl_custom row only for the
 * last entry. Taps on rl_wx and rl_zfb swap their two icons and record the choice in istype.
 * tv_explain opens a dialog with a short note about the balance.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.RechargeRvAdapter;
import com.lannofen.dongfnagjian.bean.RechargeBean;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements RechargeItemClickListener {

    private LinearLayout ll_return,ll_title;
    private TextView tv_explain,tv_title,tv_binding,tv_wallet_title;
    private EditText et_price;
    private ImageView iv_status_title,img_left,iv_wx,iv_zfb;
    private RecyclerView rv_recharge;
    private RelativeLayout rl_custom,rl_wx,rl_zfb;
    /**
     * Filled in initData. Its size decides which position counts as the last one in
     * OnItemClickListener.
     */
    private List<RechargeBean>rechargeBeans=new ArrayList<>();
    /**
     * Set to false after rl_wx is chosen and true after rl_zfb; it starts as false before any tap.
     */
    private boolean istype;
    @Override
    public void setContentView() {
        setContentView(R.layout.recharge_layout);
    }

    @Override
    public void initViews() {
        et_price=findViewById(R.id.et_price);
        rl_custom=findViewById(R.id.rl_custom);
        tv_binding=findViewById(R.id.tv_binding);
        tv_explain=findViewById(R.id.tv_explain);
        iv_wx=findViewById(R.id.iv_wx);
        iv_zfb=findViewById(R.id.iv_zfb);
        rl_wx=findViewById(R.id.rl_wx);
        rl_zfb=findViewById(R.id.rl_zfb);
        rv_recharge=findViewById(R.id.rv_recharge);
        tv_wallet_title=findViewById(R.id.tv_wallet_title);
        ll_return=findViewById(R.id.ll_return);
        tv_title=findViewById(R.id.tv_title);
        iv_status_title=findViewById(R.id.iv_status_title);
        ll_title=findViewById(R.id.ll_title);
        img_left=findViewById(R.id.img_left);
        // Recolours the title bar and the status bar strip for this screen. #60000000 is black at
        // an alpha of 0x60, which is 96 out of 255, or about 38 percent.
        ll_title.setBackgroundColor(Color.parseColor("#FF25C589"));
        iv_status_title.setBackgroundColor(Color.parseColor("#60000000"));
        img_left.setBackgroundResource(R.mipmap.return_icon);
        tv_wallet_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) tv_wallet_title, View.VISIBLE);
        tv_wallet_title.setText("充值");
    }

    @Override
    public void initData() throws IOException {
        // Six default-constructed beans give positions 0 to 5, two rows in the three-column grid.
        // Position 5 is the one that reveals rl_custom.
        rechargeBeans.add(new RechargeBean());
        rechargeBeans.add(new RechargeBean());
        rechargeBeans.add(new RechargeBean());
        rechargeBeans.add(new RechargeBean());
        rechargeBeans.add(new RechargeBean());
        rechargeBeans.add(new RechargeBean());
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        rv_recharge.setLayoutManager(staggeredGridLayoutManager);
        // Passing this makes the adapter call back into OnItemClickListener. mContext and
        // appPreferences are inherited fields.
        RechargeRvAdapter rvAdapter=new RechargeRvAdapter(mContext,rechargeBeans,appPreferences,this);
        rv_recharge.setAdapter(rvAdapter);
    }

    @Override
    public void initListeners() {
        tv_binding.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_binding:
                // Opens RechargeSuccessActivity without finishing this one, so this screen stays
                // on the back stack beneath it.
                startActivity(new Intent(mContext,RechargeSuccessActivity.class));
                break;
            case R.id.tv_explain:
                showExplain();
                break;
            case R.id.rl_wx:
                // The chosen option gets qurenzhifu_15 and the other reverts to gouwuche_07, so
                // only one icon marks the current choice.
                iv_wx.setImageResource(R.mipmap.qurenzhifu_15);
                iv_zfb.setImageResource(R.mipmap.gouwuche_07);
                istype=false;
                break;
            case R.id.rl_zfb:
                iv_wx.setImageResource(R.mipmap.gouwuche_07);
                iv_zfb.setImageResource(R.mipmap.qurenzhifu_15);
                istype=true;
                break;
        }
    }

    public void showExplain() {
        getLayoutInflater();
        View layout = LayoutInflater.from(this).inflate(R.layout.wallet_explain_layout, null);
        TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);
        TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);

        // The setup matches the rules dialog on the ranking screen. The dialog is shown, its
        // window is widened to the display width and given the inflated layout, and then it is
        // shown again.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        window.setAttributes(lp);
        window.setContentView(layout);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // States that a topped-up balance can be spent normally but cannot be withdrawn.
        tv_content.setText("充值获得的余额，可以正常使用，但无法提现。");
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void OnItemClickListener(int position) {
        if (position==rechargeBeans.size()-1){
            rl_custom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) rl_custom, View.VISIBLE);
        }else {
            rl_custom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) rl_custom, View.GONE);
        }
    }
}
