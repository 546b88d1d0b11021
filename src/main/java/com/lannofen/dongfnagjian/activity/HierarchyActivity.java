/*
 * Shows the user's level screen: avatar, nickname, accumulated credit and a five-step ladder of
 * level badges joined by connector views. Two requests carry level data: one keyed by the saved
 * telephone, which also returns the nickname, and one keyed by the saved mbrId, which also returns
 * the credit and avatar. Both pass their level to setLevel, which only ever adds highlighting and
 * never clears it. So whichever reply arrives last, the ladder ends up showing the higher of the
 * two levels. A third request takes no parameters, and its reply changes no view.
 */
package com.lannofen.dongfnagjian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.DarenLevelBeans;
import com.lannofen.dongfnagjian.bean.ExchangeYueBean;
import com.lannofen.dongfnagjian.bean.HierarchyBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.status.StatusBarUtil;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.io.IOException;

public class HierarchyActivity extends BaseActivity{
    private LinearLayout ll_return;
    private TextView tv_01,tv_02,tv_03,tv_04,tv_05,tv_title;
    /**
     * iv_1 is never changed by setLevel; only iv_2 to iv_5 get their reached-level images.
     */
    private ImageView iv_1,iv_2,iv_3,iv_4, iv_5;
    private CircleImageView iv_icon;
    private TextView tv_nickname,tv_credit;
    /**
     * Connectors between the badges; level n whitens a prefix of them, from v_01 alone at level 1
     * up to all eight at level 5.
     */
    private View v_01,v_02,v_03,v_04,v_05,v_06,v_07,v_08;
    private String credit;
    @Override
    public void setContentView() {
        setContentView(R.layout.hierarch_layout);
        StatusBarUtil.setLightStatusBar(mActivity,false,true);
    }
    @Override
    public void initViews() {
        credit = getIntent().getStringExtra("credit");
        ll_return = (LinearLayout)findViewById(R.id.ll_return);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("我的等级");
        v_01 = findViewById(R.id.v_01);
        v_02 = findViewById(R.id.v_02);
        v_03 = findViewById(R.id.v_03);
        v_04 = findViewById(R.id.v_04);
        v_05 = findViewById(R.id.v_05);
        v_06 = findViewById(R.id.v_06);
        v_07 = findViewById(R.id.v_07);
        v_08 = findViewById(R.id.v_08);
        iv_1 = (ImageView)findViewById(R.id.iv_1);
        iv_2 = (ImageView)findViewById(R.id.iv_2);
        iv_3 = (ImageView)findViewById(R.id.iv_3);
        iv_4 = (ImageView)findViewById(R.id.iv_4);
        iv_5 = (ImageView)findViewById(R.id.iv_5);
        tv_01 = (TextView)findViewById(R.id.tv_01);
        tv_02 = (TextView)findViewById(R.id.tv_02);
        tv_03 = (TextView)findViewById(R.id.tv_03);
        tv_04 = (TextView)findViewById(R.id.tv_04);
        tv_05 = (TextView)findViewById(R.id.tv_05);
        iv_icon = (CircleImageView)findViewById(R.id.iv_icon);
        tv_nickname = (TextView)findViewById(R.id.tv_nickname);
        tv_credit = (TextView)findViewById(R.id.tv_credit);
    }

    @Override
    public void initListeners() {
        // The click goes to onClick below, which finishes the screen for this id.
        ll_return.setOnClickListener(this);
        // The request's callback writes to tv_nickname and the ladder views, so the fields
        // assigned in initViews must already be set.
        getSteprank();
    }

    @Override
    public void initData() throws IOException {
        getExchangeYue();
        getDarenLevel();
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before the app's own handling.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ll_return:
                finish();
break;
        }

    }

    /**
     * Turns reached steps white or highlighted for a level string from "1" to "5". For example,
     * "3" swaps the images of iv_2 and iv_3, whitens v_01 to v_05 and gives tv_01 to tv_03 white
     * text on the highlighted background. Any other string, such as "0" or "6", matches no branch
     * and leaves the views as they are. Because level.equals is called on the argument, callers
     * must not pass null. Calling it twice with different levels leaves the union of both, which
     * is the higher level.
     */
    private void setLevel(String level){
        if (level.equals("1")){
            v_01.setBackgroundResource(R.color.white);
            tv_01.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_01.setTextColor(Color.parseColor("#ffffff"));
        }else if (level.equals("2")){
            iv_2.setImageResource(R.mipmap.bianhua_10);
            v_01.setBackgroundResource(R.color.white);
            v_02.setBackgroundResource(R.color.white);
            v_03.setBackgroundResource(R.color.white);

            tv_01.setTextColor(Color.parseColor("#ffffff"));
            tv_02.setTextColor(Color.parseColor("#ffffff"));
            tv_01.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_02.setBackgroundResource(R.drawable.blue_radius_white20);
        }else if (level.equals("3")){
            iv_2.setImageResource(R.mipmap.bianhua_10);
            iv_3.setImageResource(R.mipmap.bianhua_12);

            v_01.setBackgroundResource(R.color.white);
            v_02.setBackgroundResource(R.color.white);
            v_03.setBackgroundResource(R.color.white);
            v_04.setBackgroundResource(R.color.white);
            v_05.setBackgroundResource(R.color.white);

            tv_01.setTextColor(Color.parseColor("#ffffff"));
            tv_02.setTextColor(Color.parseColor("#ffffff"));
            tv_03.setTextColor(Color.parseColor("#ffffff"));
            tv_01.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_02.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_03.setBackgroundResource(R.drawable.blue_radius_white20);
        }else if (level.equals("4")){
            iv_2.setImageResource(R.mipmap.bianhua_10);
            iv_3.setImageResource(R.mipmap.bianhua_12);
            iv_4.setImageResource(R.mipmap.bianhua_14);

            v_01.setBackgroundResource(R.color.white);
            v_02.setBackgroundResource(R.color.white);
            v_03.setBackgroundResource(R.color.white);
            v_04.setBackgroundResource(R.color.white);
            v_05.setBackgroundResource(R.color.white);
            v_06.setBackgroundResource(R.color.white);
            v_07.setBackgroundResource(R.color.white);

            tv_01.setTextColor(Color.parseColor("#ffffff"));
            tv_02.setTextColor(Color.parseColor("#ffffff"));
            tv_03.setTextColor(Color.parseColor("#ffffff"));
            tv_04.setTextColor(Color.parseColor("#ffffff"));
            tv_01.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_02.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_03.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_04.setBackgroundResource(R.drawable.blue_radius_white20);
        }else if (level.equals("5")){
            iv_2.setImageResource(R.mipmap.bianhua_10);
            iv_3.setImageResource(R.mipmap.bianhua_12);
            iv_4.setImageResource(R.mipmap.bianhua_14);
            iv_5.setImageResource(R.mipmap.bianhua_17);

            v_01.setBackgroundResource(R.color.white);
            v_02.setBackgroundResource(R.color.white);
            v_03.setBackgroundResource(R.color.white);
            v_04.setBackgroundResource(R.color.white);
            v_05.setBackgroundResource(R.color.white);
            v_06.setBackgroundResource(R.color.white);
            v_07.setBackgroundResource(R.color.white);
            v_08.setBackgroundResource(R.color.white);

            tv_01.setTextColor(Color.parseColor("#ffffff"));
            tv_02.setTextColor(Color.parseColor("#ffffff"));
            tv_03.setTextColor(Color.parseColor("#ffffff"));
            tv_04.setTextColor(Color.parseColor("#ffffff"));
            tv_05.setTextColor(Color.parseColor("#ffffff"));
            tv_01.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_02.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_03.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_04.setBackgroundResource(R.drawable.blue_radius_white20);
            tv_05.setBackgroundResource(R.drawable.blue_radius_white20);
        }
    }

    public void getSteprank(){
        RequestParams params=new RequestParams();
        // Falls back to an empty mobile when no telephone has been saved in preferences.
        params.put("mobile", appPreferences.getString("telephone",""));
        Http.getTemp(Http.USERLEVEL,params,new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                // The whole reply body is parsed into HierarchyBean with Gson.
                HierarchyBean bean = gson.fromJson(content, new TypeToken<HierarchyBean>() {
                }.getType());
                // Needed because setLevel calls equals on its argument. The nickname below is
                // still set when no level comes back.
                if (bean.getFashion_level() != null) {
                    setLevel(bean.getFashion_level());
                }
                tv_nickname.setText(bean.getNickname());
            }
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Sends its request without parameters. Only a reply with code 200 and non-null data is looked
     * at further, and its list size is read into a local variable.
     */
    private void getDarenLevel(){
        RequestParams params = new RequestParams();
        Http.getTemp(Http.DARENLEVEL, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                DarenLevelBeans beans = gson.fromJson(
                        content, new TypeToken<DarenLevelBeans>() {
                        }.getType());
                // Any other code skips the data entirely.
                if (beans.getCode() == 200) {
                    if (beans.getData() != null) {
                        int count = beans.getData().size();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure handling is left to the base handler; the screen is not changed.
                super.onFailure(error);
            }
        });
    }

    private void getExchangeYue() {
            RequestParams params = new RequestParams();
            // Falls back to an empty mbrId when none has been saved in preferences.
            params.put("mbrId", appPreferences.getString("mbrId", ""));
            Http.getTemp(Http.EXCHANGEYUE, params, new MyTextAsyncResponseHandler(mContext, "") {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    Gson gson = new Gson();
                    ExchangeYueBean bean = gson.fromJson(
                            content, new TypeToken<ExchangeYueBean>() {
                            }.getType());
                    // Credit, avatar and level change only on a code of 200 with non-null data.
                    // Otherwise they keep whatever the layout or the other request set.
                    if (bean.getCode() == 200) {
                        if (bean.getData() != null) {
                            // Appending an empty string turns the accumulative value into text for
                            // the TextView.
                            tv_credit.setText(bean.getData().getAccumulative()+"");
                            // The placeholder image shows until the avatar URL finishes loading
                            // into the round image view.
                            Picasso.get().load(bean.getData().getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                            // a level id of 0 is shown as the first level
                            if (bean.getData().getLevelId() == 0){
                                setLevel("1");
                            }else {
                                // The int level id becomes the string setLevel compares against.
                                // For example, 4 becomes "4" and highlights four steps, while a
                                // negative id or one above 5 changes nothing.
                                setLevel(bean.getData().getLevelId()+"");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // On failure the credit, avatar and level from this request stay unset, and
                    // only the telephone-based request can set the ladder.
                    super.onFailure(error);
                }
            });
    }
}
