/*
 * Shows a list of RowsDTO rows, each with an avatar, getMbrName() and getDeadline(), plus a
 * collapsible nested list of that row's getTeamVos() entries. setData swaps in a new list with a
 * full refresh, while addData appends into the held list and announces only the inserted range.
 * Each row's expanded state is stored on its RowsDTO through isIsextend, so recycling a holder
 * does not lose it. Tapping the toggle flips that flag and rebinds the row. Every bind builds a
 * fresh DistributionRVItemAdapter for the nested RecyclerView.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TeamListBeans;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class DistributionRVAdapter extends RecyclerView.Adapter<DistributionRVAdapter.ViewHolder> {
    private Context mcontext;
    private OnRecyclerviewItemClickListener mclickListener;
    private List<TeamListBeans.RowsDTO> dataList;
    /**
     * Shared Glide options for every avatar. Glide shows the placeholder while loading, the
     * fallback when the URL is null, and the error image when loading fails; all three use the
     * same icon.
     */
    private RequestOptions options;
    private AppPreferences mappPreferences;

    public DistributionRVAdapter(Context context, List<TeamListBeans.RowsDTO> datalist, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = datalist;
        this.mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    public void setData(List<TeamListBeans.RowsDTO> datalist) {
        this.dataList = datalist;
        notifyDataSetChanged();
    }

    /**
     * Appends into the same list object the adapter already holds, so that list must be mutable,
     * and the list passed to the constructor or to setData grows too. The insert start is the new
     * size minus the added count: with 10 rows and 5 added, the size becomes 15 and rows 10 to 14
     * are announced.
     */
    public void addData(List<TeamListBeans.RowsDTO> datalist) {
        dataList.addAll(datalist);
        int datalist_size = datalist.size();
        notifyItemRangeInserted(dataList.size() - datalist_size, datalist_size);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root gets no layout params from the RecyclerView
        // at this point.
        View inflate = LayoutInflater.from(mcontext).inflate(R.layout.distribution_rv_layout, null, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_extend, tv_nickname, tv_telephone, tv_zyongjin, tv_tyongjin, tv_bank;
        private CircleImageView iv_icon;
        private RecyclerView rv_subordinate;
        private View v_default;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            v_default = itemView.findViewById(R.id.v_default);
            tv_extend = itemView.findViewById(R.id.tv_extend);
            rv_subordinate = itemView.findViewById(R.id.rv_subordinate);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_telephone = itemView.findViewById(R.id.tv_telephone);
            tv_zyongjin = itemView.findViewById(R.id.tv_zyongjin);
            tv_tyongjin = itemView.findViewById(R.id.tv_tyongjin);
            tv_bank = itemView.findViewById(R.id.tv_bank);
        }

        public void setData(int position) {
            Glide.with(mcontext)
                    .load(dataList.get(position).getAvatarUrl())
                    .apply(options)
                    .into(iv_icon);
            tv_nickname.setText(dataList.get(position).getMbrName());
            tv_telephone.setText(dataList.get(position).getDeadline());
            // Shows how many getTeamVos() entries the row has; getTeamVos() must not be null here
            // because size() is called on it.
            tv_bank.setText("直接下级(" + dataList.get(position).getTeamVos().size() + "人)");
            // The listener captures the bind-time position. Flipping that row's flag and calling
            // notifyItemChanged rebinds the row, which runs the branch below and shows or hides
            // the nested list.
            tv_extend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dataList.get(position).setIsextend(!dataList.get(position).isIsextend());
                    notifyItemChanged(position);
                }
            });

            // Both branches set the same views (nested list, v_default, arrow drawable and label),
            // so a recycled holder never keeps the previous row's state. VdsAgent is told of each
            // visibility change as it is made.
            if (dataList.get(position).isIsextend()) {
                rv_subordinate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_subordinate, View.VISIBLE);
                v_default.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(v_default, View.VISIBLE);
                Drawable drawable = mcontext.getResources().getDrawable(R.mipmap.pack_up);
                tv_extend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tv_extend.setCompoundDrawablePadding(5);
                tv_extend.setText("收起");
            } else {
                Drawable drawable = mcontext.getResources().getDrawable(R.mipmap.unfold);
                tv_extend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tv_extend.setCompoundDrawablePadding(5);
                rv_subordinate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_subordinate, View.GONE);
                v_default.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(v_default, View.GONE);
                tv_extend.setText("展开");
            }

            // A new layout manager and nested adapter are created on every bind, so the nested
            // list always reflects the current row's getTeamVos(), even in a recycled holder.
            LinearLayoutManager manager = new LinearLayoutManager(mcontext);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_subordinate.setLayoutManager(manager);
            DistributionRVItemAdapter adapter = new DistributionRVItemAdapter(mcontext, dataList.get(position).getTeamVos(), mappPreferences);
            rv_subordinate.setAdapter(adapter);
        }
    }
}
