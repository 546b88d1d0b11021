/*
 * Shows selectable interest tags, each with a name, a Picasso image and a selected marker. A tap
 * flips that item's selected flag in the shared data list, but a new selection is refused with a
 * toast once three items are already selected, while deselecting always works. The list is changed
 * in place, and getSelectData hands back that same list so the caller can read the choices.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.lannofen.dongfnagjian.bean.InterestBean;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class InterestItemAdapter extends RecyclerView.Adapter<InterestItemAdapter.ViewHolder> {

    private Context mcontext;
    private List<InterestBean.InterestItem> dataList;
    private AppPreferences mappPreferences;
    private RequestOptions options;
    /**
     * Scratch counter of selected items, reset and recounted on each tap that tries to select.
     */
    private int num;

    public InterestItemAdapter(Activity mcontext, List<InterestBean.InterestItem> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }

    @NonNull
    @Override
    public InterestItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height on the item's root element are not
        // turned into layout params, so the layout manager supplies its defaults.
        View v = LayoutInflater.from(mcontext).inflate(R.layout.interest_rv_layout, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull InterestItemAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, as it is read without a check.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private RoundAngleImageView2 iv_icon;
        private ImageView iv_select;
        public LinearLayout ll_commodity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_select = itemView.findViewById(R.id.iv_select);
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
        }

        public void setData(int position) {
            tv_title.setText(dataList.get(position).getInterestName());
            Picasso.get()
                    .load(dataList.get(position).getInterestImg())
                    .placeholder(R.mipmap.jiazai_21)
                    .into(iv_icon);
            // The marker is set on every bind, both ways, so a reused holder never keeps another
            // item's state.
            if (dataList.get(position).isSelected()) {
                iv_select.setBackgroundResource(R.mipmap.withdraw_price);
            } else {
                iv_select.setBackgroundResource(R.mipmap.interest_select);
            }
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Deselecting skips the limit check. Example: with items 0, 2 and 5 selected,
                    // tapping 5 clears it; tapping 7 counts three and shows the toast, leaving 7
                    // unselected.
                    if (dataList.get(position).isSelected()) {
                        dataList.get(position).setSelected(!dataList.get(position).isSelected());
                        // Only this row rebinds, picking up the new flag and a fresh listener for
                        // its position.
                        notifyItemChanged(position);
                    } else {
                        num = 0;
                        for (InterestBean.InterestItem item : dataList) {
                            if (item.isSelected()) {
                                num++;
                            }
                        }

                        if (num >= 3) {
                            ToastUtils.shortToast(mcontext, "兴趣标签只能选择三个");
                        } else {
                            dataList.get(position).setSelected(!dataList.get(position).isSelected());
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the whole backing list, selected or not; callers must filter on isSelected.
     */
    public List<InterestBean.InterestItem> getSelectData() {
        return dataList;
    }
}
