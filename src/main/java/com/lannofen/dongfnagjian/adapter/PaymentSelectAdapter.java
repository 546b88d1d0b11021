/*
 * Shows a selectable list of payment options from a shared list of PaymentSelectBean items. Each
 * row has a Glide-loaded icon, the option's name, an optional balance text and a check image. The
 * isselect flag on each bean holds the selection: binding reads it to pick the check image. A row
 * tap clears the flag on every bean, sets it on the tapped one, redraws all rows and then reports
 * the position to the OrderListener. The beans are shared through the public beanList, so the
 * owner can read the chosen option straight from the list.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.PaymentSelectBean;
import com.lannofen.dongfnagjian.listener.OrderListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentSelectAdapter extends RecyclerView.Adapter<PaymentSelectAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * Holds the caller's list itself, not a copy. The constructor casts it, so the List passed in
     * must be an ArrayList or construction throws ClassCastException. It is public so the owner
     * can read the isselect flags after a tap.
     */
    public ArrayList<PaymentSelectBean> beanList;
    private OrderListener mlistener;
    /**
     * Built once and reused for every icon load: the same image is the placeholder while loading,
     * the fallback when the icon URL is null and the error image when the load fails.
     */
    private RequestOptions options;

    public PaymentSelectAdapter(Context mcontext, List<PaymentSelectBean> beanList, OrderListener mlistener) {
        this.mcontext = mcontext;
        this.mlistener = mlistener;
        this.beanList = (ArrayList<PaymentSelectBean>) beanList;
        options = new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_select_layout, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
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

        private ImageView icon;
        private TextView tv_name;
        private TextView tv_price;
        private ImageView mImageView;
        private RelativeLayout rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            mImageView = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            rl_item = itemView.findViewById(R.id.rl_item);
        }

        public void setData(final int position) {

            Glide.with(mcontext)
                    .load(beanList.get(position).getIcon())
                    .apply(options)
                    .into(icon);
            tv_name.setText(beanList.get(position).getPaymentname());
            // Only the entry named "余额支付" shows text in tv_price, and it shows its price as the
            // available balance in yuan.
            if("余额支付".equals(beanList.get(position).getPaymentname())){
                tv_price.setText("(可用余额："+beanList.get(position).getPrice()+"元)");
            } else {
                tv_price.setText("");
            }

            // Both branches set a background on each bind because a recycled holder still shows
            // the previous row's check image.
            if (beanList.get(position).isIsselect()) {
                mImageView.setBackgroundResource(R.mipmap.qurenzhifu_15);
            } else {
                mImageView.setBackgroundResource(R.mipmap.gouwuche_07);
            }

            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                // Clearing every flag before setting the tapped one keeps at most one option
                // selected; e.g. with row 0 selected, tapping row 2 leaves only row 2 true.
                for (PaymentSelectBean paymentSelectBean:beanList) {
                    paymentSelectBean.setIsselect(false);
                }
                    beanList.get(position).setIsselect(true);
                    // A full refresh rebinds every row, so the old row's check image changes back
                    // as well as the tapped one. The listener is called afterwards, when the flags
                    // already hold the new choice.
                    PaymentSelectAdapter.this.notifyDataSetChanged();
                    mlistener.OnitemClickListener(position);
                }
            });


        }

    }
}
