/*
 * Shows a messages screen with a title, three entries that open the logistics, notification and QS
 * activities, and a vertical list of messages. initData attaches MessageActivityAdapter to an
 * empty list and then calls getMessage. getMessage fetches the news list and passes the parsed
 * items to adapter.setData.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.MessageActivityAdapter;
import com.lannofen.dongfnagjian.bean.MessageBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息
 */
public class MessageActivity extends BaseActivity {
    private MessageActivityAdapter adapter;
    private RecyclerView rv_message;
    private LinearLayout ll_return;
    private TextView tv_title;
    private LinearLayout ll_logistics;
    private LinearLayout ll_notification;
    private LinearLayout qs_activity;
    @Override
    public void setContentView() {
        setContentView(R.layout.message_activity_layout);
    }

    @Override
    public void initViews() {
        ll_logistics=findViewById(R.id.ll_logistics);
        ll_notification=findViewById(R.id.ll_notification);
        qs_activity = findViewById(R.id.qs_activity);
        tv_title=findViewById(R.id.tv_title);
        ll_return =findViewById(R.id.ll_return);
        rv_message=findViewById(R.id.rv_message);
        tv_title.setText("消息");
    }

    @Override
    public void initListeners() {
        ll_logistics.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        qs_activity.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // The RecyclerView needs a layout manager before it can lay out any rows; this makes the
        // list vertical.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_message.setLayoutManager(linearLayoutManager);
        // The adapter is built over the empty data list, which already exists because field
        // initializers run when the object is constructed, before initData.
        adapter=new MessageActivityAdapter( mActivity, data);
        rv_message.setAdapter(adapter);

        getMessage();
    }

    /**
     * Stays empty here; fetched items reach the adapter through setData rather than by adding to
     * this list.
     */
    private List<MessageBean.MessageList> data=new ArrayList<>();

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_logistics:
                startActivity(new Intent(mContext,TradeLogisticsActivity.class));
                break;
            case R.id.ll_notification:
                startActivity(new Intent(mContext, NotificationMessageActivity.class));
                break;
            case R.id.qs_activity:
                startActivity(new Intent(mContext,QSActivity.class));
                break;
        }
    }

    /**
     * 获取消息的接口
     */
    public void getMessage(){
        RequestParams params = new RequestParams();
        // Sends no query parameters. The response is not checked for a status code, so whatever
        // getData() returns after parsing, null included, is handed to the adapter.
        Http.getTemp("http://api.example/api/v1/news/list",params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                MessageBean js = gson.fromJson(content, new TypeToken<MessageBean>() {
                }.getType());
                adapter.setData(js.getData());
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure only delegates to the handler, so the list keeps whatever it showed
                // before.
                super.onFailure(error);
            }
        });
    }




}
