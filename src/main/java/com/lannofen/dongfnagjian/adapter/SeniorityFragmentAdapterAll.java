/*
 * Feeds a RecyclerView with a step ranking of at most eleven rows. It shows up to ten TeamBean
 * entries, plus a final row that opens the full ranking once the list holds eleven or more.
 * getItemCount and getItemViewType decide the shape of each row, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the position to the holder's setData, which reads
 * straight from the adapter's list. The AppPreferences passed in supplies the stored "telephone"
 * and "isstart" values checked while binding. setData swaps the whole list and refreshes every
 * row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.IntelligentOutherActivity;
import com.lannofen.dongfnagjian.activity.RankingListActivity;
import com.lannofen.dongfnagjian.bean.TeamBean;
import com.lannofen.dongfnagjian.utils.MobileUtil;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class SeniorityFragmentAdapterAll extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    /**
     * Backing entries, read by position on every bind and click, so it must not be null; the
     * caller's list object is kept as is.
     */
    private List<TeamBean> mlist;
    private AppPreferences mappPreferences;
    private boolean misvisibility;
    private RequestOptions options;

    public SeniorityFragmentAdapterAll(Context context, List<TeamBean> list, AppPreferences appPreferences) {
        this.mlist = list;
        this.mcontext = context;
        this.mappPreferences = appPreferences;
        // Shared Glide options for the medal icon: the same mipmap is shown while loading, when
        // the model is null and on error.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setData(List<TeamBean> list) {
        this.mlist = list;
        notifyDataSetChanged();
    }

    public void setvisibility(boolean isvisibility) {
        this.misvisibility = isvisibility;
    }


    /**
     * View type 0 only comes from the "see more" slot in getItemViewType; every other type gets
     * the normal ranking row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //i为0  判断是否为查看更多
        if (viewType == 0) {//说明是0  就是要显示查看更多按钮
            View v = LayoutInflater.from(mcontext).inflate(R.layout.view_more_layout, parent, false);
            return new ViewMore(v);
        } else {//否则显示普通数据页面
            View view = LayoutInflater.from(mcontext).inflate(R.layout.seniority_rv_layout, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; any holder that is not a
        // ViewHolder is taken to be a ViewMore.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(position);
        } else {
            ((ViewMore) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at eleven. 15 entries give 11 rows: ten entries plus the more row. Exactly
        // 11 entries also give 11 rows, with the eleventh entry replaced by the more row. 7
        // entries give 7 plain rows, and an empty list gives none.
        if (mlist.size() >= 11) {
            return 11;
        } else {
            return mlist.size();
        }
    }


    //判断是不是显示最后一条的查看更多
    @Override
    public int getItemViewType(int position) {
        //判断是否需要显示最后的查看更多，当列表>=11行的时候显示第11行为查看更多，否则以数据大小显示
        if (mlist.size() >= 11) {
            // Index 10 is the eleventh row, the last one getItemCount allows, so the more row
            // always sits at the bottom.
            if (position == 10) {//数据大于等于11行的时候值为10显示查看更多
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Holder for the trailing "see more" row; only its text view gets a click listener.
     */
    public class ViewMore extends RecyclerView.ViewHolder {

        private TextView ranking;

        public ViewMore(@NonNull View itemView) {
            super(itemView);
            ranking = itemView.findViewById(R.id.tv_more);
        }

        public void setData(int position) {
            // The listener ignores position and opens RankingListActivity with type "all";
            // VdsAgent.onClick passes the click to the GrowingIO tracker first.
            ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mcontext, RankingListActivity.class);
                    intent.putExtra("type", "all");
                    mcontext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for one ranking entry; setData sets every view on each bind, because holders are
     * recycled across positions.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_rank;//称号
        private ImageView iv_seniority;//名次图标
        private ImageView iv_steal;//偷步按钮
        private TextView tv_bushu;//步数
        private RelativeLayout rl_item;
        private RoundAngleImageView2 iv_icon;//头像
        private TextView tv_name;//名字

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            iv_seniority = itemView.findViewById(R.id.iv_seniority);
            iv_steal = itemView.findViewById(R.id.iv_steal);
            tv_bushu = itemView.findViewById(R.id.tv_bushu);
            rl_item = itemView.findViewById(R.id.rl_item);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Assumes the entry has a non-null allstep; a null one throws while binding. A mobile
         * shorter than 11 characters is shown unmasked.
         */
        public void setData(int position) {
            //设置头像
            if (!TextUtils.isEmpty(mlist.get(position).getHead())) {
                Picasso.get()
                        .load(mlist.get(position).getHead())
                        .placeholder(R.mipmap.jiazai_21)
                        .into(iv_icon);
            } else {
                // Cancelling first stops an avatar load started for an earlier entry on this
                // recycled view from landing after the placeholder is set.
                Picasso.get().cancelRequest(iv_icon);
                iv_icon.setImageResource(R.mipmap.jiazai_21);
            }


            /*等级称号判断*/
            if ("1".equals(mlist.get(position).getFashion_level())) {
                tv_rank.setText("获得 “ 健康小白 ” 称号");
            } else if ("2".equals(mlist.get(position).getFashion_level())) {
                tv_rank.setText("获得 “ 路人甲 ” 称号");
            } else if ("3".equals(mlist.get(position).getFashion_level())) {
                tv_rank.setText("获得 “ 领跑者 ” 称号");
            } else if ("4".equals(mlist.get(position).getFashion_level())) {
                tv_rank.setText("获得 “ 耐力兽 ” 称号");
            } else if ("5".equals(mlist.get(position).getFashion_level())) {
                tv_rank.setText("获得 “ 广场舞大神 ” 称号");
            } else {
                tv_rank.setText("");
            }



            /*判断是不是显示偷步响应按钮*/
            if (!TextUtils.isEmpty(mlist.get(position).getCreate_time())) {  //且有时间才能显示,且有自己的朋友才能显示
                // is_team is only checked when Create_time is non-empty, and it must then be
                // non-null, since equals is called on it.
                if (mlist.get(position).getIs_team().equals("1")) {
                    //时间
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    //获取当前时间
                    Date date = new Date(System.currentTimeMillis());

                    // Create_time is in seconds, so it is multiplied by 1000 before being
                    // formatted with the day-only pattern and compared with today's date; a match
                    // hides the button. The button shows only when all of these hold: the
                    // timestamp exists, is_team is "1", the day is not today, the mobile differs
                    // from the stored "telephone" value, and step is above 1. For example, step
                    // "2" qualifies and "1" does not.
                    try {
                        //判断是否是同一天
                        if (Utils.longToString((Long.parseLong(mlist.get(position).getCreate_time())) * 1000, "yyyy年MM月dd日").equals(simpleDateFormat.format(date))) {
                            iv_steal.setVisibility(View.GONE);//不显示
                        } else {
                            //自己的条目不显示
                            if (mlist.get(position).getMobile().equals(mappPreferences.getString("telephone", ""))) {
                                iv_steal.setVisibility(View.GONE);//不显示
                            } else {
                                //必须大于1步才显示偷步
                                if (Long.parseLong(mlist.get(position).getStep()) > 1) {
                                    iv_steal.setVisibility(View.VISIBLE);//显示
                                } else {
                                    iv_steal.setVisibility(View.GONE);//不显示
                                }

                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    iv_steal.setVisibility(View.GONE);//不显示
                }
            } else {
                iv_steal.setVisibility(View.GONE);//不显示
            }

            /*关闭购物节也应该不显示*/
            rl_item.setOnClickListener(null);
            // The listener is cleared just above, so a recycled row never keeps a click from an
            // entry that no longer qualifies. A row becomes clickable only when Create_time is
            // non-empty, is_team is "1", the stored "isstart" preference equals "1", and is_star
            // equals "1".
            if (!TextUtils.isEmpty(mlist.get(position).getCreate_time()) && mlist.get(position).getIs_team().equals("1")) {
                //购物节状态
                if (!TextUtils.isEmpty(mappPreferences.getString("isstart", "")) && mappPreferences.getString("isstart", "").equals("1")) {//判断购物节有没有开启
                    if (!TextUtils.isEmpty(mlist.get(position).getIs_star())) {
                        if (mlist.get(position).getIs_star().equals("1")) {
                            if (!TextUtils.isEmpty(mlist.get(position).getCreate_time()) && !TextUtils.isEmpty(mlist.get(position).getIs_star()) && mlist.get(position).getIs_star().equals("1")) {
                                //点击条目前往他人的页面
                                rl_item.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // The intent carries the entry's mobile, step, head and
                                        // is_star, plus Create_time turned into milliseconds as a
                                        // string, e.g. "12" becomes "12000". The position is the
                                        // one captured at bind time.
                                        Intent intent = new Intent(mcontext, IntelligentOutherActivity.class);
                                        intent.putExtra("Mobile", mlist.get(position).getMobile());
                                        intent.putExtra("step", mlist.get(position).getStep());
                                        intent.putExtra("head", mlist.get(position).getHead());
                                        intent.putExtra("is_star", mlist.get(position).getIs_star());
                                        if (!TextUtils.isEmpty(mlist.get(position).getCreate_time())) {
                                            intent.putExtra("Create_time", (Long.parseLong(mlist.get(position).getCreate_time())) * 1000 + "");
                                        }
                                        mcontext.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            }


            //设置名字
            tv_name.setText(MobileUtil.mask(mlist.get(position).getMobile()));
            //判断步数显示
            if (Double.parseDouble(mlist.get(position).getAllstep()) > 10000) {
                // Totals above 10000 are shown in units of ten thousand with two decimals, e.g.
                // "25000" gives 2.5, formatted as "2.50w步". Exactly 10000 stays "10000步", because
                // the test is strict.
                tv_bushu.setText(new DecimalFormat("#.00").format((Double.parseDouble(mlist.get(position).getAllstep())) / 10000) + "w步");
            } else {
                tv_bushu.setText(mlist.get(position).getAllstep() + "步");
            }


            // The first three positions get medal images through Glide; later rows use INVISIBLE
            // rather than GONE, so the icon keeps its space in the layout.
            if (position == 0) {
                iv_seniority.setVisibility(View.VISIBLE);
                Glide.with(mcontext)
                        .load(R.mipmap.darenic_50)
                        .apply(options)
                        .into(iv_seniority);
            } else if (position == 1) {
                iv_seniority.setVisibility(View.VISIBLE);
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
            } else {
                iv_seniority.setVisibility(View.INVISIBLE);
            }
        }
    }
}
