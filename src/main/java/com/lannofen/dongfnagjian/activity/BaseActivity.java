package com.lannofen.dongfnagjian.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lannofen.dongfnagjian.location.LocationCallBack;
import com.lannofen.dongfnagjian.location.MapLocationHelper;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.utils.AppManager;

import net.grandcentrix.tray.AppPreferences;

import java.io.IOException;

/**
 * Base of the app's screens. onCreate runs the subclass's setContentView(), initViews(),
 * initListeners() and initData() in that order; the screen is kept in AppManager while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    public Activity mActivity;
    /** The same as mContext; some screens use this spelling. */
    public Context mcontext;
    public AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mcontext = this;
        appPreferences = new AppPreferences(this);
        AppManager.getAppManager().addActivity(this);
        setContentView();
        initViews();
        initListeners();
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    MapLocationHelper helper;

    /**
     * 开始定位
     */
    public void startLocation(LocationCallBack locationCallBack) {
        if (helper == null) {
            helper = new MapLocationHelper(getApplicationContext(), locationCallBack);
            helper.startMapLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (helper != null) {
            helper.stopMapLocation();
            helper = null;
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** dark: dark status bar icons (for light pages); the bar is transparent over the content. */
    public void setStatusBar(boolean dark) {
        StatusBarUtil.setLightStatusBar(this, dark, true);
    }

    public abstract void setContentView();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData() throws IOException;
}
