/*
 * Renders the left-hand category list of the classification screen, one row per
 * CommodityClassifyChlid showing its cateName, and highlights the row at currentposition. Tapping
 * a row first passes the position to the OnRecyclerviewItemClickListener and then calls
 * notifyData, which stores the new selection and rebinds every row so setData can restyle them.
 * The rows directly above and below the selection get rounded-corner backgrounds that set them off
 * from the highlighted row.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CommodityClassifyBean;
import com.lannofen.dongfnagjian.view.OnRecyclerviewItemClickListener;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * 
 * 类介绍:商品分类 左侧分类列表适配器
 */
public class CommodityClassifyLeftAdapter extends RecyclerView.Adapter <CommodityClassifyLeftAdapter.ViewHolder>{
    private Context mcontext;
    private AppPreferences mappPreferences;
    private List<CommodityClassifyBean.CommodityClassifyChlid> mdata;
    private OnRecyclerviewItemClickListener mlistener;
    /**
     * Index of the selected row; it starts at 0, so the first category is highlighted before any
     * tap. setData compares every bound position against it.
     */
    private int currentposition = 0;

    public CommodityClassifyLeftAdapter(Context mcontext, AppPreferences mappPreferences, List<CommodityClassifyBean.CommodityClassifyChlid> mdata, OnRecyclerviewItemClickListener mlistener) {
        this.mcontext = mcontext;
        this.mappPreferences = mappPreferences;
        this.mdata = mdata;
        this.mlistener = mlistener;
    }
    /**
     * Stores the selection and refreshes the whole list, because the old and new selected rows and
     * their neighbours all change style. It is public, so the selection can also be moved without
     * a tap.
     */
    public void notifyData( int currentposition) {
        this.currentposition = currentposition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.commodity_left_layout, parent, false);
        ViewHolder viewHolder =new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the list reference passed to the constructor, so changes made to
        // that list elsewhere appear after the next refresh.
        return mdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status;
        private View v_red;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            v_red = itemView.findViewById(R.id.v_red);
            ll_item = itemView.findViewById(R.id.ll_item);

        }

        /**
         * Picks one of four styles from the row's distance to currentposition. Example: with
         * currentposition 3, row 2 gets the top-right rounded background, row 3 is bold red on
         * white with the red marker shown, row 4 gets the right rounded background, and every
         * other row is plain black on light grey.
         */
        public void setData(int position) {
            tv_status.setText(mdata.get(position).getCateName());
            // This is the row just above the selection. When currentposition is 0 no row matches,
            // since the target index would be -1.
            if (position == currentposition - 1) {
                tv_status.setBackgroundResource(R.drawable.white_top_right_radius20);
                tv_status.setTextColor(Color.parseColor("#000000"));
                v_red.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(v_red, View.GONE);
                tv_status.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_status.getPaint().setFakeBoldText(false);
            } else if (position == currentposition + 1) {
                tv_status.setBackgroundResource(R.drawable.white_right_radius20);
                tv_status.setTextColor(Color.parseColor("#000000"));
                v_red.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(v_red, View.GONE);
                tv_status.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_status.getPaint().setFakeBoldText(false);
            } else if (position == currentposition) {
                // Both the bold typeface and fake bold are set here, and the other branches reset
                // both, because a recycled holder keeps whatever style it was last given.
                tv_status.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_status.getPaint().setFakeBoldText(true);
                tv_status.setTextColor(Color.parseColor("#FFFC3738"));
                tv_status.setBackgroundColor(Color.parseColor("#FFFFFF"));
                v_red.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(v_red, View.VISIBLE);
            } else {
                tv_status.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_status.setTextColor(Color.parseColor("#000000"));
                tv_status.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
                v_red.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(v_red, View.GONE);
                tv_status.getPaint().setFakeBoldText(false);
            }

            // A new listener is attached on each bind so that it captures this bind's position.
            // The outside listener is told first, and then the local highlight moves.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mlistener.setItemClickListener(position);
                    notifyData(position);
                }
            });
        }
    }
}
