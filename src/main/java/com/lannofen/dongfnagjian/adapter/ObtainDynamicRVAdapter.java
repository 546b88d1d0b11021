/*
 * Draws one row per pick entry (PickerLogViewVoListDTO) inside the dialog's nested list, using
 * resistance_rv_layout. Each row shows the record time, a sentence naming who picked whose steps,
 * and the step count. The list is held by reference with no setter, so new data reaches this
 * adapter only through a new instance.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.RecordStepListBeas;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ObtainDynamicRVAdapter extends RecyclerView.Adapter<ObtainDynamicRVAdapter.ViewHolder> {

    private List<RecordStepListBeas.DataDTO.PickerLogViewVoListDTO> mlist;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;

    public ObtainDynamicRVAdapter(Context context, List<RecordStepListBeas.DataDTO.PickerLogViewVoListDTO> mlist , AppPreferences mappPreferences) {
        this.mlist = mlist;
        this.mcontext = context;
        this.mappPreferences = mappPreferences;
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }


    @Override
    public ObtainDynamicRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.resistance_rv_layout, parent, false);
        ObtainDynamicRVAdapter.ViewHolder holder = new ObtainDynamicRVAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ObtainDynamicRVAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_step;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_step = itemView.findViewById(R.id.tv_step);
        }

        public void setData(int i) {
            // The record time is shown exactly as the entry supplies it, with no date formatting.
            tv_time.setText(mlist.get(i).getRecordTime());
            // For example, picker "A" and picked user "B" produce "A收取了B的步数".
            tv_name.setText(mlist.get(i).getPickerName() + "收取了" + mlist.get(i).getByPickerName() + "的步数");
            // Concatenating "步" turns the count into text. For example, 30 shows as "30步".
            tv_step.setText(mlist.get(i).getPickNum() + "步");
        }
    }

}
