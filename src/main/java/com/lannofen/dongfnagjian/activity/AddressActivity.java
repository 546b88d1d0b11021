/*
 * Lists the member's saved delivery addresses and lets the user open the add-address screen.
 * initData sets up the list and fetches the addresses for the stored mbrId, showing the
 * empty-state view when none come back. The activity registers with EventBus in onCreate, and each
 * AddressEvent delivered on the main thread makes it fetch the list again. The type extra from the
 * launching intent is passed to the adapter unchanged.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.my_serve_address_adapter;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.event.AddressEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//收货地址

public class AddressActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_menu;
    private RecyclerView recyclerView;
    private LinearLayout ll_return;
    private TextView tv_title;
    private my_serve_address_adapter adapter;
    private LinearLayout ll_default;
    private TextView bt_add;
    //地址集
    private List<AddressBean.AddressListData> list = new ArrayList<>();
    /**
     * Read from the launching intent in initViews; null when the caller sets no such extra.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册
        EventBusUtils.register(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_serve_address);//收货地址视图
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程执行
    public void firstLoadNewsInfo(AddressEvent addressEvent) {
        // Passes an empty message to the response handler, unlike the "请求中..." of the first load.
        upData("");//刷新地址
    }

    @Override
    public void initViews() {
        type = getIntent().getStringExtra("type");
        bt_add = findViewById(R.id.bt_add);
        ll_default = findViewById(R.id.ll_default);//无地址默认显示
        ll_return = findViewById(R.id.ll_return);//返回
        tv_title = findViewById(R.id.tv_title);//选择收货地址
        tv_title.setText("选择收货地址");
        ll_menu = findViewById(R.id.ll_menu);//加号的点击事件
        recyclerView = findViewById(R.id.recyclerView);//收货地址列表
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);//返回按钮
        bt_add.setOnClickListener(this);//添加
        ll_menu.setOnClickListener(this);
    }
    //数据具体实现
    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new my_serve_address_adapter(this,list,appPreferences,type);
        recyclerView.setAdapter(adapter);
        upData("请求中...");
    }
    //加载地址
    private void upData(String msg){
        RequestParams params=new RequestParams();
        params.put("mbrId",appPreferences.getString("mbrId",""));
        Http.getTemp("http://shop.example/api/v1/member/addr/list",params,new MyTextAsyncResponseHandler(mContext, msg) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                    Gson gson =new Gson();
                    AddressBean addressBean = gson.fromJson(response,new TypeToken<AddressBean>(){}.getType());
                    // The field is reassigned, so the adapter receives the fresh server list
                    // rather than an updated copy.
                    list= addressBean.getData();
                if (list!=null&&list.size()>0){
                    ll_default.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(ll_default, View.GONE);
                    adapter.setData(list);
                }else {
                    // An empty or null result clears old rows with a new empty list before the
                    // placeholder is shown, so removed addresses do not stay on screen.
                    adapter.setData(new ArrayList<>());
                    ll_default.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Shared by both add buttons and reassigned on each tap.
     */
    Intent intent;
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return: //返回按钮
                finish();
                break;
            // The plus menu and the bottom add button both open Details_Add_AddressActivity with
            // no extras.
            case R.id.ll_menu: //增加按钮
                intent = new Intent(this,Details_Add_AddressActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_add:
                intent = new Intent(this,Details_Add_AddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
