/*
 * Shows the goods-details screen: a titled page with a back control and a vertical list of
 * DetailsGoodsBean items drawn by ConversionDetailsAdapter. initViews finds the views, and
 * initData attaches the adapter to a list that starts empty. The only click handled finishes the
 * activity.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ConversionDetailsAdapter;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换详情
 */
public class ConversionDetailsActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    /**
     * Backing list handed to the adapter in initData, where it is created empty.
     */
    private List<DetailsGoodsBean> detailsBeans;
    private RecyclerView rv_picture;

    @Override
    public void setContentView() {
        setContentView(R.layout.conversion_details_activity);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        rv_picture = findViewById(R.id.rv_picture);
    }

    @Override
    public void initData() throws IOException {
        detailsBeans = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ConversionDetailsAdapter adapter = new ConversionDetailsAdapter(mContext, detailsBeans, appPreferences);
        rv_picture.setLayoutManager(layoutManager);
        // Turns off nested scrolling, so the list does not coordinate its scrolling with scrolling
        // parents.
        rv_picture.setNestedScrollingEnabled(false);
        rv_picture.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
        }
    }


}
