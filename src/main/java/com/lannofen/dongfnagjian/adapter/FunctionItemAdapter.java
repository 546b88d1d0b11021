/*
 * Shows a set of menu entries, each with an icon and a label taken from a FunctionBean, and turns
 * a tap into navigation to the matching screen. onCreateViewHolder inflates function_rv_layout,
 * and onBindViewHolder hands the position to ViewHolder.setData, which loads the icon through
 * Glide, sets the label and installs a click listener. The listener reads beanList, mcompereBean
 * and the "isstart" preference when the tap happens rather than when the row is bound. Later calls
 * to setData or setCompere therefore affect taps on rows that are already on screen.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CouponActivity;
import com.lannofen.dongfnagjian.activity.DistributionCenterActivity;
import com.lannofen.dongfnagjian.activity.FeedbackActivity;
import com.lannofen.dongfnagjian.activity.GetCouponActivity;
import com.lannofen.dongfnagjian.activity.MyWalletActivity;
import com.lannofen.dongfnagjian.activity.PersonageProductionActivity;
import com.lannofen.dongfnagjian.activity.PosterActivity;
import com.lannofen.dongfnagjian.activity.ReleaseHistoryActivity;
import com.lannofen.dongfnagjian.bean.CompereBean;
import com.lannofen.dongfnagjian.bean.FunctionBean;
import com.lannofen.dongfnagjian.utils.ToastUtil;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class FunctionItemAdapter extends RecyclerView.Adapter<FunctionItemAdapter.ViewHolder> {
    /**
     * Every bind and getItemCount read whatever list is assigned here, but only the setData method
     * also tells the RecyclerView to redraw.
     */
    public List<FunctionBean> beanList;
    private Context mcontext;
    private RequestOptions options;
    private AppPreferences mappPreferences;
    /**
     * Supplies the payload for the "我的直播" entry; it is read when that entry is tapped, not when it
     * is bound.
     */
    private CompereBean mcompereBean;


    public FunctionItemAdapter(Context mcontext, List<FunctionBean> beanList, AppPreferences mappPreferences,CompereBean mcompereBean) {
        this.mcompereBean=mcompereBean;
        this.mappPreferences=mappPreferences;
        this.mcontext = mcontext;
        this.beanList = beanList;
        // The same stock picture is used while loading, when the model is null and when loading
        // fails, so a bad or missing resource still shows an image.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//设置pleasehoder的时候显示
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setData(List<FunctionBean> beanList) {
        this.beanList = beanList;
        // Forces a full rebind because the old and new lists are not compared item by item.
        notifyDataSetChanged();
    }

    /**
     * Only swaps the field and does not notify: the bean is not drawn in any row, and the next
     * "我的直播" tap picks up the new value.
     */
    public void setCompere(CompereBean mcompereBean) {
        this.mcompereBean = mcompereBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.function_rv_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView tv_icon;
        private TextView tv_name;
        private LinearLayout ll_item;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_icon = (ImageView) view.findViewById(R.id.tv_icon);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }

        public void setData(int position) {
            // The bean's resource value goes through Integer.valueOf so that Glide's Integer
            // overload treats it as an Android resource id, not as a URL or file path.
            Glide.with(mcontext).load(Integer.valueOf(beanList.get(position).getResouce())).apply(options).into(tv_icon);
            tv_name.setText(beanList.get(position).getName());
            // Each bind replaces the previous listener, so a recycled view answers for the
            // position it was last bound to.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Routing goes by label text: each of the eight labels below opens one screen,
                    // and a label matching none of them makes the tap do nothing.
                    if (beanList.get(position).getName().equals("我的钱包")) {

                        // With default "", an unset preference counts as not activated; only the
                        // exact value "1" opens the wallet, and anything else shows a toast.
                        if (mappPreferences.getString("isstart","").equals("1")){
                            mcontext.startActivity(new Intent(mcontext, MyWalletActivity.class));
                        }else {
                           ToastUtil.normal("您还不是达人，请先开通达人");
                        }

                    } else if (beanList.get(position).getName().equals("我的直播")) {
                        Intent intent = new Intent(mcontext, PersonageProductionActivity.class);
                        // Sends whatever mcompereBean.getData() returns at tap time, so it
                        // reflects the last setCompere call.
                        intent.putExtra("mcompereBean",  mcompereBean.getData());
                        mcontext.startActivity(intent);
                    } else if (beanList.get(position).getName().equals("我的团队")) {
                        mcontext.startActivity(new Intent(mcontext, DistributionCenterActivity.class));
                    } else if (beanList.get(position).getName().equals("推广海报")) {
                        Intent intent= new Intent(mcontext, PosterActivity.class);
                        // Reads the same flag but defaults to "0", so the poster screen gets "0"
                        // rather than an empty string when the flag was never stored.
                        intent.putExtra("is_star",mappPreferences.getString("isstart","0"));
                        mcontext.startActivity(intent);
                    } else if (beanList.get(position).getName().equals("我的发布")) {
                        mcontext.startActivity(new Intent(mcontext, ReleaseHistoryActivity.class));
                    } else if (beanList.get(position).getName().equals("领券中心")) {
                        mcontext.startActivity(new Intent(mcontext, GetCouponActivity.class));
                    } else if (beanList.get(position).getName().equals("优惠券")) {
                        mcontext.startActivity(new Intent(mcontext, CouponActivity.class));
                    } else if (beanList.get(position).getName().equals("意见反馈")) {
                        mcontext.startActivity(new Intent(mcontext, FeedbackActivity.class));
                    }
                }
            });
        }
    }
}
