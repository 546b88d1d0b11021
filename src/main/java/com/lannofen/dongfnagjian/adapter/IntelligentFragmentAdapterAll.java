/*
 * Backs a RecyclerView ranking of team members, where each row shows an avatar, nickname and step
 * count, a medal for the first three positions or the one-based rank after that, and a green
 * background for the current member's row. The list is held by reference: setData swaps it,
 * addData appends to it, and both redraw everything. Each bind reads its row from mlist by adapter
 * position, so list order is rank order.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TeamRankBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.text.DecimalFormat;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class IntelligentFragmentAdapterAll extends RecyclerView.Adapter<IntelligentFragmentAdapterAll.ViewHolder> {
    private Context mcontext;
    private List<TeamRankBean.RowsDTO> mlist;
    private RequestOptions options;
    private AppPreferences mappPreferences;
    private boolean misvisibility;

    public IntelligentFragmentAdapterAll(Context mcontext, List<TeamRankBean.RowsDTO> mlist, AppPreferences mappPreferences) {
        this.mlist = mlist;
        this.mcontext = mcontext;
        this.mappPreferences = mappPreferences;
        // Placeholder, fallback and error all use one image, so a medal that fails to load still
        // shows something; these options apply only to the Glide medal loads, not to the Picasso
        // avatars.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    /**
     * Keeps the caller's list itself, so the caller's later changes show at the next bind; null is
     * allowed and gives an empty list through getItemCount.
     */
    public void setData(List<TeamRankBean.RowsDTO> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void addData(List<TeamRankBean.RowsDTO> list) {
        // Appends in place to whatever list was last given, which may be the caller's own; mlist
        // must be non-null here, unlike in getItemCount.
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    public void setvisibility(boolean b) {
        this.misvisibility = b;
    }

    @Override
    public IntelligentFragmentAdapterAll.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.intelligent_rv_layout, parent, false);
        return new IntelligentFragmentAdapterAll.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(IntelligentFragmentAdapterAll.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mlist != null ? mlist.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_rank;
        private ImageView iv_seniority, iv_steal;
        private TextView tv_bushu;   // 走路的步数
        private RelativeLayout rl_item;
        private RoundAngleImageView2 iv_icon;  // 头像
        private TextView tv_name, tv_num;

        public ViewHolder(View view) {
            super(view);
            tv_rank = view.findViewById(R.id.tv_rank);
            iv_seniority = view.findViewById(R.id.iv_seniority);
            iv_steal = view.findViewById(R.id.iv_steal);
            tv_bushu = view.findViewById(R.id.tv_bushu);
            rl_item = view.findViewById(R.id.rl_item);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }


        public void setData(int position) {
            if (!TextUtils.isEmpty(mlist.get(position).getAvatarUrl())) {
                Picasso.get()
                        .load(mlist.get(position).getAvatarUrl())
                        .placeholder(R.mipmap.jiazai_21)
                        .into(iv_icon);
            } else {
                // A recycled holder may still have a Picasso load running for an earlier row;
                // cancelling it stops that image from replacing the placeholder set next.
                Picasso.get().cancelRequest(iv_icon);
                iv_icon.setImageResource(R.mipmap.jiazai_21);
            }
            tv_rank.setText("获得 “ 健康小白 ” 称号");
            // The title text is set but hidden for every row, and VdsAgent is told of the same
            // visibility change.
            tv_rank.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_rank, View.GONE);
            tv_name.setText(mlist.get(position).getNickName());
            // Counts above 10000 are shown in units of 10000 with two decimals: 15000 gives 1.5,
            // which "#.00" formats as "1.50w步"; exactly 10000 is not above the limit and prints
            // "10000步".
            if (mlist.get(position).getStep() > 10000) {
                DecimalFormat df = new DecimalFormat("#.00");
                // The cast to float makes the division keep its fraction.
                String result = df.format((float) mlist.get(position).getStep() / 10000);
                tv_bushu.setText(result + "w步");
            } else {
                tv_bushu.setText(mlist.get(position).getStep() + "步");
            }

            // Positions 0 to 2 get their own medal image; from position 3 on the one-based
            // rank is shown as text, so the fourth row reads "4".
            if (position == 0) {
                iv_seniority.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_num, View.GONE);
                Glide.with(mcontext).load(R.mipmap.darenic_50).apply(options).into(iv_seniority);
            } else if (position == 1) {
                iv_seniority.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_num, View.GONE);
                Glide.with(mcontext).load(R.mipmap.darenic_54).apply(options).into(iv_seniority);
            } else if (position == 2) {
                iv_seniority.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_num, View.GONE);
                Glide.with(mcontext).load(R.mipmap.darenic_57).apply(options).into(iv_seniority);
            } else {
                // Every branch sets both views' visibility, because a recycled holder may still
                // carry the state of a top-three row.
                iv_seniority.setVisibility(View.GONE);
                tv_num.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_num, View.VISIBLE);
                tv_num.setText((position + 1) + "");
            }

            // Compared as text, so with no stored mbrId no row is highlighted.
            if (String.valueOf(mlist.get(position).getMbrId()).equals(mappPreferences.getString("mbrId", ""))) {
                // 高亮
                rl_item.setBackgroundResource(R.color.green_fruit);
            } else {
                // Resetting to white is needed because holders are reused; without it a highlight
                // would stay on another member's row.
                rl_item.setBackgroundResource(R.color.white);
            }
        }
    }
}
