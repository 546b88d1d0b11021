/*
 * Renders a member ranking by steps. Each row shows an avatar, nickname, step total or class text,
 * a medal or a one-based rank, and a marker when whetherPick is 1. The signed-in member's own row
 * is highlighted. That member is found by the "mbrId" entry in AppPreferences, parsed with
 * Integer.valueOf on each bind and compared with each row's member id. setData replaces the list
 * and addData appends a page, both followed by a full redraw. Tapping another member's row opens
 * IntelligentOutherActivity for that member.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lannofen.dongfnagjian.activity.IntelligentOutherActivity;
import com.lannofen.dongfnagjian.bean.TeamRankBeans;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.text.DecimalFormat;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class IntelligentFragmentAdapter extends RecyclerView.Adapter<IntelligentFragmentAdapter.ViewHolder> {
    private List<TeamRankBeans.RowsDTO> mlist;
    private Context mcontext;
    private AppPreferences mappPreferences;
    /**
     * One test image serves as placeholder, fallback and error image for the Glide medal loads.
     */
    private RequestOptions options;

    public IntelligentFragmentAdapter(Context context, List<TeamRankBeans.RowsDTO> mlist, AppPreferences appPreferences) {
        this.mlist = mlist;
        this.mcontext = context;
        this.mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }


    public void setData(List<TeamRankBeans.RowsDTO> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }

    public void addData(List<TeamRankBeans.RowsDTO> mlist) {
        // Appends into the list the adapter holds, which is the list the caller passed in, so
        // mlist must be non-null here even though getItemCount allows null.
        this.mlist.addAll(mlist);
        notifyDataSetChanged();
    }

    private boolean misvisibility;

    public void setvisibility(boolean misvisibility) {
        // No notify is sent, so the change shows only as rows are bound again.
        this.misvisibility = misvisibility;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.intelligent_rv_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty ranking.
        if (mlist != null) {
            return mlist.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView2 iv_icon;
        private TextView tv_rank, tv_name, tv_bushu, tv_class;
        private ImageView iv_seniority,iv_steal;
        private TextView tv_num;
        private RelativeLayout rl_item;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_rank = convertView.findViewById(R.id.tv_rank);
            iv_seniority = convertView.findViewById(R.id.iv_seniority);
            iv_steal = convertView.findViewById(R.id.iv_steal);
            tv_bushu = convertView.findViewById(R.id.tv_bushu);
            rl_item = convertView.findViewById(R.id.rl_item);
            iv_icon = convertView.findViewById(R.id.iv_icon);
            tv_name = convertView.findViewById(R.id.tv_name);
            tv_class = convertView.findViewById(R.id.tv_class);
            tv_num = convertView.findViewById(R.id.tv_num);
        }

        public void setData(int position) {
            // For an empty or null avatar URL, any pending Picasso load for this recycled view is
            // cancelled, so an earlier row's avatar cannot land in it later.
            if (!TextUtils.isEmpty(mlist.get(position).getAvatarUrl())) {
                Picasso.get().load(mlist.get(position).getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);

            } else {
                Picasso.get().cancelRequest(iv_icon);
                iv_icon.setImageResource(R.mipmap.jiazai_21);
            }

            // The own row never shows the marker. Other rows show it only when whetherPick equals
            // 1, and both cases set visibility so recycled rows reset.
            if (mlist.get(position).getMbrId() == Integer.valueOf(mappPreferences.getString("mbrId", ""))) {
                iv_steal.setVisibility(View.GONE);

            }else{
                if (mlist.get(position).getWhetherPick() == 1) {
                    iv_steal.setVisibility(View.VISIBLE);
                } else {
                    iv_steal.setVisibility(View.GONE);
                }
            }


            // Exactly one of the class text and the step count is visible. Each visibility change
            // is also reported to VdsAgent.
            if (misvisibility) {
                tv_class.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_class, View.VISIBLE);
                tv_bushu.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_bushu, View.GONE);
            } else {
                tv_bushu.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_bushu, View.VISIBLE);
                tv_class.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_class, View.GONE);
            }
            // The listener captures this bind's position. Tapping the own row does nothing.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mlist.get(position).getMbrId() != Integer.valueOf(mappPreferences.getString("mbrId", ""))){
                        Intent intent = new Intent(mcontext, IntelligentOutherActivity.class);
                        // The member id is sent as a String extra, so the receiving activity must
                        // read it as a String.
                        intent.putExtra("mbrId", mlist.get(position).getMbrId() + "");
                        intent.putExtra("photo", mlist.get(position).getAvatarUrl());
                        mcontext.startActivity(intent);
                    }
                }
            });
            // tv_rank is hidden on every row. Rank is shown only through iv_seniority and tv_num.
            tv_rank.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_rank, View.GONE);
            tv_name.setText(mlist.get(position).getNickName());
            // Totals above 10000 are shown in ten-thousands with two decimals plus "w步": 12345
            // becomes "1.23w步". Exactly 10000 stays "10000步".
            if (mlist.get(position).getStep() > 10000) {
                DecimalFormat df = new DecimalFormat("#.00");
                tv_bushu.setText(df.format( (double)mlist.get(position).getStep()/ (double)10000) + "w步");

            } else {
                tv_bushu.setText(mlist.get(position).getStep() + "步");

            }

            // The first three rows get a medal image instead of a number. From the fourth row on,
            // tv_num shows the one-based rank, so the fourth row reads "4".
            if (position == 0) {
                iv_seniority.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_num, View.GONE);
                Glide.with(mcontext)
                        .load(R.mipmap.darenic_50)
                        .apply(options)
                        .into(iv_seniority);

            } else if (position == 1) {
                iv_seniority.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_num, View.GONE);
                Glide.with(mcontext)
                        .load(R.mipmap.darenic_54)
                        .apply(options)
                        .into(iv_seniority);

            } else if (position == 2) {
                iv_seniority.setVisibility(View.VISIBLE);
                Glide.with(mcontext)
                        .load(R.mipmap.darenic_57)
                        .apply(options)
                        .into(iv_seniority);
                tv_num.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_num, View.GONE);

            } else {
                // Hiding the medal here stops a view recycled from a top-three row from keeping
                // its medal.
                iv_seniority.setVisibility(View.GONE);
                tv_num.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_num, View.VISIBLE);
                tv_num.setText((position + 1) + "");
            }

            // Both branches set a background, so a recycled row loses the highlight once it shows
            // another member.
            if (mlist.get(position).getMbrId() == Integer.valueOf(mappPreferences.getString("mbrId", ""))) {
                rl_item.setBackgroundResource(R.color.green_fruit);
            } else {
                rl_item.setBackgroundResource(R.color.white);

            }
        }
    }
}
