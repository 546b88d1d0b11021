/*
 * Displays a list of classification child entries, one commodity_right_layout row each, and nests
 * each entry's own children in a second list inside the row. The adapter keeps the context,
 * preferences and list from its constructor. It passes the context, the preferences and one
 * entry's children to each nested CommodityClassifyRightAdapter. The list reference is held rather
 * than copied, so getItemCount and binding see whatever the caller's list holds at that moment.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CommodityClassifyBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CommodityStairRightAdapter extends RecyclerView.Adapter<CommodityStairRightAdapter.ViewHolder> {

    private Context mcontext;

    private AppPreferences mappPreferences;

    /**
     * Read by position on each bind, so each index from 0 to size minus 1 must still hold an entry
     * when RecyclerView binds it.
     */
    private List<CommodityClassifyBean.CommodityClassifyChlid> mdata;

    public CommodityStairRightAdapter(Context context, AppPreferences appPreferences, List<CommodityClassifyBean.CommodityClassifyChlid> list) {
        mcontext = context;
        mappPreferences = appPreferences;
        mdata = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root's layout attributes resolve
        // against the RecyclerView, which then adds the view itself.
        View inflate = LayoutInflater.from(mcontext).inflate(R.layout.commodity_right_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status;

        private RecyclerView rv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            rv_content = itemView.findViewById(R.id.rv_content);
        }

        public void setData(int position) {
            tv_status.setVisibility(View.GONE);
            // The label is hidden on each bind, and the same visibility change is reported to the
            // GrowingIO tracking agent.
            VdsAgent.onSetViewVisibility(tv_status, View.GONE);
            if (mdata.get(position).getChildren() != null && mdata.get(position).getChildren().size() > 0) {
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                // Each item builds a fresh single-column vertical grid and a nested
                // CommodityClassifyRightAdapter over its children. Items with null or empty
                // children skip this step, and rv_content has its adapter cleared instead.
                CommodityClassifyRightAdapter adapter = new CommodityClassifyRightAdapter(mcontext, mappPreferences, mdata.get(position).getChildren());
                rv_content.setLayoutManager(manager);
                rv_content.setAdapter(adapter);
            } else {
                // A recycled holder may still carry the nested adapter of an earlier row, so
                // clearing it stops that row's children from showing here.
                rv_content.setAdapter(null);
            }
        }
    }

}
