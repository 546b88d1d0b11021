/*
 * Lists TraceToTheSourceItem entries, each row showing getVdName(), getLengths() followed by a
 * fixed "S" label, getVdDesc() and a cover image. Tapping a row hands that item's getVdUrl() and
 * getVdName() to the hosting EasyRecipeActivity's showDlialog. That call is why the adapter keeps
 * the activity typed as EasyRecipeActivity. setDataList replaces the list with a full refresh,
 * while addAll appends into the held list and can announce just the inserted range.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.EasyRecipeActivity;
import com.lannofen.dongfnagjian.bean.TraceToTheSourceBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class EasyRecipeRVAdapter extends RecyclerView.Adapter<EasyRecipeRVAdapter.ViewHolder> {
    public EasyRecipeActivity mcontext;
    private RequestOptions options;
    private AppPreferences mappPreferences;
    public List<TraceToTheSourceBean.TraceToTheSourceItem> beanList;

    /**
     * The activity must be an EasyRecipeActivity and the list an ArrayList. Either cast throws
     * ClassCastException otherwise, so the failure shows up at construction rather than on the
     * first click.
     */
    public EasyRecipeRVAdapter(Activity activity, List<TraceToTheSourceBean.TraceToTheSourceItem> beanList, AppPreferences appPreferences) {
        this.mcontext = (EasyRecipeActivity) activity;
        this.beanList = (ArrayList<TraceToTheSourceBean.TraceToTheSourceItem>) beanList;
        this.mappPreferences = appPreferences;

        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setDataList(List<TraceToTheSourceBean.TraceToTheSourceItem> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early, and no notification fires. When ischange is false the
     * items are appended without any notification, so the caller has to notify the adapter itself.
     * Example: 20 items plus 10 announces positions 20 to 29.
     */
    public void addAll(List<TraceToTheSourceBean.TraceToTheSourceItem> beans, boolean ischange) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        beanList.addAll(beans);
        if (ischange) {
            // If the range notification throws, the exception is printed and a full refresh runs
            // instead, so the view still catches up with the list.
            try {
                int size = beans.size();
                notifyItemRangeInserted(beanList.size() - size, size);
            } catch (Exception e) {
                e.printStackTrace();
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public EasyRecipeRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView still does the attaching.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_recipe_rv_layout, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRecipeRVAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it with no null check.
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_time, tv_des, tv_danwei, tv_title;
        private RoundAngleImageView2 new_exclusive;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tc_des);
            tv_danwei = itemView.findViewById(R.id.tv_danwei);
            new_exclusive = itemView.findViewById(R.id.new_exclusive);
        }

        public void setData(int position) {
            tv_title.setText(beanList.get(position).getVdName());
            tv_time.setText(beanList.get(position).getLengths());
            tv_des.setText(beanList.get(position).getVdDesc());
            tv_danwei.setText("S");
            Glide.with(mcontext)
                    .load(beanList.get(position).getCoverPic())
                    .apply(options)
                    .into(new_exclusive);

            // The click reads the item at the bind-time position when tapped. VdsAgent receives
            // the click before the dialog call.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mcontext.showDlialog(beanList.get(position).getVdUrl(), beanList.get(position).getVdName());
                }
            });
        }
    }
}
