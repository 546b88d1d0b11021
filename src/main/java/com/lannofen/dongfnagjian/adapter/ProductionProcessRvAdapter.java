/*
 * Lists ProductionProcessBean entries, one row each, inflated from production_processlayout. Each
 * holder finds ll_item once when it is created. Each bind passes the row position to setData,
 * which sets nothing on the row. The constructor takes an Activity but keeps it as a plain
 * Context, which is used for inflating.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ProductionProcessBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * 选择生产进程列表
 */
public class ProductionProcessRvAdapter extends RecyclerView.Adapter<ProductionProcessRvAdapter.ViewHolder> {
    private Context mcontext;
    private List<ProductionProcessBean> dataList;
    private AppPreferences mappPreferences;

    public ProductionProcessRvAdapter(Activity mcontext, List<ProductionProcessBean> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        // Stored by reference; getItemCount reads its size, so it must be non-null and follows
        // later changes made through the caller's list.
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating through the stored activity context gives the row that activity's theme; with
        // attachToRoot false, RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.production_processlayout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(int position) {

        }
    }
}
