/*
 * Binds team members to list rows: an avatar loaded with Picasso, the mobile number, a last-login
 * time converted from seconds, a divider, and either a rank image or a plain-user label chosen by
 * a star flag. The data is a public list that setData swaps out, refreshing the whole list.
 * getItemCount reads beanList.size() with no null check, so the list must be non-null whenever the
 * adapter is queried. Each visual state is set in both branches of its condition, so recycled
 * holders never carry over the previous member's state.
 */
package com.lannofen.dongfnagjian.fragment.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TeamFragmentBean;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.text.ParseException;
import java.util.List;

/**
 * 团队成员列表的Adapter
 */
public class TeamFragmentAdapter extends RecyclerView.Adapter<TeamFragmentAdapter.ViewHolder> {
    public List<TeamFragmentBean> beanList;
    private Context mContext;

    public TeamFragmentAdapter(Context mContext,List<TeamFragmentBean> beanList) {
        this.beanList = beanList;
        this.mContext = mContext;
    }

    public void setData(List<TeamFragmentBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.team_fragmetn_rv_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or empty head URL loads the placeholder drawable directly, so a reused holder
        // does not keep the previous member's avatar.
        if (!TextUtils.isEmpty(beanList.get(position).getHead())) {
            Picasso.get().load(beanList.get(position).getHead()).placeholder(R.mipmap.jiazai_21).into(holder.iv_icon);
        }else {
            Picasso.get().load(R.mipmap.jiazai_21).into(holder.iv_icon);
        }
        holder.tv_telphone.setText(beanList.get(position).getMobile());
        try {
            // Logintime is taken as seconds and scaled to milliseconds, e.g. "1560908499" becomes
            // 1560908499000. The catch covers the ParseException that longToString declares and a
            // null, empty or non-numeric Logintime.
            holder.tv_time.setText(Utils.longToString(Long.parseLong(beanList.get(position).getLogintime())*1000L,""));
        } catch (ParseException | NumberFormatException e) {
            // On failure the time text is left as it was, and no default is written.
            e.printStackTrace();
        }
        // Only the last row hides its divider; with 3 members, position 2 hides it and positions 0
        // and 1 show it.
        if (position==beanList.size()-1){
            holder.v_default.setVisibility(View.GONE);
        }else {
            holder.v_default.setVisibility(View.VISIBLE);
        }
        // TextUtils.equals accepts null, so a missing Is_star falls into the plain-user branch.
        // Only the exact string "1" shows the rank icon and blanks the level text.
        if (TextUtils.equals("1",beanList.get(position).getIs_star())){
            holder.tv_level.setText("");
            holder.iv_rank.setVisibility(View.VISIBLE);
        }else {
            holder.tv_level.setText("普通用户");
            holder.iv_rank.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // This throws if beanList is null, unlike a null-checked count.
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_level;
        private TextView tv_telphone;
        private TextView tv_time;
        private CircleImageView iv_icon;
        private ImageView iv_rank;
        private View v_default;

        public ViewHolder(View view) {
            super(view);
            iv_rank  = (ImageView) view.findViewById(R.id.iv_rank);
            tv_level  = (TextView) view.findViewById(R.id.tv_level);
            v_default  = view.findViewById(R.id.v_default);
            iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
            tv_telphone = (TextView) view.findViewById(R.id.tv_telphone);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

}
