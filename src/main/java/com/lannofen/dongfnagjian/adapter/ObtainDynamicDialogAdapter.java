/*
 * Lists step-pick records grouped by RecordStepListBeas.DataDTO. Each row shows the group's
 * getRecordTime() text as given. When the group has picker entries, the row also holds a nested
 * non-scrolling list of them, drawn by ObtainDynamicRVAdapter. A group whose entry list is null or
 * empty collapses to just its time label. The class also carries static MM-dd helpers for "now
 * minus i days".
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.RecordStepListBeas;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ObtainDynamicDialogAdapter extends RecyclerView.Adapter<ObtainDynamicDialogAdapter.ViewHolder> {

    private List<RecordStepListBeas.DataDTO> mlist;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;

    public ObtainDynamicDialogAdapter(Context context, List<RecordStepListBeas.DataDTO> mlist , AppPreferences mappPreferences) {
        this.mlist = mlist;
        this.mcontext = context;
        this.mappPreferences = mappPreferences;
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    /**
     * Swaps the list reference and redraws every row. The new list must not be null, because
     * getItemCount calls size() on it.
     */
    public void setDataList(List<RecordStepListBeas.DataDTO> mlist){
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's XML layout params.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.obtain_dynamic_rv_dialog_layout, parent, false);
        ObtainDynamicDialogAdapter.ViewHolder holder = new ObtainDynamicDialogAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ObtainDynamicDialogAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private RecyclerView recyclerview;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            recyclerview = itemView.findViewById(R.id.recyclerview);
        }


        public void setData(int i) {
            // A null or empty entry list hides the nested list and leaves only the time label.
            // Returning early means no adapter is built for it.
            if (mlist.get(i).getPickerLogViewVoList() == null || mlist.get(i).getPickerLogViewVoList().size() <= 0){
                recyclerview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
                tv_name.setText(mlist.get(i).getRecordTime());
                // Without the explicit hide, a recycled row could still show an earlier group's
                // entries.
                return;
            }
            recyclerview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerview, View.VISIBLE);
            tv_name.setText(mlist.get(i).getRecordTime());
            // With vertical scrolling off, the inner list lays out all of its entries and leaves
            // scrolling to the outer list.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mcontext){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setLayoutManager(linearLayoutManager);

            // A new adapter is made on every bind and wraps the group's own entry list by
            // reference.
            ObtainDynamicRVAdapter adapter = new ObtainDynamicRVAdapter(mcontext,mlist.get(i).getPickerLogViewVoList(),mappPreferences);
            recyclerview.setAdapter(adapter);

            if (mlist.get(i).getPickerLogViewVoList().size() > 0){
                recyclerview.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(recyclerview, View.VISIBLE);
            }else {
                recyclerview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(recyclerview, View.GONE);
            }

        }
    }

    /**
     * Subtracts i days in milliseconds from the current time and formats the result as MM-dd. For
     * i = 0 this gives today's month and day.
     */
    public static String AfterDate(int i) {
        String todayBegin = System.currentTimeMillis() - i * 24L * 60L * 60L * 1000L + "";
        String time = getStrTime(todayBegin, "MM-dd");
        return time;
    }
    /**
     * Long.valueOf throws NumberFormatException on a non-numeric string. Formatting uses the
     * default locale and time zone.
     */
    public static String getStrTime( String cc_time,String format) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }
}
