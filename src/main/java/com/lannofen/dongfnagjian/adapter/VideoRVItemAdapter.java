/*
 * Builds a vertical list of video groups, where each row shows a group name above its own
 * horizontal RecyclerView of videos. Binding a row creates a new horizontal LinearLayoutManager
 * and a VideoRVItemChildAdapter over that group's getSrcVideoVoList. It hands down the shared
 * click listener and the row's position. That position lets a tap inside a nested list report both
 * which group and which video was chosen.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.VideoDescriptionBean;
import com.lannofen.dongfnagjian.listener.RecyclerviewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class VideoRVItemAdapter extends RecyclerView.Adapter<VideoRVItemAdapter.ViewHolder> {
    private Activity mcontext;
    public ArrayList<VideoDescriptionBean.VideoDescriptionItem> beanList;
    private AppPreferences mappPreferences;
    private RecyclerviewItemClickListener itemClickListener;
    public VideoRVItemAdapter(Context context,  List<VideoDescriptionBean.VideoDescriptionItem> list, AppPreferences appPreferences, RecyclerviewItemClickListener itemClickListener) {
        // Both casts throw ClassCastException unless the caller passes an Activity and an
        // ArrayList.
        this.mcontext = (Activity)context;
        this.mappPreferences = appPreferences;
        this.itemClickListener=itemClickListener;
        this.beanList= (ArrayList<VideoDescriptionBean.VideoDescriptionItem>) list;
    }
    @Override
    public VideoRVItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_rv_layout, parent, false);
        return new VideoRVItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoRVItemAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The list from the constructor must be non-null; its size is the number of groups shown.
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_video_item;
        TextView tv_title;
        public ViewHolder(View itemView) {
            super(itemView);
            rv_video_item = itemView.findViewById(R.id.rv_video_item);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
        public void setData(int position) {
            tv_title.setText(beanList.get(position).getName());
            // A new manager and child adapter are made on every bind, since a recycled row may now
            // show a different group.
            LinearLayoutManager layoutManager=new LinearLayoutManager(mcontext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The outer position becomes the child adapter's topPosition, which comes back as the
            // first argument of OnItemClickListener.
            VideoRVItemChildAdapter videoRVItemChildAdapter=new VideoRVItemChildAdapter(mcontext,beanList.get(position).getSrcVideoVoList(),mappPreferences,position,itemClickListener);
            rv_video_item.setLayoutManager(layoutManager);
            rv_video_item.setAdapter(videoRVItemChildAdapter);
        }
    }
}
