/*
 * Renders one group's videos as cards in a horizontal RecyclerView, each with a cover image, a
 * title and a badge while the video is playing. Cards are sized from the screen width. A tap
 * passes the group index given at construction, plus the card's own position, to the shared
 * RecyclerviewItemClickListener. VideoRVItemAdapter creates one instance per group row, and
 * mtopPosition is set only in the constructor.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.VideoDescriptionBean;
import com.lannofen.dongfnagjian.listener.RecyclerviewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class VideoRVItemChildAdapter extends RecyclerView.Adapter<VideoRVItemChildAdapter.ViewHolder> {
    private Activity mcontext;
    public ArrayList<VideoDescriptionBean.VideoDescriptionVoList> beanList;
    private RequestOptions options;
    private RecyclerviewItemClickListener clickListener;
    /**
     * Index of the enclosing group row; it is the same for every card in this adapter.
     */
    private int mtopPosition;
    public VideoRVItemChildAdapter(Context context,  List<VideoDescriptionBean.VideoDescriptionVoList> list, AppPreferences appPreferences,int topPosition,RecyclerviewItemClickListener clickListener) {
        this.mcontext = (Activity)context;
      this.clickListener=clickListener;
      this.mtopPosition=topPosition;
        // Throws ClassCastException unless the list is an ArrayList; the AppPreferences argument
        // is not stored.
        this.beanList= (ArrayList<VideoDescriptionBean.VideoDescriptionVoList>) list;
        // One drawable covers the placeholder, null-model fallback and load-error cases for every
        // cover.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from( parent.getContext()).inflate(R.layout.video_rv_child_layout,null,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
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
        private ImageView iv_icon;
        private TextView  tv_content;
        RelativeLayout rl_item;
        TextView tv_underway;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon=itemView.findViewById(R.id.iv_icon);
            tv_content=itemView.findViewById(R.id.tv_content);
            rl_item=itemView.findViewById(R.id.rl_item);
            tv_underway=itemView.findViewById(R.id.tv_underway);
        }

        public void setData(int position) {
            tv_content.setText(beanList.get(position).getVdName());
            Glide.with(mcontext).load(beanList.get(position).getCoverPic()).
                    apply(options).into(iv_icon);
            DisplayMetrics dm = new DisplayMetrics();
            mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_item.getLayoutParams();
            // Integer division runs first: a 1080-pixel screen gives 1080/5=216, times 2 is 432,
            // and a 1082-pixel screen also gives 432. The cast needs rl_item's layout params to be
            // LinearLayout params.
            param.width=dm.widthPixels/5*2;
            rl_item.setLayoutParams(param);
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reports the position captured at this bind, together with the group index.
                    clickListener.OnItemClickListener(mtopPosition,position);
                }
            });
            // Both branches set visibility, so a recycled card never keeps a badge from an earlier
            // video; each change is also reported to VdsAgent.
            if (beanList.get(position).isPlay()){
           tv_underway.setVisibility(View.VISIBLE);
           VdsAgent.onSetViewVisibility(tv_underway, View.VISIBLE);
            }else {
          tv_underway.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(tv_underway, View.GONE);
            }
        }
    }
}
