/*
 * Lists five fixed bank names in a vertical RecyclerView through IssuingRVAdapter and closes when
 * the back row is tapped.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.IssuingRVAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IssuingBankActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title;
    private RecyclerView rv_bank;
    private List<String> issuingList=new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.issuing_bank_layout);
    }

    @Override
    public void initViews() {
        ll_return=findViewById(R.id.ll_return);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("选择发卡行");
        rv_bank=findViewById(R.id.rv_bank);
    }

    @Override
    public void initData() throws IOException {
        // The names are hard-coded in display order; each call to initData appends another five to
        // the same list.
        issuingList.add("中国银行");
        issuingList.add("中国工商银行");
        issuingList.add("中国邮政储蓄银行");
        issuingList.add("中国建设银行");
        issuingList.add("中国民生银行");
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_bank.setLayoutManager(layoutManager);
       // The adapter gets the activity and the list to render as rows.
       IssuingRVAdapter rvAdapter=new IssuingRVAdapter(mActivity,issuingList);
       rv_bank.setAdapter(rvAdapter);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The back row is the only view wired to this listener.
        switch (view.getId()){
            case R.id.ll_return:
                finish();
                break;
        }
    }
}
