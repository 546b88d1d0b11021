/*
 * Binds one TeamVosDTO per row inside the nested list that DistributionRVAdapter builds, showing
 * getMbrName() and the avatar. The list comes straight from the parent row's getTeamVos() and is
 * never replaced here; the parent creates a new instance of this adapter on each bind.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TeamListBeans;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class DistributionRVItemAdapter extends RecyclerView.Adapter<DistributionRVItemAdapter.ViewHolder> {
    private Context mcontext;
    private List<TeamListBeans.RowsDTO.TeamVosDTO> dataList;

    private RequestOptions options;
    private AppPreferences mappPreferences;

    public DistributionRVItemAdapter(Context context, List<TeamListBeans.RowsDTO.TeamVosDTO> datalist, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = datalist;
        this.mappPreferences = appPreferences;
        // Uses the same placeholder, fallback and error icon as the parent adapter, so a missing
        // or failing avatar URL still shows an image.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, the same way as the parent adapter's rows.
        View inflate = LayoutInflater.from(mcontext).inflate(R.layout.distribution_item_layout, null, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nickname, tv_commission;
        private CircleImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_commission = itemView.findViewById(R.id.tv_commission);
        }

        public void setData(int position) {
            // The commission label is a fixed string and does not change with the row's data.
            tv_commission.setText("自购佣金：¥4.40");
            tv_nickname.setText(dataList.get(position).getMbrName());
            Glide.with(mcontext)
                    .load(dataList.get(position).getAvatarUrl())
                    .apply(options)
                    .into(iv_icon);
        }
    }
}
