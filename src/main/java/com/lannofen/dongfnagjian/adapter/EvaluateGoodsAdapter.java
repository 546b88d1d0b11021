/*
 * Shows goods in a list, each row with getGoods_name(), getAttr_specs() and the first gallery
 * image loaded through Picasso. The list and the context are fixed at construction, and no method
 * here replaces or extends the data. A caller that changes the shared list must notify this
 * adapter itself.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.FragmentShoppingBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class EvaluateGoodsAdapter extends RecyclerView.Adapter<EvaluateGoodsAdapter.ViewHolder> {

    private Context mcontext;
    private List<FragmentShoppingBean> dataList;
    private AppPreferences mappPreferences;

    public EvaluateGoodsAdapter(Activity context, List<FragmentShoppingBean> dataList, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = dataList;
        this.mappPreferences = appPreferences;
    }

    // 创建Holder
    @Override
    public EvaluateGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root gets no layout params from the RecyclerView
        // when it is created.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.evalua_rv_adapter_item, null, false);
        return new EvaluateGoodsAdapter.ViewHolder(view);
    }

    // Holder设置数据，实现类似于ListView的Adapter内的getView方法
    @Override
    public void onBindViewHolder(EvaluateGoodsAdapter.ViewHolder holder, final int position) {
        holder.setData(position);
    }

    // 列表item的数量
    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return dataList.size();
    }

    // ViewHolder的定义，item中的控件
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundAngleImageView iv_icon;
        private TextView tv_name, tv_price;
        public LinearLayout ll_commodity;


        public ViewHolder(View itemView) {
            super(itemView);

            ll_commodity = itemView.findViewById(R.id.ll_commodity);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

        public void setData(int position) {
            tv_name.setText(dataList.get(position).getGoods_name());
            // tv_price is filled from getAttr_specs().
            tv_price.setText(dataList.get(position).getAttr_specs());
            // Picasso shows the placeholder until the image arrives. A new load on the same
            // ImageView replaces any earlier request for it, so a recycled row ends up with the
            // current item's image.
            Picasso.get().load(dataList.get(position).getGoods_gallery_1()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        }
    }
}
