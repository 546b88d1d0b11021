/*
 * Shows a preview of at most two comments on a moment in a RecyclerView, where row 0 and row 1 use
 * different layouts. getItemCount caps the row count at two, and getItemViewType returns the
 * position itself, so onCreateViewHolder inflates the plain row for position 0 and the row with an
 * extra text link for position 1. Both holders read the shared comment list by position and print
 * the member name and the content joined by " : ". Tapping the link in the second row opens
 * HealthilyParticularsActivity with the whole moment bean in its extras.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.HealthilyParticularsActivity;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;

import java.util.ArrayList;
import java.util.List;

public class AllFragmentRVItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TrendsInMomentsBean.HcommentMiniVoDTO> mEntityList = new ArrayList<>();

    /**
     * Held as an Activity because the link click starts an activity from it. The constructor casts
     * the given Context, so passing a context that is not an Activity throws ClassCastException.
     */
    private Activity mContext;
    /**
     * The moment these comments belong to; it is passed whole under the key "data" when the second
     * row's link is tapped.
     */
    private TrendsInMomentsBean mtrends;

    public AllFragmentRVItemAdapter(Context context, List<TrendsInMomentsBean.HcommentMiniVoDTO> mEntityList,TrendsInMomentsBean trends) {
        mContext = (Activity) context;
        this.mEntityList = mEntityList;
        this.mtrends=trends;
    }

    public void setData(List<TrendsInMomentsBean.HcommentMiniVoDTO> mEntityList) {
        this.mEntityList = mEntityList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held, so the list given to the constructor or to setData is
     * itself changed. Entries past the second are not shown because getItemCount caps the rows.
     */
    public void addData(List<TrendsInMomentsBean.HcommentMiniVoDTO> data) {
        this.mEntityList.addAll(data);
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        //这里我首先判断了viewType
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.exercise_rv_item_layout, parent, false);
            return new VirtualViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.man_circleinfo_default_item, parent, false);
            return new DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VirtualViewHolder) {
            ((VirtualViewHolder) holder).setData(position);
        } else {
            ((DefaultViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 comments give 2 rows, 1 comment gives 1 row and 0 comments give none.
        if (mEntityList.size() > 1) {
            return 2;
        }
        return mEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as the view type, position 0 gets the exercise layout and position 1,
        // the only later one under the cap, gets the default layout with the link.
        return position;
    }

    public class VirtualViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message;

        public VirtualViewHolder(@NonNull View view) {
            super(view);
            tv_message = view.findViewById(R.id.tv_message);
        }

        public void setData(int position) {
            // A null member name still leaves the separator in front, so a comment "hello" shows
            // as " : hello".
            if (mEntityList.get(position).getMbrName() == null) {
                tv_message.setText(" : " + mEntityList.get(position).getContent());
            } else {
                tv_message.setText(mEntityList.get(position).getMbrName() + " : " + mEntityList.get(position).getContent());
            }
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_message;
        public TextView tv_default;

        public DefaultViewHolder(@NonNull View view) {
            super(view);
            tv_message = view.findViewById(R.id.tv_message);
            tv_default = view.findViewById(R.id.tv_default);

        }

        public void setData(int position) {
            if (mEntityList.get(position).getMbrName() == null) {
                tv_message.setText(" : " + mEntityList.get(position).getContent());
            } else {
                tv_message.setText(mEntityList.get(position).getMbrName() + " : " + mEntityList.get(position).getContent());
            }
            tv_default.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Reports the click to the GrowingIO SDK before the click is handled.
                    VdsAgent.onClick(this, view);
                    Intent intent =new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data",mtrends);
                    intent.putExtras(bundle);
                    intent.setClass(mContext,HealthilyParticularsActivity.class);
                    mContext.startActivity(intent);
                }

            });
        }
    }




}
