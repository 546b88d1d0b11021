/*
 * Renders one card per day of step records (TodayStepBean). Each card shows the day's step total,
 * a date label and three summaries from getInfo(). When the day has friend entries in
 * getContent(), the card also shows the first friend's avatar, a summary sentence and a nested
 * non-scrolling list of those entries. Tapping a card's top bar flips the bean's isunfold flag and
 * rebinds only that position, so the fold state is kept in the shared list rather than in the
 * holder and survives recycling. AfterDate and getStrTime build the MM-dd strings for today and
 * yesterday that the date label is compared against.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TodayStepBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ObtainDynamicAdapter extends RecyclerView.Adapter<ObtainDynamicAdapter.ViewHolder> {

    private List<TodayStepBean> mlist;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;

    public ObtainDynamicAdapter(Context context, List<TodayStepBean> mlist , AppPreferences mappPreferences) {
        this.mlist = mlist;
        this.mcontext = context;
        this.mappPreferences = mappPreferences;
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    /**
     * Replaces the list reference and redraws every card. The list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setDataList(List<TodayStepBean> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    @Override
    public ObtainDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's XML layout params
        // without adding the row to the parent yet.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.obtain_dynamic_rv_layout, parent, false);
        ObtainDynamicAdapter.ViewHolder holder = new ObtainDynamicAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ObtainDynamicAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_total_step;
        private View v_default;
        private RelativeLayout rl_content;
        private TextView total;
        private TextView tv_gain;
        private TextView tv_harvesting;
        private RoundAngleImageView2 iv_icon;
        private TextView tv_friend;
        private RelativeLayout rv_top;
        private RecyclerView recyclerview;
        private TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_total_step = itemView.findViewById(R.id.tv_total_step);
            v_default = itemView.findViewById(R.id.v_default);
            rl_content = itemView.findViewById(R.id.rl_content);
            total = itemView.findViewById(R.id.total);

            tv_gain = itemView.findViewById(R.id.tv_gain);
            tv_harvesting = itemView.findViewById(R.id.tv_harvesting);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_friend = itemView.findViewById(R.id.tv_friend);
            tv_name = itemView.findViewById(R.id.tv_name);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            rv_top = itemView.findViewById(R.id.rv_top);
        }


        /**
         * Reads getInfo() in both branches, so it must be non-null. The index i is captured by the
         * click listener below. Since every bind installs a new listener, the captured index is
         * always the one this row was last bound at.
         */
        public void setData(int i) {
            tv_total_step.setText(mlist.get(i).getInfo().getTotalstep());
            // A day with null or empty content hides the divider, the friend block and the nested
            // list, and takes its date from getInfo() instead.
            if (mlist.get(i).getContent() == null || mlist.get(i).getContent().size() <= 0){
                v_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(v_default, View.GONE);
                rl_content.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_content, View.GONE);
                recyclerview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
                if (!TextUtils.isEmpty(mlist.get(i).getInfo().getCreate_time())){
                    // create_time holds seconds as a decimal string, and it is multiplied by 1000
                    // to get milliseconds. For example, 120 becomes 120000 ms. A non-numeric value
                    // makes Long.parseLong throw NumberFormatException.
                    Date date = new Date(Long.parseLong(mlist.get(i).getInfo().getCreate_time()) * 1000);
                    // The pattern drops the year, so the comparisons below match on month and day
                    // only. Formatting uses the device's default locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                    // Only the first card can read "昨天" (yesterday) or "今天" (today). Yesterday is
                    // checked first. Every later card shows the plain MM-dd string.
                    if(i == 0){
                        if(sdf.format(date).equals(AfterDate(1))){
                            tv_name.setText("昨天");
                        }else {
                            if(sdf.format(date).equals(AfterDate(0))){
                                tv_name.setText("今天");
                            }else {
                                tv_name.setText(sdf.format(date));
                            }
                        }
                    }else {
                        tv_name.setText(sdf.format(date));
                    }
                }else {
                    // Clearing the label keeps a recycled holder from showing the previous day's
                    // date.
                    tv_name.setText("");
                }
                total.setText("今日共获得" + mlist.get(i).getInfo().getTotalstep() + "步");
                tv_gain.setText("获取他人" + mlist.get(i).getInfo().getTotalstep() + "步");
                tv_harvesting.setText("被收取" + mlist.get(i).getInfo().getAllstep() + "步");
                // Returning here skips the avatar, the summary sentence and the nested list setup,
                // which all need at least one content entry.
                return;
            }
            v_default.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(v_default, View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_content, View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerview, View.VISIBLE);
            // Here the date comes from the first friend entry's create_time. get(0) is reachable
            // because the empty case has already returned.
            Date date = new Date(Long.parseLong(mlist.get(i).getContent().get(0).getCreate_time()) * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            if(i == 0){
                if(sdf.format(date).equals(AfterDate(1))){
                    tv_name.setText("昨天");
                }else {
                    if(sdf.format(date).equals(AfterDate(0))){
                        tv_name.setText("今天");
                    }else {
                        tv_name.setText(sdf.format(date));
                    }
                }
            }else {
                tv_name.setText(sdf.format(date));
            }
            // Only the first entry's step count appears, not a sum. For example, nickname "A", 3
            // entries and a first-entry total of 50 give "A等3位好友 收取50步数".
            tv_friend.setText(mlist.get(i).getContent().get(0).getNickname() + "等" + mlist.get(i).getContent().size() +  "位好友 收取" + mlist.get(i).getContent().get(0).getTotalstep() + "步数");

            // With vertical scrolling switched off, the inner list lays out all of its rows and
            // leaves scroll gestures to the outer list.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mcontext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerview.setNestedScrollingEnabled(false);
            // A new layout manager and a new adapter are built on every bind of this card.
            recyclerview.setLayoutManager(linearLayoutManager);
            // The friends' entries of the day, each as "<nickname>摘取<step>步" with its time, then
            // the adapter's "查看更多动态" row.
            recyclerview.setAdapter(new ResistanceFragmentAdapter(mcontext, mlist.get(i).getContent(), mappPreferences));

            // An empty head URL cancels any pending Picasso load into this recycled view and
            // clears the image. Without that, an earlier row's avatar could remain or arrive late.
            if (!TextUtils.isEmpty(mlist.get(i).getContent().get(0).getHead())){
                Picasso.get().load(mlist.get(i).getContent().get(0).getHead()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            }else {
                Picasso.get().cancelRequest(iv_icon);
                iv_icon.setImageDrawable(null);
            }
            // The three summaries come from the day's getInfo(), as in the branch above.
            total.setText("今日共获得" + mlist.get(i).getInfo().getTotalstep() + "步");
            tv_gain.setText("获取他人" + mlist.get(i).getInfo().getTotalstep() + "步");
            tv_harvesting.setText("被收取" + mlist.get(i).getInfo().getAllstep() + "步");

            // A false isunfold shows the nested list and a true one hides it. This overrides the
            // VISIBLE set above.
            if (!mlist.get(i).isIsunfold()){
                recyclerview.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(recyclerview, View.VISIBLE);
            }else {
                recyclerview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
            }
            // toggles the expanded state of this item
            rv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mlist.get(i).setIsunfold(!mlist.get(i).isIsunfold());
                    // Rebinds only this card, which runs setData again and reads the flipped flag.
                    notifyItemChanged(i);
                }
            });
        }
    }

    /**
     * Subtracts i days in milliseconds from now, then formats the result as MM-dd. For i = 1 that
     * is now − 86,400,000 ms, which gives yesterday's month and day. The 24L keeps the product in
     * long arithmetic.
     */
    public static String AfterDate(int i) {
        String todayBegin = System.currentTimeMillis() - i * 24L * 60L * 60L * 1000L + "";
        String time = getStrTime(todayBegin, "MM-dd");
        return time;
    }
    /**
     * Parses the millisecond string with Long.valueOf, which throws NumberFormatException on
     * non-numeric input. The result is formatted in the default time zone.
     */
    public static String getStrTime( String cc_time,String format) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }
}
