/*
 * Backs a list of StroeBean items with rows inflated from store_rv_adapter, one per entry in
 * beanList. Binding does not read the bean. It only attaches a click listener to the ll_commodity
 * container, and that listener passes the click to GrowingIO's VdsAgent.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.StroeBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class StoreActivityAdapter extends RecyclerView.Adapter<StoreActivityAdapter.ViewHolder> {
    /**
     * beanList is public and held by reference, so callers can change it directly but must notify
     * the adapter afterwards to keep getItemCount and the rows in step.
     */
    public List<StroeBean> beanList;
    private AppPreferences mappPreferences;
    private Context mcontext;


    public StoreActivityAdapter(Context mcontext, List<StroeBean> beanList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.beanList = beanList;
        this.mappPreferences = mappPreferences;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context rather than the stored mcontext.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_rv_adapter, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_commodity;
        private RoundAngleImageView mImageView;

        /**
         * The image and container views are looked up once per holder, so later binds reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.img);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);


        }

        /**
         * The position is accepted but not read, so every row gets the same listener.
         */
        public void setData(int position) {
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        }
    }

}
