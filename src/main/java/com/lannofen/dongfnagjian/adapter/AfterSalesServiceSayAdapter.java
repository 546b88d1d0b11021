/*
 * Renders after-sales service ways as a single-choice list. Each row shows a way's text and an
 * icon chosen by its isselect flag. A tap marks only that way as selected, clears the flag on
 * every other bean, and redraws the list. Because the adapter works on the caller's own beans
 * through the public beanList, the caller can find the chosen way by scanning those flags.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.AfterSalesServiceWayBean;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesServiceSayAdapter extends RecyclerView.Adapter<AfterSalesServiceSayAdapter.ViewHolder> {

    private Context mcontext;
    public ArrayList<AfterSalesServiceWayBean> beanList;
    public AfterSalesServiceSayAdapter(Context context, List<AfterSalesServiceWayBean> data) {
        mcontext = context;
        // A cast, not a copy: the argument must really be an ArrayList or this throws
        // ClassCastException, and the flags set later change the caller's objects.
        beanList=(ArrayList<AfterSalesServiceWayBean>) data;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.after_sales_service_way_layout, null, false);
        ViewHolder holder=new ViewHolder(view);
        return  holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_way;
        private ImageView mImageView;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_way=itemView.findViewById(R.id.tv_way);
            mImageView=itemView.findViewById(R.id.img);
            ll_item=itemView.findViewById(R.id.ll_item);
        }
        public void setData(int position){
            if (beanList.get(position).isIsselect()){
                // fabu_11 is shown for the selected way and fabu_15 for every unselected one.
                mImageView.setImageResource(R.mipmap.fabu_11);
            }else {
                mImageView.setImageResource(R.mipmap.fabu_15);
            }
            tv_way.setText(beanList.get(position).getWay());

            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Example: four ways, tap index 2, and the flags end as false, false, true,
                    // false. A repeat tap keeps the same state, so exactly one stays selected once
                    // any row has been tapped.
                    for (int m = 0; m < beanList.size(); m++) {
                        if (m == position) {
                            beanList.get(m).setIsselect(true);
                        } else {
                            beanList.get(m).setIsselect(false);
                        }
                    }
                    // Redrawing everything is what clears the icon on the previously selected row,
                    // whose position this listener does not know.
                    notifyDataSetChanged();
                }
            });

        }
    }
}
