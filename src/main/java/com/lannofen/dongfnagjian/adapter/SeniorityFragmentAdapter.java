/*
 * Binds a list of TeamBean entries into a RecyclerView as a step leaderboard. At most 11 rows are
 * shown, and when the list holds 11 or more entries the last row is a link that opens
 * RankingListActivity. Each ranked row shows an avatar, a title from the fashion level, a masked
 * mobile, and either the step count or the class column, chosen by the flag from setvisibility. It
 * also shows a medal image for the top three and a steal icon. Rows may open
 * IntelligentOutherActivity on click, depending on the row's fields and the "telephone" and
 * "isstart" values read from AppPreferences at bind time.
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

public class SeniorityFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, replaced by reference in setData; only its first 11 entries are ever read.
     */
    private List<TeamBean> mlist;
    private Context mcontext;
    /**
     * Read on every bind, never written here: "telephone" hides the steal icon on the user's own
     * row, and "isstart" enables row clicks.
     */
    private AppPreferences mappPreferences;
    /**
     * True shows tv_class and hides tv_bushu in each ranked row; false does the reverse.
     */
    private boolean misvisibility;
    private RequestOptions options;

    public SeniorityFragmentAdapter(Context context, List<TeamBean> list, AppPreferences appPreferences) {
        mlist = list;
        mcontext = context;
        mappPreferences = appPreferences;
        // One image serves as placeholder, fallback for a null model and error image for the three
        // medal loads.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);    //错误占位图
    }

    /**
     * Rebinds every visible row without diffing, so the new list drives the count and view types
     * at once.
     */
    public void setData(List<TeamBean> data) {
        mlist = data;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so rows already on screen keep their old column until they are bound
     * again.
     */
    public void setvisibility(boolean isvisibility) {
        misvisibility = isvisibility;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes only from getItemViewType at position 10; every other position
        // inflates a ranked row.
        if (viewType == 0) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.view_more_layout, parent, false);
            return new ViewMore(view);
        } else {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.seniority_rv_layout, parent, false);
            return new ViewHolder(view);
        }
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
        // Caps the count: 25 entries give 11 rows (10 ranked plus the link), while 7 entries give
        // 7 ranked rows and no link.
        if (mlist.size() >= 11) {
            return 11;
        } else {
            return mlist.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the 11th slot shows the "more" entry
        if (mlist.size() >= 11) {
            // With exactly 11 entries, the 11th entry is never drawn as a ranked row because the
            // link takes its slot.
            if (position == 10) {
                return 0;
            }
        }
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_rank;
        private ImageView iv_seniority;
        private RoundAngleImageView2 iv_icon;
        private TextView tv_name;
        private TextView tv_bushu;
        private TextView tv_class;
        private ImageView iv_steal;
        private RelativeLayout rl_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            iv_seniority = itemView.findViewById(R.id.iv_seniority);
            iv_steal = itemView.findViewById(R.id.iv_steal);
            tv_bushu = itemView.findViewById(R.id.tv_bushu);
            rl_item = itemView.findViewById(R.id.rl_item);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_class = itemView.findViewById(R.id.tv_class);
        }

        public void setData(int pos) {
            // When there is no head URL, the pending Picasso load is cancelled so a recycled view
            // is not later filled with an earlier row's avatar.
            if (!TextUtils.isEmpty(mlist.get(pos).getHead())) {
                Picasso.get().load(mlist.get(pos).getHead()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            } else {
                Picasso.get().cancelRequest(iv_icon);
                iv_icon.setImageResource(R.mipmap.jiazai_21);
            }
            // Only the levels "1" to "5" get a title text; any other level clears it.
            if ("1".equals(mlist.get(pos).getFashion_level())) {
                tv_rank.setText("获得 “ 健康小白 ” 称号");
            } else if ("2".equals(mlist.get(pos).getFashion_level())) {
                tv_rank.setText("获得 “ 路人甲 ” 称号");
            } else if ("3".equals(mlist.get(pos).getFashion_level())) {
                tv_rank.setText("获得 “ 领跑者 ” 称号");
            } else if ("4".equals(mlist.get(pos).getFashion_level())) {
                tv_rank.setText("获得 “ 耐力兽 ” 称号");
            } else if ("5".equals(mlist.get(pos).getFashion_level())) {
                tv_rank.setText("获得 “ 广场舞大神 ” 称号");
            } else {
                tv_rank.setText("");
            }
            // The steal icon shows only when is_star is "1", create_time is set, its calendar day
            // differs from today's, the mobile differs from the stored telephone, and the step
            // count is above 1.
            if (!TextUtils.isEmpty(mlist.get(pos).getIs_star()) && mlist.get(pos).getIs_star().equals("1")) {
                if (!TextUtils.isEmpty(mlist.get(pos).getCreate_time())) {
                    // Today and the creation time are both formatted to the same day pattern, so
                    // the comparison is by calendar day and ignores the time of day.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = new Date(System.currentTimeMillis());
                    String curTime = formatter.format(date);//获取当前时间
                    try {

                        // create_time holds seconds; multiplying by 1000 gives the milliseconds
                        // that Utils.longToString is passed.
                        long da = Long.parseLong(mlist.get(pos).getCreate_time()) * 1000;
                        String timeString1 = Utils.longToString(da, "yyyy年MM月dd日");
                        if (timeString1.equals(curTime)) {
                            iv_steal.setVisibility(View.GONE);
                        } else if (mlist.get(pos).getMobile().equals(mappPreferences.getString("telephone", ""))) {
                            iv_steal.setVisibility(View.GONE);
                        } else {
                            if (Long.parseLong(mlist.get(pos).getStep()) > 1) {
                                iv_steal.setVisibility(View.VISIBLE);
                            } else {
                                iv_steal.setVisibility(View.GONE);
                            }

                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    iv_steal.setVisibility(View.GONE);
                }
            } else {
                iv_steal.setVisibility(View.GONE);
            }
            // Clearing the listener first stops a recycled row from keeping the click handler of
            // whatever row it showed before.
            rl_item.setOnClickListener(null);
            // A click handler is set only when the "isstart" preference is "1" and the row's
            // is_star is "1".
            if (!TextUtils.isEmpty(mappPreferences.getString("isstart", ""))) {
                if (mappPreferences.getString("isstart", "").equals("1")) {
                    if (!TextUtils.isEmpty(mlist.get(pos).getIs_star()) && (!TextUtils.isEmpty(mlist.get(pos).getIs_star())) && mlist.get(pos).getIs_star().equals("1")) {
                            rl_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    Intent intent = new Intent(mcontext, IntelligentOutherActivity.class);
                                    // The listener reads mlist at click time using the position
                                    // captured at bind, so it reflects the list held when the
                                    // click happens.
                                    intent.putExtra("Mobile", mlist.get(pos).getMobile());
                                    intent.putExtra("step", mlist.get(pos).getStep());
                                    intent.putExtra("head", mlist.get(pos).getHead());
                                    intent.putExtra("is_star", mlist.get(pos).getIs_star());
                                    if (!TextUtils.isEmpty(mlist.get(pos).getCreate_time())) {
                                        // Create_time is passed on as a millisecond string, and
                                        // the extra is left out when the row has no creation time.
                                        long da = Long.parseLong(mlist.get(pos).getCreate_time()) * 1000;
                                        intent.putExtra("Create_time", da + "");
                                    }
                                    mcontext.startActivity(intent);
                                }
                            });
                    }
                }
            }
            // Each visibility change is also reported to the GrowingIO SDK through VdsAgent, right
            // after it is applied.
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

            // A mobile of at least 11 characters keeps characters 1–3 and 8–11 and masks the four
            // between, so an 11-digit number shows 3 digits, "****", then its last 4. A shorter
            // one shows as it is.
            tv_name.setText(MobileUtil.mask(mlist.get(pos).getMobile()));

            // Counts above 10000 are shown in units of ten thousand with two decimals: "12345"
            // becomes 1.2345, shown as "1.23w步". A count of exactly 10000 shows as "10000步".
            if (Double.parseDouble(mlist.get(pos).getStep()) > 10000) {
                DecimalFormat df = new DecimalFormat("#.00");
                double r = Double.parseDouble(mlist.get(pos).getStep()) / 10000;
                tv_bushu.setText(df.format(r) + "w步");
            } else {
                tv_bushu.setText(mlist.get(pos).getStep() + "步");
            }
            // Positions 0, 1 and 2 each get their own medal image. Other rows use INVISIBLE rather
            // than GONE, so the medal keeps its space and row layouts stay aligned.
            if (pos == 0) {
                iv_seniority.setVisibility(View.VISIBLE);
                Glide.with(mcontext).load(R.mipmap.darenic_50).apply(options).into(iv_seniority);
            } else if (pos == 1) {
                iv_seniority.setVisibility(View.VISIBLE);
                Glide.with(mcontext).load(R.mipmap.darenic_54).apply(options).into(iv_seniority);
            } else if (pos == 2) {
                iv_seniority.setVisibility(View.VISIBLE);
                Glide.with(mcontext).load(R.mipmap.darenic_57).apply(options).into(iv_seniority);
            } else {
                iv_seniority.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holder for the link row, which only appears at position 10.
     */
    public class ViewMore extends RecyclerView.ViewHolder {

        private TextView ranking;

        public ViewMore(@NonNull View itemView) {
            super(itemView);
            ranking = itemView.findViewById(R.id.tv_more);
        }

        /**
         * The position is not read; the row's only action is opening the full ranking screen.
         */
        public void setData(int pos) {
            ranking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    mcontext.startActivity(new Intent(mcontext, RankingListActivity.class));
                }
            });
        }
    }
}
