/*
 * Lists order items as cards with a refund amount line and sends taps to the order details screen.
 * setData copies the caller's items into the adapter's own list and rebinds every row.
 * onBindViewHolder fills each card from one OrderDataItem, loads its sku image with Picasso and
 * hides the divider and button2. Taps on button3 or on the whole card both go through openDetails,
 * which starts DetailsActivity with the order's identifiers. button2's confirm dialog calls
 * cancelData, which posts to the CANCELORDER endpoint and parses the reply as a BaseStatusBean.
 */
package com.lannofen.dongfnagjian.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.OrderDataBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class MyOrder_TuihuanAdapter extends RecyclerView.Adapter<MyOrder_TuihuanAdapter.VirtualViewHolder> {
    /**
     * Owned by the adapter: setData and clear change only this list, so the caller can change its
     * own list without affecting what is shown.
     */
    private List<OrderDataBean.OrderDataItem> mEntityList = new ArrayList<>();
    private Activity mContext;
    private AppPreferences mappPreferences;
    /**
     * Shared by every openDetails call; each tap overwrites it with a new Intent.
     */
    Intent intent;
    public MyOrder_TuihuanAdapter(Context context, AppPreferences appPreferences) {
        // The cast throws ClassCastException if the caller passes a Context that is not an
        // Activity; openDetails needs an Activity to start the details screen from.
        mContext = (Activity) context;
        mappPreferences = appPreferences;
    }

    /**
     * Replaces the whole list, and null just clears it. notifyDataSetChanged rebinds every visible
     * row, which also refreshes the positions captured by the click listeners.
     */
    public void setData(List<OrderDataBean.OrderDataItem> data) {
        mEntityList.clear();
        if (data != null) {
            mEntityList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除列表
     */
    public void clear() {
        mEntityList.clear();
        notifyDataSetChanged();
    }

    @Override
    public VirtualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.tuihuanhuo_allorder_item, parent, false);
        return new VirtualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VirtualViewHolder holder, int position) {
        // The store title is fixed text for every row, not read from the item.
        holder.tv_store_title.setText("轻式自营");
        holder.tv_order_status.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_order_status, View.VISIBLE);
        // A payAmount of "12.50" shows as "退款：￥12.50"; the same raw string also fills tv_total and
        // tv_money_total.
        holder.tv_status_tui.setText("退款："+ "￥" + mEntityList.get(position).getPayAmount());
        holder.tv_goods_title.setText(mEntityList.get(position).getGoodsName());
        holder.tv_total.setText(mEntityList.get(position).getPayAmount());
        // getSkuInfo() is dereferenced here and again for the image, so each item needs sku info.
        holder.tv_goods_size.setText(mEntityList.get(position).getSkuInfo().getSkuName());
        holder.tv_num.setText("x" + mEntityList.get(position).getBuyCount());
        // Picasso shows the placeholder until the sku image arrives and, because the holder is
        // reused, replaces any earlier row's request on the same ImageView.
        Picasso.get()
                .load(mEntityList.get(position).getSkuInfo().getSpecImg())
                .placeholder(R.mipmap.jiazai_21)
                .into(holder.img_goods);
        holder.line.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.line, View.GONE);
        holder.button2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.button2, View.GONE);
        // The listener captures the bind-time position; it stays correct because every list change
        // goes through notifyDataSetChanged, which rebinds.
        holder.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                openDetails(position);
            }
        });
        // buyCount is a string: "3" gives "共3件商品", while null or empty falls back to "共0件商品".
        if (!TextUtils.isEmpty(mEntityList.get(position).getBuyCount())) {
            holder.tv_num_total.setText("共" + mEntityList.get(position).getBuyCount() + "件商品");
        } else {
            holder.tv_num_total.setText("共0件商品");
        }

        holder.tv_money_total.setText(mEntityList.get(position).getPayAmount());
        holder.button2.setTag(position);
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Deletion asks for confirmation first; only the confirm callback sends a request,
                // and cancel does nothing.
                DialogPopup popup= new DialogPopup(mContext).setContent("确定删除此订单吗？").setConfirmText("删除").setdialog_title("确认删除").setCancelText("取消").setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View view) {
                        cancelData(mEntityList.get(position));
                    }

                    @Override
                    public void cancel(View view) {
                    }
                });
                popup.showPopupWindow();
            }
        });
        holder.ll_item.setTag(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                openDetails(position);
            }
        });
    }

    /** Opens the order's DetailsActivity, as the order adapters do for a refunding order. */
    private void openDetails(int position) {
        // orderSn fills both the "orderSn" and "order_id" extras, and order_status carries the
        // item's group status.
        intent = new Intent(mContext, DetailsActivity.class);
        intent.putExtra("orderSn", mEntityList.get(position).getOrderSn());
        intent.putExtra("order_status", mEntityList.get(position).getGroupStatus());
        intent.putExtra("order_id", mEntityList.get(position).getOrderSn());
        mContext.startActivity(intent);
    }

    /**
     * Sends the stored telephone value, or an empty string if none is saved, as mobile in a JSON
     * POST to CANCELORDER.
     */
    private void cancelData(OrderDataBean.OrderDataItem orderDataItem) {
        RequestParams params=new RequestParams();
        params.put("mobile",mappPreferences.getString("telephone", ""));
        Http.postTempJson(Http.CANCELORDER, "", params, new MyTextAsyncResponseHandler(mContext,"请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseStatusBean baseStatusBean = new Gson().fromJson(s, new TypeToken< BaseStatusBean>() {
                }.getType());
                baseStatusBean.getStatus().equals("1");
            }
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Looks up each row view once so that binding does not search the view tree again.
     */
    class VirtualViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_head;
        private ImageView img_goods;
        private TextView tv_store_title;
        private TextView tv_order_status;
        private TextView tv_status_tui;
        private TextView tv_goods_title;
        private TextView tv_goods_size;
        private TextView tv_total;
        private TextView tv_num;
        private View line;
        private TextView tv_num_total;
        private TextView tv_money_total;
        private TextView button2;
        private TextView button3;
        private LinearLayout ll_item;

        public VirtualViewHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            img_goods = view.findViewById(R.id.img_goods);
            tv_goods_size = view.findViewById(R.id.tv_goods_size);
            tv_goods_title = view.findViewById(R.id.tv_goods_title);
            tv_total = view.findViewById(R.id.tv_total);
            tv_num = view.findViewById(R.id.tv_num);
            tv_store_title = view.findViewById(R.id.tv_store_title);
            tv_status_tui = view.findViewById(R.id.tv_status_tui);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            tv_num_total = view.findViewById(R.id.tv_num_total);
            tv_money_total = view.findViewById(R.id.tv_money_total);
            button2 = view.findViewById(R.id.button2);
            button3 = view.findViewById(R.id.button3);
            ll_item = view.findViewById(R.id.ll_item);
            line = view.findViewById(R.id.line);
            line.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(line, View.GONE);
        }
    }
}
