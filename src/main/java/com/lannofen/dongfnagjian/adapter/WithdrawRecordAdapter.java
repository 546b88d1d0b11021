/*
 * Binds withdrawal-record rows in a RecyclerView. The list given to the constructor, or later to
 * setData or addData, sets the row count. Each row is inflated from
 * withdraw_record_rv_item_layout, its TextViews are looked up once in ViewHolder, and they are
 * filled by ViewHolder.setData(pos) on every bind.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.WithdrawRecordBean;
import com.lannofen.dongfnagjian.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description : 提现记录adapter
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied: setData replaces the reference and addData appends into the
     * same object, so a list passed to the constructor grows when addData is called.
     */
    private List<WithdrawRecordBean> mEntityList;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean> mEntityList) {
        this.context = context;
        this.mEntityList = mEntityList;
    }

    //重新设置数据
    public void setData(List<WithdrawRecordBean> list) {
        this.mEntityList = list;
        // notifyDataSetChanged rebinds every visible row with no per-item animations.
        this.notifyDataSetChanged();
    }

    //添加更多数据
    public void addData(List<WithdrawRecordBean> list) {
        // Needs a non-null, mutable list here; an unmodifiable list such as
        // Collections.emptyList() throws on addAll.
        mEntityList.addAll(list);
        this.notifyDataSetChanged();
    }

    //获取数据集合
    public List<WithdrawRecordBean> getData() {
        return mEntityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.withdraw_record_rv_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the held list, so it must be non-null before the
        // RecyclerView asks for it.
        return mEntityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_day;
        private TextView tv_time;
        private TextView tv_bank;
        private TextView tv_price;
        private TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder, so a rebind does not search the view tree again.
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_bank = itemView.findViewById(R.id.tv_bank);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
        }

        /**
         * Called from onBindViewHolder with the adapter position; holders are recycled, so each
         * view set here is overwritten on every bind.
         */
        private void setData(int pos) {

            tv_day.setText(TimeUtil.QQFormatTime(11111111111L));
            tv_bank.setText("中国建设银行（尾号999）");
            tv_price.setText("￥155");

            Date date = new Date(Long.parseLong("1000000"));
            // SimpleDateFormat uses the device's default time zone and locale; the pattern prints
            // a four-digit year, month and day joined by dots.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            tv_time.setText(sdf.format(date));
        }
    }

}
