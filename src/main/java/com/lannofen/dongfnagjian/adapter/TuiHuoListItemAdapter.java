/*
 * Shows after-sale refund requests as RecyclerView rows and opens a detail screen when one is
 * tapped. setData installs the list and setNewData extends it, and each is followed by a full
 * refresh. Each bind reads the RowsDTO at its position to fill the image, title, spec, refund
 * amount and a status line. The click handler captures that position and sends the row's refund
 * serial to AfterSaleParticularsActivity.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.AfterSaleParticularsActivity;
import com.lannofen.dongfnagjian.bean.ShouHouListBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class TuiHuoListItemAdapter extends RecyclerView.Adapter<TuiHuoListItemAdapter.ViewHolder> {
    private Activity mcontext;
    private List<ShouHouListBean.RowsDTO> beanList;
    private AppPreferences mappPreferences;
    public TuiHuoListItemAdapter(Context mcontext, AppPreferences appPreferences){
        // The cast throws ClassCastException unless the caller passes an Activity, which is later
        // used to start the detail screen.
        this.mcontext=(Activity) mcontext;
        this.mappPreferences=appPreferences;
    }

    public void setData(List<ShouHouListBean.RowsDTO> list) {
        // Keeps the caller's list itself, so later setNewData calls append into that same list
        // object.
        beanList=list;
        notifyDataSetChanged();
    }
    public void setNewData(List<ShouHouListBean.RowsDTO> list) {
        // Requires setData to have run first with a list that supports addAll; on a null list this
        // throws NullPointerException.
        beanList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shouhuo_layout, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Before setData runs the list is null, and the adapter reports zero rows.
        return (beanList != null) ? beanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_goods;
        private TextView  tv_tui_name,tv_tv_guige,tv_tui_money,tv_tui_staus,tv_cha;
        private LinearLayout lin_item;
        public ViewHolder(View itemView) {
            super(itemView);
            img_goods=itemView.findViewById(R.id.img_goods);
            tv_tui_name=itemView.findViewById(R.id.tv_tui_name);
            tv_tv_guige=itemView.findViewById(R.id.tv_tv_guige);
            tv_tui_money=itemView.findViewById(R.id.tv_tui_money);
            tv_tui_staus=itemView.findViewById(R.id.tv_tui_staus);
            tv_cha=itemView.findViewById(R.id.tv_cha);
            lin_item=itemView.findViewById(R.id.lin_item);
        }

        public void setData(int position) {
            // Picasso shows the jiazai_21 placeholder until the SKU's spec image loads.
            Picasso.get().load(beanList.get(position).getSkuInfo().getSpecImg()).placeholder(R.mipmap.jiazai_21).into(img_goods);
            tv_tui_name.setText(beanList.get(position).getGoodsTitle());
            tv_tv_guige.setText("规格："+beanList.get(position).getSkuInfo().getKeyName());
            tv_tui_money.setText("退款：¥"+beanList.get(position).getApplyMoney());
            // Statuses 0, 1 and 2 each map to a fixed message, and -1 shows the row's remark
            // instead; any other value sets no text here, so the view keeps whatever it showed
            // before.
            if (beanList.get(position).getAuditStatus()==0){
                tv_tui_staus.setText("处理中，等待商家审核...");
            }else if (beanList.get(position).getAuditStatus()==1) {
                tv_tui_staus.setText("商家已审核通过，退款中...");
            }else if (beanList.get(position).getAuditStatus()==2) {
                tv_tui_staus.setText("商家已退款，退款完成...");
            }else if (beanList.get(position).getAuditStatus()==-1){
                tv_tui_staus.setText(beanList.get(position).getRemark());
            }

            lin_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent=new Intent(mcontext,AfterSaleParticularsActivity.class);
                    // The refund serial goes under the extra key order_id.
                    intent.putExtra("order_id",beanList.get(position).getRefundSn());
                    mcontext.startActivity(intent);
                }
            });

        }
    }
}
