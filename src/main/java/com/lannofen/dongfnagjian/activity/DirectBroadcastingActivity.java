/*
 * Shows a live-broadcast screen with a styled price, a like button and a shopping entry that leads
 * the user through two bottom dialogs. Tapping the cart icon opens a product list built from
 * directBroadcastingBeans, and picking a product closes it and opens a specification dialog. That
 * dialog sizes selectPosition from commoditybanner, which postAdvertIndex fills from the spec-list
 * request, so that response has to arrive before the second dialog opens. Quantity lives in the
 * field total and carries over between openings. postAddCart sends the chosen attribute and
 * quantity to the cart service and broadcasts a ShoppingEvent on success.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.CommoditySelectAdapter;
import com.lannofen.dongfnagjian.adapter.SpecificationRVAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CommodityActivityBean;
import com.lannofen.dongfnagjian.bean.DirectBroadcastingBean;
import com.lannofen.dongfnagjian.dialog.MyDialog;
import com.lannofen.dongfnagjian.event.ShoppingEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.RechargeItemClickListener;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CustomGroup;
import com.lannofen.dongfnagjian.view.PressLikeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DirectBroadcastingActivity extends BaseActivity {
    private ImageView iv_my;
    private TextView tv_price;
    private ImageView iv_shopping;
    private CustomGroup gustom;
    private ImageView iv_attention;
    private PressLikeView likeview;
    private RelativeLayout rl_dianzan;
    private ImageView img_left;
    private LinearLayout ll_return;
    private TextView tv_title;
    private LinearLayout ll_title;
    private boolean isstart;
    private SpecificationRVAdapter specificationRVAdapter;
    /**
     * One entry per specification group of commoditybanner; an empty string marks a group with no
     * choice yet, and the buy and cart buttons stop with a toast while any entry is empty.
     */
    private  List<String> selectPosition=new ArrayList<>();
    private CommodityActivityBean commoditybanner;
    /**
     * Quantity chosen in the specification dialog. It starts at 1, the minus button never takes it
     * below 1, and as a field it keeps its value across dialog openings.
     */
    public int total = 1;
    private  List<CommodityActivityBean> specificationlist=new ArrayList<>();
    /**
     * Source of the product rows shown by showModeOfPayment; it must be set before the cart icon
     * is tapped, since that method reads its data directly.
     */
    private DirectBroadcastingBean directBroadcastingBeans;

    @Override
    public void setContentView() {
        setContentView(R.layout.direct_broadcasting_layout);
    }

    @Override
    public void initViews() {
        iv_my = findViewById(R.id.iv_my);
        tv_price = findViewById(R.id.tv_price);
        iv_shopping = findViewById(R.id.iv_shopping);
        iv_attention = findViewById(R.id.iv_attention);
        rl_dianzan = findViewById(R.id.rl_dianzan);
        likeview = findViewById(R.id.likeview);

        img_left=findViewById(R.id.img_left);
        ll_return=findViewById(R.id.ll_return);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("小明的直播间");
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        img_left.setBackgroundResource(R.mipmap.return_icon);

        gustom = findViewById(R.id.gustom);
        ll_title=findViewById(R.id.ll_title);
        // The title bar is made transparent so only the white title text and the return icon are
        // drawn over the layout behind it.
        ll_title.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void initData() throws IOException {

        // Builds the price as one string and shrinks two parts. In "￥55.66", index 0 is the
        // currency sign and indices 3 to 6 cover ".66", so the sign and the decimal part render at
        // 70% while "55" stays full size.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("￥55.66");
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f); // 0.7f表示默认字体大小的70%
        // A fresh RelativeSizeSpan is needed here: setting the same span object twice only moves
        // it to the newer range, which would leave one of the two parts unshrunk.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 3, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_price.setText(spannableString);

    }


    @Override
    public void initListeners() {
        iv_my.setOnClickListener(this);
        iv_shopping.setOnClickListener(this);
        rl_dianzan.setOnClickListener(this);
        ll_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent first, then dispatches by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_my:
                startActivity(new Intent(mContext,PersonageProductionActivity.class));
                break;
                case R.id.iv_shopping:
                showModeOfPayment();
                break;
                // A like swaps the icon to its liked image, plays the scale animation on it and
                // starts the floating-like effect; every tap repeats all three steps.
                case R.id.rl_dianzan:
                    iv_attention.setImageResource(R.mipmap.live_yizan);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dianzan_scale);
                    iv_attention.startAnimation(animation);
                    likeview.show();

                    break;
            case R.id.ll_return:
                finish();
                break;
        }

    }

    /**
     * 选择商品
     */
    public void showModeOfPayment() {
        // Bottom dialog with 100 in and out durations and a wrap-content height, so its size
        // follows the product list.
        final MyDialog mBottomSheetDialog = new MyDialog(this, R.style.GoodDialog);
        mBottomSheetDialog.outDuration( 100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.healthily_dialog_payment, null);
        mBottomSheetDialog.setContentView(view);
        RecyclerView choice = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        choice.setLayoutManager(layoutManager);

        // Tapping a product closes this dialog before opening the specification dialog, so the two
        // sheets never show at the same time.
        choice.setAdapter(new CommoditySelectAdapter(mContext,directBroadcastingBeans.getData(),appPreferences, new RechargeItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                mBottomSheetDialog.dismiss();
                showPopupWindow();
            }
        }));

        mBottomSheetDialog.show();
        VdsAgent.showDialog((Dialog) mBottomSheetDialog);

    }

    /**
     *  选择规格
     */
    public void showPopupWindow(){
        final MyDialog mBottomSheetDialog = new MyDialog(mContext, R.style.GoodDialog);
        mBottomSheetDialog.outDuration( 100);
        mBottomSheetDialog.inDuration(100);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.shoping_dialog_bottom2, null);
        mBottomSheetDialog.setContentView(bottomView);
        ImageView iv_close=bottomView.findViewById(R.id.iv_close);
        RelativeLayout rv_upgrade=bottomView.findViewById(R.id.rv_upgrade);
        RecyclerView rv_specification=bottomView.findViewById(R.id.rv_specification);

        TextView tv_tag=bottomView.findViewById(R.id.tv_tag);
        TextView tv_kucun=bottomView.findViewById(R.id.tv_kucun);
        ImageView img=bottomView.findViewById(R.id.img);
        ImageView tv_jian=bottomView.findViewById(R.id.tv_jian);
        ImageView tv_jia=bottomView.findViewById(R.id.tv_jia);
        TextView item_totle=bottomView.findViewById(R.id.item_totle);

        TextView btn_buy_input_message=bottomView.findViewById(R.id.btn_buy_input_message);
        TextView tv_shopping=bottomView.findViewById(R.id.tv_shopping);
        TextView tv_shop_price=bottomView.findViewById(R.id.tv_shop_price);

        TextView cancel=bottomView.findViewById(R.id.cancel);
        TextView ok=bottomView.findViewById(R.id.ok);
        TextView tv_original_price=bottomView.findViewById(R.id.tv_original_price);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_specification.setLayoutManager(layoutManager);
        // Sets the strike-through paint flag so the original price reads as crossed out next to
        // the current price.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // selectPosition is rebuilt on every opening. It is cleared, then refilled with one empty
        // string per spec group; for example, three groups give ["", "", ""]. Choices from an
        // earlier opening therefore do not carry over.
        selectPosition.clear();
        for (CommodityActivityBean.CommodityActivityDetail specificationItem : commoditybanner.getData() ){
            selectPosition.add("");
        }

        rv_specification.setAdapter(specificationRVAdapter);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                mBottomSheetDialog.dismiss();
            }
        });
        tv_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Checks the groups in order and stops at the first empty choice, showing a toast
                // that asks for a specification.
                for (String item: selectPosition) {
                    if (TextUtils.isEmpty(item)){
                        ToastUtils.shortToast(mContext,"请选择商品规格");
                        return;
                    }
                }

            }
        });
        btn_buy_input_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Runs the same all-groups-chosen check before buying as the cart button does.
                for (String item: selectPosition) {
                    if (TextUtils.isEmpty(item)){
                        ToastUtils.shortToast(mContext,"请选择商品规格");
                        return;
                    }
                }

            }
        });
        // Shows the quantity kept in total, so a reopened dialog starts from the last count rather
        // than from 1.
        item_totle.setText(""+total);
        //减数量
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // At 1 the count stays unchanged and the minus button is disabled. For example,
                // from 2 one tap gives 1, and another tap keeps 1 and disables minus.
                if (total<=1){
                    tv_jian.setEnabled(false);
                }else {
                    total--;
                }
                item_totle.setText(""+total);

            }
        });
        //加数量
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Plus re-enables minus before counting up, so from 1 with minus disabled one tap
                // gives 2 and minus works again; no upper limit is applied here.
                tv_jian.setEnabled(true);
                total++;
                item_totle.setText(""+total);

            }
        });
        mBottomSheetDialog.show();
        VdsAgent.showDialog((Dialog) mBottomSheetDialog);

    }

    /**
     * 获取商品规格列表
     */
    public void postAdvertIndex(){
        // Requests the specification list for goods_id 1 and stores the parsed result in
        // commoditybanner, which showPopupWindow later reads to size selectPosition.
        RequestParams params = new RequestParams();
        params.put("goods_id",1);
        Http.getTemp("http://smart.example/api/v1/goods/specList",  params, new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                commoditybanner = gson.fromJson(content, new TypeToken<CommodityActivityBean>(){}.getType());
                int size = commoditybanner.getData().size();

            }
            @Override
            public void onFailure(Throwable t) {
                // On failure commoditybanner keeps whatever value it had before.
                super.onFailure(t);
            }
        },5000,5000);
    }

    /**
     * 加入购物车
     */
    public void postAddCart(String attr_id,String goods_num){
        // The phone number comes from stored preferences, falling back to an empty string when
        // none is saved; goods_id is fixed, while attr_id and goods_num come from the caller.
        RequestParams params = new RequestParams();
        params.put("mobile",appPreferences.getString("telephone",""));
        params.put("goods_id","122");
        params.put("attr_id",attr_id);
        params.put("goods_num",goods_num);
        Http.postTempJson("http://smart.example/api/v1/cart/save","",params, new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                BaseStatusBean addShoppingCartBean = gson.fromJson(content, new TypeToken<BaseStatusBean>(){}.getType());
                // Status "1" counts as success: a ShoppingEvent goes out over the event bus so
                // subscribers learn the cart changed, followed by a success toast. Any other
                // status only shows a failure toast.
                if (addShoppingCartBean.getStatus().equals("1")){
                    EventBusUtils.post(new ShoppingEvent());
                    ToastUtils.shortToast(mContext,"加入购物车成功");
                }else {
                    ToastUtils.shortToast(mContext,"加入购物车失败");
                }

            }
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }
        });
    }




}
