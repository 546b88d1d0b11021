/*
 * Lists the member's bank cards and puts adding a card behind real-name verification. The activity
 * registers with the default EventBus in setContentView and unregisters in onDestroy. It reloads
 * the card list on every onResume and on each ReturnPayResult event. onResume also refreshes the
 * isaRealName flag in appPreferences, which the add-card click reads: "0" opens a dialog that
 * leads to AuthenticationActivity, and any other value, including an empty one, opens
 * BankCardInformationActivity. Each successful list reply replaces the adapter's data, with an
 * empty list when the server returns no cards.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ChangeBnkRvAdapter;
import com.lannofen.dongfnagjian.bean.BankListBeans;
import com.lannofen.dongfnagjian.bean.ChangeBankBean;
import com.lannofen.dongfnagjian.bean.VipRealInfoBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ReturnPayResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangeBankCardInformationActivity extends BaseActivity {
    private RecyclerView rv_bank;
    private LinearLayout ll_default,ll_return,ll_change;
    private TextView tv_title,tv_message;
    private ChangeBnkRvAdapter adapter;
    private List<ChangeBankBean> changeBankBeans = new ArrayList<>();
    /**
     * Starts empty only to seed the adapter, then is overwritten by each parsed list reply.
     */
    private BankListBeans beans;
    private String isBank = "-1";

    @Override
    public void setContentView() {
        setContentView(R.layout.change_bank_card_layout);
        // Registration here pairs with unregister in onDestroy, so onEvent can fire for the whole
        // lifetime of the activity, even while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        beans = new BankListBeans();
        rv_bank = (RecyclerView) findViewById(R.id.rv_bank);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("银行卡");
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_change.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // Adds a gap of 10 pixels below every card and none on other sides.
        SpacesItemDecoration decoration = new SpacesItemDecoration(10);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_bank.addItemDecoration(decoration);
        rv_bank.setLayoutManager(manager);
        adapter = new ChangeBnkRvAdapter(mActivity,beans.getData(),appPreferences);
        rv_bank.setAdapter(adapter);

    }

    //内边距
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels applied below each item; top, left and right offsets are forced to 0.
         */
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = 0;

            outRect.bottom = space;
            outRect.left = 0;
            outRect.right = 0;
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a card added or a verification done elsewhere
        // shows up after going back. Both requests are sent before super.onResume.
        postBank();
        getVipRealInfo();
        super.onResume();
    }

    /**
     * Any ReturnPayResult post reloads the list; the event's contents are not read.
     */
    @Subscribe
    public void onEvent(ReturnPayResult history) {
        postBank();
    }

    private void getVipRealInfo() {
        RequestParams params = new RequestParams();
        // The member id is appended to the path, and is empty when no mbrId has been stored.
        Http.getTemp(Http.VIPREALINFO + appPreferences.getString("mbrId", ""), params,
                new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Gson gson = new Gson();
                        VipRealInfoBean bean = gson.fromJson(result, new TypeToken<VipRealInfoBean>(){}.getType());
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                // Cached for the ll_change click. It is only written on code 200
                                // with data present, so a previous value survives a failed or
                                // empty reply.
                                appPreferences.put("isaRealName", bean.getData().getRealName());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }

    public void postBank() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        Http.getTemp(Http.BANKLISTINFO, params,
                new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Gson gson = new Gson();
                        // Assigns the field, so after each successful reply beans holds the latest
                        // parsed response.
                        beans = gson.fromJson(result, new TypeToken<BankListBeans>(){}.getType());

                        if (beans.getCode() == 200) {
                            // Null and empty data both clear the list; a non-200 code leaves the
                            // current list in place.
                            if (beans.getData() != null&&beans.getData().size()>0) {
                                adapter.setDataList(beans.getData());
                            } else {
                                adapter.setDataList(new ArrayList<>());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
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
            case R.id.ll_change:
                // Only an exact "0" blocks adding. An empty value, such as before getVipRealInfo
                // has answered, lets the user go ahead.
                if (!TextUtils.isEmpty(appPreferences.getString("isaRealName", "")) && appPreferences.getString("isaRealName", "").equals("0")) {
                    new DialogPopup(mContext).setContent("暂不能添加银行卡信息，为了您的账户安全，请先去实名认证！")
                            .setConfirmText("去认证").setCancelText("取消").setdialog_title("实名认证").setClickListener(new DialogPopup.ViewClickListener() {
                        @Override
                        public void confirm(View view) {
                            // This screen is not finished, so returning from verification runs
                            // onResume and refetches the realName flag.
                            startActivity(new Intent(mContext, AuthenticationActivity.class));
                        }

                        @Override
                        public void cancel(View view) {

                        }
                    }).showPopupWindow();
                }else{
                    startActivity(new Intent(mContext, BankCardInformationActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further events from reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
