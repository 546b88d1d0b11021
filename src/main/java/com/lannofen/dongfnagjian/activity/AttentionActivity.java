/*
 * Shows the user's follow list in a vertical RecyclerView filled with three placeholder entries
 * built locally, with no network call. Only the return button is wired, and it closes the screen.
 */
package com.lannofen.dongfnagjian.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.AttentionUserRVAdapter;
import com.lannofen.dongfnagjian.bean.AttentionUserBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 关注页面
* */

public class AttentionActivity extends BaseActivity {

    private LinearLayout ll_return;
    private TextView tv_title;
    private RecyclerView rv_attention;
    private RefreshLayout smart_refresh;
    private AttentionUserRVAdapter attentionUserAdapter;
    /**
     * Placeholder entries handed to the adapter; the adapter receives this same list.
     */
    private List<AttentionUserBean> userBeans;
    @Override
    public void setContentView() {
        setContentView(R.layout.attention_layout);
    }

    @Override
    public void initViews() {
        ll_return           = findViewById(R.id.ll_return);
        tv_title            = findViewById(R.id.tv_title);
        rv_attention        = findViewById(R.id.rv_attention);
        smart_refresh       = findViewById(R.id.smart_refresh);
        tv_title.setText("我的关注");
    }

    @Override
    public void initData() throws IOException {

        //模拟数据
        userBeans = new ArrayList<>();
        // Three default-constructed beans, so the list always shows three rows with whatever
        // defaults the bean holds.
        userBeans.add(new AttentionUserBean());
        userBeans.add(new AttentionUserBean());
        userBeans.add(new AttentionUserBean());

        LinearLayoutManager linearLayoutManager    = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_attention.setLayoutManager(linearLayoutManager);

        attentionUserAdapter   = new AttentionUserRVAdapter(mActivity,userBeans,appPreferences);
        rv_attention.setAdapter(attentionUserAdapter);

        // Load-more is enabled but auto-load is off, so loading starts only when the user drags
        // past the end of the list.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
                break;
        }
    }
}
