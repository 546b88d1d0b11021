/*
 * Shows purchase records. Each row has the SKU image and spec name (when SKU info is present), the
 * goods name, the creation time and the paid amount shown as a deduction. Tapping a row opens
 * `DetailsActivity` for that order. `setData` replaces the list for a fresh load, and `addData`
 * appends to it for further pages; both then redraw every row.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.RecordListBeans;
import com.lannofen.dongfnagjian.fragment.my.DetailsActivity;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

    public class ForRecordAdapter extends RecyclerView.Adapter<ForRecordAdapter.ViewHolder> {

    public List<RecordListBeans.RowsDTO> beanList;
    private Context mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;


    public ForRecordAdapter(Context mcontext, List<RecordListBeans.RowsDTO> beanList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.beanList = beanList;
        this.mappPreferences = mappPreferences;
        // Built here but never given to a loader: this adapter loads its images with Picasso and
        // its own placeholder.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);

    }

    @NonNull
    @Override
    public ForRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.for_record_rv_item_layout, parent, false);
        return new ForRecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ForRecordAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    /**
     * Swaps in a new list object; later `addData` calls append to this list.
     */
    public void setData(List<RecordListBeans.RowsDTO> data) {
        beanList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be non-null and mutable. `getItemCount` tolerates
     * a null list, but this method does not.
     */
    public void addData(List<RecordListBeans.RowsDTO> data) {
        beanList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (beanList != null) {
            return beanList.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tvTitle;
        private TextView tv_time;
        private TextView tv_guige;
        private TextView tv_total;
        private LinearLayout rel_item;
        private TextView tv_num_money;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_guige = itemView.findViewById(R.id.tv_guige);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_num_money = itemView.findViewById(R.id.tv_num_money);
            rel_item = itemView.findViewById(R.id.lin_item);
        }

        public void setData(int position) {
                        // When there is no SKU info, the row shows the placeholder image and
                        // clears the spec text, so a recycled row never keeps another record's
                        // spec name.
                        if (beanList.get(position).getSkuInfo()!=null){
                            Picasso.get().load(beanList.get(position).getSkuInfo().getSpecImg()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                            tv_guige.setText(beanList.get(position).getSkuInfo().getSkuName());
                        }else {
                            Picasso.get().load(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21).into(iv_icon);
                            tv_guige.setText("");
                        }

            tvTitle.setText(beanList.get(position).getGoodsName());

            tv_time.setText(beanList.get(position).getCreateTime());
            // The total line is hidden on every bind, and `VdsAgent` reports the visibility change
            // to the tracking SDK.
            tv_total.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_total, View.GONE);
            // String concatenation puts a minus in front of whatever `getPayAmount` returns; for
            // example, 25.5 is shown as "-25.5".
            tv_num_money.setText("-" + beanList.get(position).getPayAmount());

            rel_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);

                    // Both "orderSn" and "order_id" carry the order serial number. "order_status"
                    // carries the group status, all read at click time for the position captured
                    // at bind.
                    Intent intent = new Intent(mcontext, DetailsActivity.class);
                    intent.putExtra("orderSn", beanList.get(position).getOrderSn());
                    intent.putExtra("order_status", beanList.get(position).getGroupStatus());
                    intent.putExtra("order_id", beanList.get(position).getOrderSn());
                    mcontext.startActivity(intent);


                }
            });
        }
    }

}
