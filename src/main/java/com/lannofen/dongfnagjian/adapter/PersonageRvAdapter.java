/*
 * Adapter with one row per PersonageProductionBean in mdata, each inflated from
 * personage_rv_itemlayout using the stored context. The holder looks up tv_status once, when it is
 * created. Each bind passes the row position to setData, which writes nothing into the row. The
 * preferences object is kept alongside the list and context.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.PersonageProductionBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class PersonageRvAdapter extends RecyclerView.Adapter<PersonageRvAdapter.ViewHolder> {

    private Context mcontext;
    private List<PersonageProductionBean> mdata;
    private AppPreferences mappPreferences;


    public PersonageRvAdapter(Context mcontext, List<PersonageProductionBean> mdata, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.mappPreferences = mappPreferences;
        this.mdata = mdata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets the RecyclerView's layout params but is not added
        // to the parent; RecyclerView attaches it itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.personage_rv_itemlayout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The row count reads mdata directly, so the list must be non-null and callers must notify
        // after changing it.
        return mdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder, so a recycled row skips findViewById on later binds.
            tv_status = itemView.findViewById(R.id.tv_status);
        }

        public void setData(int position) {


        }
    }


}
