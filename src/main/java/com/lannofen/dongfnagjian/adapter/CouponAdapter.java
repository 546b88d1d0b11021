/*
 * Shows a list of coupons in a RecyclerView and lets the user claim one. onBindViewHolder passes
 * the index to ViewHolder.setData, which fills the texts from the DiscountItem at that index and
 * picks one of three claim states. Tapping a claimable row calls postCardIndex, which posts the
 * member id, nickname and coupon serial number to the receive endpoint. When the reply code is
 * "200", it re-binds every row, shows a toast and sends an "upData" broadcast.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.DiscountBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private Context mcontext;
    private AppPreferences mappPreferences;
    /**
     * Replaced wholesale by setNewData, and must be non-null because getItemCount calls size() on
     * it without a check.
     */
    public List<DiscountBean.DiscountItem> beanList;

    public CouponAdapter(Context context, List<DiscountBean.DiscountItem> list, AppPreferences appPreferences) {
        mappPreferences = appPreferences;
        mcontext = context;
        beanList = list;
    }

    /**
     * Keeps the caller's list reference and re-binds all rows, since no per-item change events are
     * sent.
     */
    public void setNewData(List<DiscountBean.DiscountItem> list) {
        beanList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the row's XML layout params while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coupon_fragment_stale_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_lingqu;
        private TextView tv_range;
        private LinearLayout ll_item;
        private AppCompatTextView tv_price;
        private TextView tv_status;
        private TextView tv_times;
        private TextView tv_title;

        public ViewHolder(@NonNull View view) {
            super(view);
            tv_range = view.findViewById(R.id.tv_range);
            ll_item = view.findViewById(R.id.ll_item);
            tv_status = view.findViewById(R.id.tv_status);
            tv_price = view.findViewById(R.id.tv_price);
            tv_times = view.findViewById(R.id.tv_times);
            tv_title = view.findViewById(R.id.tv_title);
            rl_lingqu = view.findViewById(R.id.rl_lingqu);
            // Price text shrinks uniformly between 2 and 28 dp in 2 dp steps, so long amounts fit
            // instead of being cut off.
            tv_price.setAutoSizeTextTypeUniformWithConfiguration(
                    2, 28, 2, TypedValue.COMPLEX_UNIT_DIP);
        }

        public void setData(int position) {
            // Amount and limit count arrive as strings and must parse as numbers. An amount of 0
            // or below goes to the 立即领取 (claim now) branch.
            if (Double.parseDouble(beanList.get(position).getAmount()) > 0) {
                // With limit "3" and amount "3", 3 - 3 = 0 shows 已领取 with no click handler. With
                // amount "1", 3 - 1 = 2 keeps the row clickable as 继续领取.
                if (Double.parseDouble(beanList.get(position).getLimitCount()) -
                        Double.parseDouble(beanList.get(position).getAmount()) <= 0) {
                    tv_status.setText("已领取");
                    tv_status.setBackgroundResource(R.drawable.pink_shape_radius20);
                    // Recycled holders may still carry a listener from an earlier binding
                    rl_lingqu.setOnClickListener(null);
                } else {
                    tv_status.setBackgroundResource(R.drawable.orange_coupon_20dp);
                    tv_status.setText("继续领取");
                    // The listener captures the bound index, so a tap posts whichever coupon is at
                    // that index in beanList at tap time.
                    rl_lingqu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            postCardIndex(position);
                        }
                    });
                }
            } else {
                tv_status.setBackgroundResource(R.drawable.orange_coupon_20dp);
                tv_status.setText("立即领取");
                rl_lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        postCardIndex(position);
                    }
                });
            }

            tv_price.setText(beanList.get(position).getSubPrice());
            tv_times.setText(beanList.get(position).getBeginDate() + "-" +
                    beanList.get(position).getEndDate());

            // Only the exact string "0" gets the 全品类 (all-category) suffix. Any other type value
            // gets 多品类 (multi-category).
            if (beanList.get(position).getCoupType().equals("0")) {
                tv_title.setText(beanList.get(position).getCoupName() + "全品类优惠券");
            } else {
                tv_title.setText(beanList.get(position).getCoupName() + "多品类优惠券");
            }

            tv_range.setText("满" + beanList.get(position).getFullPrice() + "元可使用");

        }
    }

    public void postCardIndex(int position) {
        RequestParams params = new RequestParams();
        // A member id or nickname missing from preferences is sent as an empty string rather than
        // left out.
        params.put("mbrId", mappPreferences.getString("mbrId", ""));
        params.put("coupSn", beanList.get(position).getCoupSn());
        params.put("mbrName", mappPreferences.getString("nickname", ""));
        Http.postTemp("http://api.shop.example/api/v1/coupon/receive", params, new MyTextAsyncResponseHandler(mcontext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                BaseStatusBean baseBean = new Gson().fromJson(response, new TypeToken<BaseStatusBean>() {
                }.getType());
                // Any code other than "200" ends in the 优惠券已领取 (already claimed) toast, not only a
                // repeat claim.
                if (baseBean.getCode().equals("200")) {
                    // Re-binds rows from beanList as it stands. This method does not change the
                    // list, so the "upData" broadcast lets receivers reload the data.
                    notifyDataSetChanged();
                    ToastUtils.shortToast(mcontext, "领取成功");
                    Intent couponIntnet = new Intent("upData");
                    mcontext.sendBroadcast(couponIntnet);
                } else {
                    ToastUtils.shortToast(mcontext, "优惠券已领取");
                }
            }

            // No toast or re-binding here; failure handling is left to MyTextAsyncResponseHandler.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
