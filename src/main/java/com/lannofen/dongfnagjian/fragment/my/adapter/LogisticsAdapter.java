/*
 * Shows logistics trace entries in a RecyclerView, one row per trace with its accept time and
 * accept station. The list sits in a public field that setData replaces as a whole, which triggers
 * a full rebind, and getItemCount counts a null list as empty. Each row is inflated from a fixed
 * layout and bound by position. The first row's time is drawn in black and every other row's in
 * gray.
 */
package com.lannofen.dongfnagjian.fragment.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.LogisticsInformationBean;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {
    public  List<LogisticsInformationBean.DataDTO.TracesDTO> beanList;
    private Context mContext;

    public LogisticsAdapter(Context context,List<LogisticsInformationBean.DataDTO.TracesDTO> beanList) {
        this.beanList = beanList;
        mContext = context;
    }

    public void setData(List<LogisticsInformationBean.DataDTO.TracesDTO> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_my_message_logistics_info_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only runs for positions below getItemCount, so this check mirrors its null and
        // empty handling, and the else branch shows the no-information toast.
        if (beanList!=null&&beanList.size()>0){
 
                // 第一条记录高亮显示
                if (position == 0){
                    holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.black));
                    
                }else {
                    // The color is set in both branches because holders are recycled, so a view
                    // that once showed row 0 would otherwise keep its black text.
                    holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
                holder.tv_time.setText(beanList.get(position).getAcceptTime());
                holder.tvAcceptStation.setText(beanList.get(position).getAcceptStation());
        }else {
            ToastUtils.showToast(mContext,"暂无物流信息",0);
        }


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return beanList == null ? 0 : beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_icon;//状态图标
        private TextView tv_time, tvAcceptStation;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every bind.
            tvAcceptStation = (TextView) view.findViewById(R.id.tvAcceptStation);
            iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

        }
    }

}
