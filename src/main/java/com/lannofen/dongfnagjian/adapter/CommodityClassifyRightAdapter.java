/*
 * Renders the right-hand side of the classification screen. Each row shows a category name and
 * nests a three-column vertical staggered grid of that category's children, which is filled by
 * CommodityClassifyRightItemAdapter. The list is held by reference and this class never changes
 * its contents. Taps are handled only by the nested grid cells; this class sets no click listener.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CommodityClassifyBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * 
 * 类介绍:商品分类 右侧分类列表适配器
 */
public class CommodityClassifyRightAdapter extends RecyclerView.Adapter<CommodityClassifyRightAdapter.ViewHolder> {
    private Context mcontext;
    private AppPreferences mappPreferences;
    private List<CommodityClassifyBean.CommodityClassifyChlid> mdata;

    public CommodityClassifyRightAdapter(Context mcontext, AppPreferences mappPreferences,  List<CommodityClassifyBean.CommodityClassifyChlid> mdata) {
        this.mcontext = mcontext;
        this.mappPreferences = mappPreferences;
        this.mdata = mdata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.commodity_right_layout, parent, false);
        ViewHolder viewHolder =new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_status;
		private RecyclerView rv_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            rv_content = itemView.findViewById(R.id.rv_content);
        }

        /**
         * With null or empty children, rv_content's adapter is cleared so the row shows no grid
         * items.
         */
        public void setData(int position) {
            tv_status.setText(mdata.get(position).getCateName());
            // A new layout manager and adapter are built on every bind, because a recycled row may
            // last have shown a different category's children.
            if(mdata.get(position).getChildren() != null && mdata.get(position).getChildren().size() > 0){
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                CommodityClassifyRightItemAdapter adapter = new CommodityClassifyRightItemAdapter(mcontext, mdata.get(position).getChildren());
                rv_content.setLayoutManager(layoutManager);
                rv_content.setAdapter(adapter);
            } else {
                rv_content.setAdapter(null);
            }

        }
    }
}
