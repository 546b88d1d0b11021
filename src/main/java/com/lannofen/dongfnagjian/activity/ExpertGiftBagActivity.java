/*
 * Shows the member's expert status and a two-page ViewPager chosen by two tabs, the gift page at
 * index 0 and the calculator page at index 1. initViews starts getUserInfo, and only a successful
 * reply with code 200 fills the header, saves the isStar value in preferences and builds the pager
 * adapter. Before that reply the pager has no adapter, so tab clicks set an item on an empty
 * pager. The benefits image opens EquitiesActivity.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.VipUserInfoBean;
import com.lannofen.dongfnagjian.fragment.adapter.FragmentAdapter;
import com.lannofen.dongfnagjian.fragment.expert.ExpertGifBagOneFragment;
import com.lannofen.dongfnagjian.fragment.expert.ExpertGifBagTwoFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 达人礼包
 */
public class ExpertGiftBagActivity extends BaseActivity {

    private ImageView img_left, iv_equities, iv_icon, iv_vip;
    private LinearLayout ll_return, ll_title, ll_calculator, ll_present;
    private TextView tv_title, tv_nickname, tv_calculator, tv_present, tv_tag;
    private View v_calculator, v_present;
    private ViewPager viewPager;
    /**
     * Filled only in the getUserInfo success callback, which appends two fragments each time it
     * runs.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void setContentView() {
        StatusBarUtil.setLightStatusBar( mActivity, false, true );
        setContentView( R.layout.expert_gift_bag_layout );
    }

    @Override
    public void initViews() {
        iv_equities = findViewById( R.id.iv_equities );
        ll_calculator = findViewById( R.id.ll_calculator );
        tv_calculator = findViewById( R.id.tv_calculator );
        v_calculator = findViewById( R.id.v_calculator );
        ll_present = findViewById( R.id.ll_present );
        tv_present = findViewById( R.id.tv_present );
        v_present = findViewById( R.id.v_present );
        viewPager = findViewById( R.id.viewPager );
        ll_title = findViewById( R.id.ll_title );
        ll_return = findViewById( R.id.ll_return );
        tv_title = findViewById( R.id.tv_title );
        img_left = findViewById( R.id.img_left );
        tv_nickname = findViewById( R.id.tv_nickname );
        tv_tag = findViewById( R.id.tv_tag );
        iv_icon = findViewById( R.id.iv_icon );
        iv_vip = findViewById( R.id.iv_vip );

        img_left.setBackgroundResource( R.mipmap.return_icon );
        ll_title.setBackgroundResource( R.color.transparent );

        // The user-info request starts here, before listeners are attached in initListeners.
        getUserInfo();
    }

    @Override
    public void initListeners() {
        iv_equities.setOnClickListener( this );
        ll_return.setOnClickListener( this );
        ll_present.setOnClickListener( this );
        ll_calculator.setOnClickListener( this );
    }

    /**
     * isStar value from the server, 0 until getUserInfo succeeds; it is saved to preferences and
     * passed to the first fragment.
     */
    private int mStart=0;

    @Override
    public void initData() throws IOException {

    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick( this, view );
        switch (view.getId()) {
            case R.id.iv_equities:
                startActivity( new Intent( mContext, EquitiesActivity.class ) );
                break;
            // Calculator tab selects page index 1, makes its label bold and moves the underline to
            // it; the present tab below does the reverse for index 0.
            case R.id.ll_calculator:
                viewPager.setCurrentItem( 1 );
                tv_calculator.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
                tv_present.setTypeface( Typeface.defaultFromStyle( Typeface.NORMAL ) );
                v_present.setVisibility( View.INVISIBLE );
                VdsAgent.onSetViewVisibility( v_present, View.INVISIBLE );
                v_calculator.setVisibility( View.VISIBLE );
                VdsAgent.onSetViewVisibility( v_calculator, View.VISIBLE );
                break;
            case R.id.ll_present:
                viewPager.setCurrentItem( 0 );
                tv_calculator.setTypeface( Typeface.defaultFromStyle( Typeface.NORMAL ) );
                tv_present.setTypeface( Typeface.defaultFromStyle( Typeface.BOLD ) );
                v_present.setVisibility( View.VISIBLE );
                VdsAgent.onSetViewVisibility( v_present, View.VISIBLE );
                v_calculator.setVisibility( View.INVISIBLE );
                VdsAgent.onSetViewVisibility( v_calculator, View.INVISIBLE );
                break;
            case R.id.ll_return:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the stored mbrId, or an empty string when none is saved.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.put( "mbrId", appPreferences.getString( "mbrId", "" ) );

        Http.getTemp( Http.VIPUSERINF, params, new MyTextAsyncResponseHandler( mContext, "" ) {
            @Override
            public void onSuccess(String body) {
                super.onSuccess( body );
                Gson gson = new Gson();
                VipUserInfoBean vipUserInfoBean = gson.fromJson( body, new TypeToken<VipUserInfoBean>() {
                }.getType() );
                if (vipUserInfoBean.getCode() == 200 && vipUserInfoBean.getData() != null) {
                    // One placeholder image covers loading, a null avatar URL and a failed load.
                    RequestOptions options = new RequestOptions()
                            .placeholder( R.mipmap.ceshi_pic_icon )
                            .fallback( R.mipmap.ceshi_pic_icon )
                            .error( R.mipmap.ceshi_pic_icon );
                    Glide.with( mContext ).load( vipUserInfoBean.getData().getAvatarUrl() ).apply( options ).into( iv_icon );
                    RequestOptions options1 = new RequestOptions()
                            .diskCacheStrategy( DiskCacheStrategy.RESOURCE );
                    // The VIP badge is a local resource; RESOURCE disk caching keeps the decoded
                    // image for reuse.
                    Glide.with( mContext ).load( R.mipmap.vip_user ).apply( options1 ).into( iv_vip );
                    tv_nickname.setText( vipUserInfoBean.getData().getMbrName() );
                    mStart=vipUserInfoBean.getData().getIsStar();

                    // Only isStar equal to 1 shows the badge and the "已开通达人" tag; any other value
                    // hides the badge.
                    if (vipUserInfoBean.getData().getIsStar() == 1) {
                        iv_vip.setVisibility( View.VISIBLE );
                        tv_tag.setText( "已开通达人" );
                    } else {
                        iv_vip.setVisibility( View.GONE );
                        tv_tag.setText( "未开通达人" );
                    }
                    // Stored as a string, for example "1" for an expert.
                    appPreferences.put( "isstart", "" + mStart );
                    fragmentList.add( new ExpertGifBagOneFragment( mStart ) );
                    fragmentList.add( new ExpertGifBagTwoFragment() );

                    // The adapter is built after the list is filled, so list order gives the gift
                    // fragment index 0 and the second fragment index 1, matching the tab handlers.
                    FragmentAdapter fragmentAdapter = new FragmentAdapter( getSupportFragmentManager(), fragmentList );
                    viewPager.setAdapter( fragmentAdapter );
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure( error );
            }
        }, 5000, 5000 );
    }
}
