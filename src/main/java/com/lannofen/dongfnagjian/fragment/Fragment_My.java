/*
 * Fragment for the user's personal page, which shows profile, order-status badges and a grid of
 * function entries, and routes taps on its rows to other activities. onCreateView registers the
 * fragment on the event bus, binds views, attaches click handling, and then starts three requests:
 * getUserHead fills the header and caches profile fields in appPreferences, getOrderNum sets the
 * five order badges, and getLiveList rebuilds the function grid. Events posted elsewhere repeat
 * parts of this. MyfragmentEvent refetches profile and counts, HeadPortraitEvent redraws the
 * avatar and name from the cached preferences, and IsStartEvent toggles the rank badge from the
 * cached "isstart" flag. appPreferences works as the shared cache: getUserHead writes it, and the
 * event handlers and onClick read it.
 */
package com.lannofen.dongfnagjian.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ALLOrderFormActivity;
import com.lannofen.dongfnagjian.activity.AfterSaleActivity;
import com.lannofen.dongfnagjian.activity.AttentionActivity;
import com.lannofen.dongfnagjian.activity.AuthenticationActivity;
import com.lannofen.dongfnagjian.activity.CouponActivity;
import com.lannofen.dongfnagjian.activity.DistributorActivity;
import com.lannofen.dongfnagjian.activity.ExpertGiftBagActivity;
import com.lannofen.dongfnagjian.activity.FootprintActivity;
import com.lannofen.dongfnagjian.activity.MyCollectActivity;
import com.lannofen.dongfnagjian.activity.PosterActivity;
import com.lannofen.dongfnagjian.activity.ReleaseHistoryActivity;
import com.lannofen.dongfnagjian.activity.SettingActivity;
import com.lannofen.dongfnagjian.adapter.FunctionItemAdapter;
import com.lannofen.dongfnagjian.bean.CompereBean;
import com.lannofen.dongfnagjian.bean.FunctionBean;
import com.lannofen.dongfnagjian.bean.MyFragmentBean;
import com.lannofen.dongfnagjian.bean.OrderNumBeans;
import com.lannofen.dongfnagjian.event.HeadPortraitEvent;
import com.lannofen.dongfnagjian.event.IsStartEvent;
import com.lannofen.dongfnagjian.event.MyfragmentEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.AppManager;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles every click itself through onClick, which dispatches on view id. Registration on the
 * event bus lasts from onCreateView until onDestroy.
 */
public class Fragment_My extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv_function;
    private LinearLayout ll_issue;//我的发布
    private LinearLayout ll_top_discount;//优惠券
    private TextView tv_discount;
    private LinearLayout ll_attention;//我的关注
    private LinearLayout ll_footprint;//我的足迹
    private LinearLayout ll_collect;//我的收藏
    private ImageView iv_qr_code;
    private ImageView iv_rank;

    /**
     * Order badges. getOrderNum shows each one only when its count is above zero and hides it
     * otherwise.
     */
    private TextView daifukuan_number;
    private TextView daifahuo_number;
    private TextView daishouhuo_number;
    private TextView daipingjia_number;
    private TextView tuihuanhuo_number;

    /**
     * Order rows. The four status rows all open ALLOrderFormActivity with an "index" extra from 1
     * to 4; the all-orders row opens it without the extra, and the refund row opens
     * AfterSaleActivity.
     */
    private RelativeLayout rl_allorder;
    private RelativeLayout rl_daifukuan;
    private RelativeLayout rl_daifahuo;
    private RelativeLayout rl_daishouhuo;
    private RelativeLayout rl_daipingjia;
    private RelativeLayout rl_tuihuanhuo;

    private TextView tv_open;
    private ImageView iv_setting;
    private CircleImageView iv_icon;

    private TextView tv_nickname, tv_telephone;
    /**
     * Last parsed profile response; it stays null until getUserHead succeeds, and onClick ignores
     * taps on the avatar and settings icon while it is null or has no data.
     */
    private MyFragmentBean changeBankBean;

    private boolean islogin = true;

    private FunctionItemAdapter adapter;
    /**
     * Anchor response from getLiveList. initData passes this field to the adapter constructor
     * before that request has answered; a later value reaches the adapter only through setCompere
     * when an anchorId is present.
     */
    private CompereBean compereBean;

    /**
     * Grid entries created once in initData; getLiveList reuses these same instances and only
     * changes which of them are listed and in what order.
     */
    private FunctionBean timeBean;
    private FunctionBean issueBean;
    private FunctionBean posterBean;
    private FunctionBean discountsBean;
    private FunctionBean walletBean;
    private FunctionBean ticketBean;
    private FunctionBean opinionBean;
    private FunctionBean liveBean;
    /**
     * The same list instance is handed to the adapter, so getLiveList clears and refills it in
     * place before calling setData.
     */
    private List<FunctionBean> functionBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: fields are assigned in initViews, and initListeners and initData
        // dereference them, so they must run after it.
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusUtils.register(this);
        View inflate = inflater.inflate(R.layout.fragment_my_layout, container, false);
        initViews(inflate);
        initListeners(inflate);
        initData(inflate);
        return inflate;
    }

    //调取刷新我的界面数据的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyfragmentEvent events) {
        // Closes AuthenticationActivity if it is still open, then reloads profile and order
        // counts. The view updates happen later, in the response callbacks.
        AppManager.getAppManager().finishActivity(AuthenticationActivity.class);
        getUserHead();
        getOrderNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsStartEvent events) {
        // Reads only the cached flag that getUserHead stores; the rank badge shows for exactly
        // "1". Unlike getUserHead, this handler leaves tv_open untouched.
        if (!TextUtils.isEmpty(appPreferences.getString("isstart", ""))
                && appPreferences.getString("isstart", "").equals("1")) {
            iv_rank.setVisibility(View.VISIBLE);
        } else {
            iv_rank.setVisibility(View.GONE);
        }
    }

    //调取刷新头像界面数据的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeadPortraitEvent events) {
        // Redraws from cached preferences without a network call. An empty cached avatar falls
        // back to the bundled placeholder, and an empty cached nickname leaves the current text
        // unchanged.
        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            Picasso.get().load(appPreferences.getString("headpicture", "")).into(iv_icon);
        } else {
            Picasso.get().load(R.mipmap.jiazai_21).into(iv_icon);
        }
        if (!TextUtils.isEmpty(appPreferences.getString("nickname", ""))) {
            tv_nickname.setText(appPreferences.getString("nickname", ""));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, pairing the registration made in
        // onCreateView so the bus stops delivering to this instance.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Looks up every view by id in the inflated layout; the rank image is loaded here, but its
     * visibility is decided later by getUserHead or IsStartEvent.
     */
    private void initViews(View inflate) {
        rv_function = inflate.findViewById(R.id.rv_function);
        ll_issue = inflate.findViewById(R.id.ll_issue);
        ll_top_discount = inflate.findViewById(R.id.ll_top_discount);
        tv_discount = inflate.findViewById(R.id.tv_discount);
        ll_attention = inflate.findViewById(R.id.ll_attention);
        ll_footprint = inflate.findViewById(R.id.ll_footprint);
        ll_collect = inflate.findViewById(R.id.ll_collect);
        daifukuan_number = inflate.findViewById(R.id.daifukuan_number);
        daifahuo_number = inflate.findViewById(R.id.daifahuo_number);
        daishouhuo_number = inflate.findViewById(R.id.daishouhuo_number);
        daipingjia_number = inflate.findViewById(R.id.daipingjia_number);
        tuihuanhuo_number = inflate.findViewById(R.id.tuihuanhuo_number);
        tv_open = inflate.findViewById(R.id.tv_open);

        iv_qr_code = inflate.findViewById(R.id.iv_qr_code);
        iv_rank = inflate.findViewById(R.id.iv_rank);
        iv_setting = inflate.findViewById(R.id.iv_setting);
        iv_icon = inflate.findViewById(R.id.iv_icon);
        rl_allorder = inflate.findViewById(R.id.rl_allorder);
        rl_daifukuan = inflate.findViewById(R.id.rl_daifukuan);
        rl_daifahuo = inflate.findViewById(R.id.rl_daifahuo);
        rl_daishouhuo = inflate.findViewById(R.id.rl_daishouhuo);
        rl_daipingjia = inflate.findViewById(R.id.rl_daipingjia);
        rl_tuihuanhuo = inflate.findViewById(R.id.rl_tuihuanhuo);
        tv_nickname = inflate.findViewById(R.id.tv_nickname);
        tv_telephone = inflate.findViewById(R.id.tv_telephone);

        // RESOURCE makes Glide keep the decoded image on disk, so later loads of the same mipmap
        // skip decoding again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(mActivity).load(R.mipmap.daren_10).apply(options).into(iv_rank);
    }

    /**
     * rv_function and tv_discount get no listener here; taps on grid entries are left to
     * FunctionItemAdapter.
     */
    private void initListeners(View inflate) {
        ll_issue.setOnClickListener(this);
        ll_top_discount.setOnClickListener(this);
        ll_attention.setOnClickListener(this);
        ll_footprint.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        iv_qr_code.setOnClickListener(this);
        rl_tuihuanhuo.setOnClickListener(this);
        rl_daipingjia.setOnClickListener(this);
        rl_daishouhuo.setOnClickListener(this);
        rl_daifahuo.setOnClickListener(this);
        rl_daifukuan.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        rl_allorder.setOnClickListener(this);
        tv_open.setOnClickListener(this);
    }

    private void initData(View inflate) {
        // With no stored member id the name field shows the login/register prompt, but the three
        // requests below still go out, using an empty mbrId.
        if (TextUtils.isEmpty(appPreferences.getString("mbrId", ""))) {
            tv_nickname.setText("登录/注册");
        }

        getUserHead();

        getOrderNum();

        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();

        if (!TextUtils.isEmpty(appPreferences.getString("headpicture", ""))) {
            v2TIMUserFullInfo.setFaceUrl(appPreferences.getString("headpicture", ""));
        }

        // Four columns with vertical scrolling turned off, so the grid grows to its full height
        // inside the page instead of scrolling on its own. The four default entries fill one row,
        // seven entries take two rows (4 + 3), and eight take two full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        timeBean = new FunctionBean("我的团队", R.mipmap.certer_46);
        issueBean = new FunctionBean("我的发布", R.mipmap.certer_56);
        liveBean = new FunctionBean("我的直播", R.mipmap.myzhibo);
        posterBean = new FunctionBean("推广海报", R.mipmap.certer_50);
        walletBean = new FunctionBean("我的钱包", R.mipmap.certer_44);
        ticketBean = new FunctionBean("领券中心", R.mipmap.certer_57);
        discountsBean = new FunctionBean("优惠券", R.mipmap.discount_icon);
        opinionBean = new FunctionBean("意见反馈", R.mipmap.feedback);

        // Default grid of four entries, shown until getLiveList gets a "200" response with data.
        functionBeans.add(walletBean);
        functionBeans.add(ticketBean);
        functionBeans.add(discountsBean);
        functionBeans.add(opinionBean);

        adapter = new FunctionItemAdapter(mActivity, functionBeans, appPreferences, compereBean);
        rv_function.setLayoutManager(layoutManager);
        rv_function.setAdapter(adapter);

        // Called last, after the adapter is attached, because the response callback calls
        // adapter.setCompere and adapter.setData.
        getLiveList(appPreferences.getString("mbrId", ""));
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching, as every click handler in
        // this class does.
        VdsAgent.onClick(this, v);
        // Built on every click, but only the four order-status cases use it; each adds its own
        // "index" value.
        Intent intent = new Intent(getContext(), ALLOrderFormActivity.class);
        switch (v.getId()) {
            case R.id.tv_open:
                Intent intent1 = new Intent(getContext(), ExpertGiftBagActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_top_discount:  //优惠券
                Intent intent_coupon = new Intent(getContext(), CouponActivity.class);
                startActivity(intent_coupon);
                break;
            case R.id.ll_issue:     //我的发布
                Intent intent_issue = new Intent(getContext(), ReleaseHistoryActivity.class);
                startActivity(intent_issue);
                break;
            case R.id.rl_allorder:   //全部订单
                Intent intent_allorder = new Intent(getContext(), ALLOrderFormActivity.class);
                startActivity(intent_allorder);
                break;
            case R.id.rl_daifukuan:  //待付款
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.rl_daifahuo:   //待发货
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            case R.id.rl_daishouhuo:  //待收货
                intent.putExtra("index", 3);
                startActivity(intent);
                break;
            case R.id.rl_daipingjia:  //待评价
                intent.putExtra("index", 4);
                startActivity(intent);
                break;
            case R.id.rl_tuihuanhuo:  //退/换货
                Intent intent_refund = new Intent(getContext(), AfterSaleActivity.class);
                startActivity(intent_refund);
                break;
            case R.id.ll_collect://我的收藏
                Intent intent_collect = new Intent(getContext(), MyCollectActivity.class);
                startActivity(intent_collect);
                break;
            case R.id.ll_footprint://我的足迹
                Intent intent_footprint = new Intent(getContext(), FootprintActivity.class);
                startActivity(intent_footprint);
                break;
            case R.id.iv_qr_code://推广二维码
                Intent qr_code = new Intent(getContext(), PosterActivity.class);
                // Forwards the cached star flag, defaulting to "0" when getUserHead has never
                // stored one.
                qr_code.putExtra("is_star", appPreferences.getString("isstart", "0"));
                startActivity(qr_code);
                break;
            // Falls through to the settings case, so the avatar and the gear icon behave the same.
            // Both pass isRealName from the last profile response.
            case R.id.iv_icon://头像
            case R.id.iv_setting:
                if (changeBankBean != null && changeBankBean.getData() != null) {
                    Intent setting = new Intent(mActivity, SettingActivity.class);
                    setting.putExtra("isReal", changeBankBean.getData().getIsRealName());
                    startActivity(setting);
                }
                break;
            case R.id.ll_attention:
                Intent intent2 = new Intent(getContext(), AttentionActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up anchor info for the given member id and rebuilds the function grid from the answer.
     * When the response code is the string "200" and data is present, the list is cleared and
     * refilled. With an anchorId it is cached and eight entries are listed, including liveBean;
     * without one, seven entries are listed, with discountsBean moved to third place and no
     * liveBean. Any other code or null data leaves the default four entries in place.
     */
    public void getLiveList(String mbrId) {
        RequestParams params = new RequestParams();
        params.put("mbrId", mbrId);

        Http.getTemp("http://live.example/api/v1/live/anchor/getInfo", params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                compereBean = new Gson().fromJson(s, new com.google.gson.reflect.TypeToken<CompereBean>() {
                }.getType());
                if (compereBean.getCode().equals("200") && compereBean.getData() != null) {
                    // Clearing first keeps the defaults from initData from being duplicated when
                    // the new set is added.
                    functionBeans.clear();
                    if (compereBean.getData().getAnchorId() != null) {
                        appPreferences.put("anchorId", compereBean.getData().getAnchorId());

                        functionBeans.add(timeBean);
                        functionBeans.add(issueBean);
                        functionBeans.add(liveBean);
                        functionBeans.add(posterBean);
                        functionBeans.add(walletBean);
                        functionBeans.add(ticketBean);
                        functionBeans.add(discountsBean);
                        functionBeans.add(opinionBean);
                        // The adapter receives the parsed anchor data only in this branch; in the
                        // non-anchor branch it keeps whatever it already had.
                        adapter.setCompere(compereBean);
                    } else {
                        functionBeans.add(timeBean);
                        functionBeans.add(issueBean);
                        functionBeans.add(discountsBean);
                        functionBeans.add(posterBean);
                        functionBeans.add(walletBean);
                        functionBeans.add(ticketBean);
                        functionBeans.add(opinionBean);
                    }
                    adapter.setData(functionBeans);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Fetches the member's profile, draws the header, and caches the profile fields that other
     * parts of this class read. The two extra 3000 arguments are passed to Http.getTemp only by
     * this request.
     */
    public void getUserHead() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));

        Http.getTemp(Http.USERHEAD, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                changeBankBean = new Gson().fromJson(s, new com.google.gson.reflect.TypeToken<MyFragmentBean>() {
                }.getType());
                // Compared as a string here, whereas getOrderNum compares an int code. On any
                // other code the header and the cache are left as they were.
                if (changeBankBean.getCode().equals("200")) {
                    if (!TextUtils.isEmpty(changeBankBean.getData().getAvatarUrl())) {//头像不空加载头像
                        // The placeholder shows while the remote avatar loads; an empty URL loads
                        // the bundled image directly.
                        Picasso.get().load(changeBankBean.getData().getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                    } else {
                        Picasso.get().load(R.mipmap.jiazai_21).into(iv_icon);
                    }
                    // These writes feed HeadPortraitEvent (headpicture, nickname), IsStartEvent
                    // and the poster click ("isstart"), and the phone mask below, which reads
                    // "telephone" back from the cache.
                    appPreferences.put("telephone", changeBankBean.getData().getPhone());
                    appPreferences.put("headpicture", changeBankBean.getData().getAvatarUrl());
                    appPreferences.put("nickname", changeBankBean.getData().getMbrName());
                    appPreferences.put("city", changeBankBean.getData().getCity());
                    appPreferences.put("gender", changeBankBean.getData().getGender());
                    appPreferences.put("isstart", changeBankBean.getData().getIsStar());

                    tv_nickname.setText(changeBankBean.getData().getMbrName());
                    // The mask keeps characters 0–2 and 7–10 of the stored phone; 13812345678 shows
                    // as 138****5678, and a shorter phone as it is.
                    tv_telephone.setText(MobileUtil.mask(appPreferences.getString("telephone", "")));
                    // The star flag decides the header: "1" shows the rank badge and hides the
                    // open button, and any other value does the reverse. Each tv_open change is
                    // also reported to VdsAgent.
                    if (changeBankBean.getData().getIsStar().equals("1")) {
                        iv_rank.setVisibility(View.VISIBLE);
                        tv_open.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tv_open, View.GONE);
                    } else {
                        iv_rank.setVisibility(View.GONE);
                        tv_open.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_open, View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        }, 3000, 3000);
    }

    /**
     * 查询订单状态
     */
    private void getOrderNum() {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));

        Http.getTemp(Http.ORDERNUM, params, new MyTextAsyncResponseHandler(getContext(), "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OrderNumBeans result = new Gson().fromJson(s, new com.google.gson.reflect.TypeToken<OrderNumBeans>() {
                }.getType());
                if (result.getCode() == 200) {
                    if (result.getData() != null) {
                        if (result.getData().getPayNum() > 0) {
                            daifukuan_number.setText(result.getData().getPayNum() + "");
                            daifukuan_number.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(daifukuan_number, View.VISIBLE);
                        } else {
                            daifukuan_number.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(daifukuan_number, View.GONE);
                        }

                        if (result.getData().getSendNum() > 0) {
                            daifahuo_number.setText(result.getData().getSendNum() + "");
                            daifahuo_number.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(daifahuo_number, View.VISIBLE);
                        } else {
                            daifahuo_number.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(daifahuo_number, View.GONE);
                        }

                        if (result.getData().getReceiveNum() > 0) {
                            daishouhuo_number.setText(result.getData().getReceiveNum() + "");
                            daishouhuo_number.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(daishouhuo_number, View.VISIBLE);
                        } else {
                            daishouhuo_number.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(daishouhuo_number, View.GONE);
                        }

                        if (result.getData().getCmtNum() > 0) {
                            daipingjia_number.setText(result.getData().getCmtNum() + "");
                            daipingjia_number.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(daipingjia_number, View.VISIBLE);
                        } else {
                            daipingjia_number.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(daipingjia_number, View.GONE);
                        }

                        // The refund badge is driven by getOrderNum, not by a separate refund
                        // count.
                        if (result.getData().getOrderNum() > 0) {
                            tuihuanhuo_number.setText(result.getData().getOrderNum() + "");
                            tuihuanhuo_number.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tuihuanhuo_number, View.VISIBLE);
                        } else {
                            tuihuanhuo_number.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tuihuanhuo_number, View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Shows a centered, cancelable dialog that spans the screen width. Its close icon dismisses
     * it, and its image opens DistributorActivity before dismissing.
     */
    public void showDlialog() {
        getLayoutInflater();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.distributor_dialog_layout, null);
        ImageView iv_distributor = view.findViewById(R.id.iv_distributor);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        // The dialog is shown before the window is touched, so the AlertDialog has already built
        // its own content by the time the custom view is set.
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyDialog).create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
        // 点击空白的地方，dialog的显示
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);

        // 获取和mActivity一样的屏幕宽度
        WindowManager windowManager = win.getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is the display width in pixels, so the dialog spans the whole screen, matching
        // mActivity.
        lp.width = (int) (d.getWidth());
        win.setAttributes(lp);
        // Setting the content after the first show() replaces the layout the AlertDialog installed
        // when it was created; show() is then called again.
        win.setContentView(view);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        iv_distributor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The activity is started before the dialog is dismissed, and the dismiss runs on
                // the captured dialog reference.
                startActivity(new Intent(mActivity, DistributorActivity.class));
                dialog.dismiss();
            }
        });
    }
}
