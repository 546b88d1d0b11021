/*
 * Adapts a list of ParameterBean to rows inflated from parameter_rv_item, one row per element.
 * Each ViewHolder looks up the row's name and value text views once, when it is created. The row
 * count follows the list's size, and a null list gives no rows.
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
import com.lannofen.dongfnagjian.bean.ParameterBean;

import net.grandcentrix.tray.AppPreferences;

import java.util.List;

/**
 * Rows of the goods "参数" (parameters) dialog. ParameterBean carries no fields, so a row has
 * nothing to fill in and stays as inflated.
 */
public class ParameterRVAdapter extends RecyclerView.Adapter<ParameterRVAdapter.ViewHolder> {

    private Context mcontext;
    private List<ParameterBean> beanList;
    private AppPreferences mappPreferences;

    /**
     * The context is used only to get the inflater for new rows; the list is kept as given, not
     * copied.
     */
    public ParameterRVAdapter(Context mcontext, List<ParameterBean> beanList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.beanList = beanList;
        this.mappPreferences = mappPreferences;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.parameter_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a recycled row would not need to search the
            // view tree again.
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
