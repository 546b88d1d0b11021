/*
 * Shows a step ranking, where each row gives a nickname, the steps taken, the time as formatted by
 * TimeUtil and an avatar, plus one extra "查看更多动态" row at the end. getItemCount adds that one row
 * and getItemViewType gives it type 0, so onCreateViewHolder inflates the more layout for it and
 * the ranking row layout for the rest. With three entries there are four rows: positions 0 to 2
 * use ViewHolder and position 3 uses ViewMore. Clicking the extra row opens ObtainDynamicActivity
 * with the first entry's mobile number.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ObtainDynamicActivity;
import com.lannofen.dongfnagjian.bean.TodayStepBean;
import com.lannofen.dongfnagjian.utils.TimeUtil;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ResistanceFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TodayStepBean.TodayStepBeanList> mlist;
    private Context mcontext;
    private RequestOptions options;
    private AppPreferences mappPreferences;

    public ResistanceFragmentAdapter(Context context, List<TodayStepBean.TodayStepBeanList> list, AppPreferences mappPreferences) {
        mlist = list;
        mcontext = context;
        this.mappPreferences = mappPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//占位符
                .fallback(R.mipmap.ceshi_pic_icon)//空数据处
                .error(R.mipmap.ceshi_pic_icon);//加载错误
    }

    public void setDataList(List<TodayStepBean.TodayStepBeanList> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.view_more_layout, parent, false);
            holder = new ViewMore(view);
        } else {
            view = LayoutInflater.from(mcontext).inflate(R.layout.resistance_rv_layout, parent, false);
           holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(position);
        } else {
            ((ViewMore) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list holds, for the trailing "more" row; an empty list still shows
        // that row.
        return mlist.size()+1;
    }

    // 最后一项为“查看更多”
    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last entry gets type 0.
        if (position == mlist.size()) {
            return 0;
        }else{
            return 1;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView2 iv_icon;
        private TextView tv_name;
        private TextView tv_time;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon= itemView.findViewById(R.id.iv_icon);
            tv_name= itemView.findViewById(R.id.tv_name);
            tv_time= itemView.findViewById(R.id.tv_time);
        }
        public void setData(int position) {
            tv_name.setText(mlist.get(position).getNickname()+"摘取"+mlist.get(position).getStep()+"步");
            // create_time is a string of seconds, multiplied into milliseconds for TimeUtil; a
            // non-numeric value makes parseLong throw NumberFormatException.
            tv_time.setText(TimeUtil.QQFormatTime(Long.parseLong(mlist.get(position).getCreate_time()) * 1000));
            // An entry with no head shows the placeholder: Picasso throws on an empty path.
            Picasso.get().load(TextUtils.isEmpty(mlist.get(position).getHead()) ? null : mlist.get(position).getHead()).
                    placeholder(R.mipmap.jiazai_21)
                    .into(iv_icon);

        }
    }

    public class ViewMore extends RecyclerView.ViewHolder {
        private TextView ranking;

        public ViewMore(View itemView) {
            super(itemView);
            ranking = (TextView) itemView.findViewById(R.id.tv_more);

        }

        public void setData(int position) {
            ranking.setText("查看更多动态");
            ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // With no entries there is no mobile number to pass, so the click does
                    // nothing.
                    if (mlist.isEmpty()) {
                        return;
                    }
                    Intent intent=new Intent(mcontext, ObtainDynamicActivity.class);
                    // The mobile number is taken from the first entry only.
                    intent.putExtra("Mobile",mlist.get(0).getMobile());
                    mcontext.startActivity(intent);
                }
            });
        }
    }
}
