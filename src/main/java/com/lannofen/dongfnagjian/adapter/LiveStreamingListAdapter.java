/*
 * Shows a list of live rooms, one row per entry in the list. Each bind loads the anchor avatar
 * with Glide, sets the showing text and fills a nested three-column goods grid driven by
 * LiveStreamingListCommodityAdapter. Tapping the row packs the room, anchor and member data into
 * an Intent for TCAudienceActivity, but starts it only when the room's showing value is "1". The
 * shared AppPreferences is passed down to every goods grid and read for "mbrId" on each tap.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.LiveStreamingListBean;
import com.lannofen.dongfnagjian.tencentlive.xiaozhibo.audience.TCAudienceActivity;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.PressLikeView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class LiveStreamingListAdapter extends RecyclerView.Adapter<LiveStreamingListAdapter.ViewHolder> {

    private Context mcontext;//上下文
    private List<LiveStreamingListBean.LiveStreamingList> dataList;//数据源
    /**
     * Passed into each nested goods adapter, and read for the stored "mbrId" when a row is opened.
     */
    private AppPreferences mappPreferences;

    public LiveStreamingListAdapter(Activity mcontext, List<LiveStreamingListBean.LiveStreamingList> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }


    /**
     * Swaps in a whole new list and redraws every row. Passing null is allowed, because
     * getItemCount then reports 0 rows.
     */
    public void setData(List<LiveStreamingListBean.LiveStreamingList> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row's layout params resolve against it. attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.live_streaming_rv_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder looks up its own row with getLayoutPosition instead of using the position
        // argument.
        holder.setData();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;//主播名称
        private TextView tv_show;
        private ImageView iv_status;//直播状态GIF
        private RecyclerView rv_commodity;
        public LinearLayout ll_commodity;
        private RoundAngleImageView2 pic;
        private ImageView iv_zan;
        private PressLikeView like;
        private CircleImageView iv_icon_avatar;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_show = view.findViewById(R.id.tv_show);
            iv_status = view.findViewById(R.id.iv_status);
            rv_commodity = view.findViewById(R.id.rv_commodity);
            ll_commodity = view.findViewById(R.id.ll_commodity);
            pic = view.findViewById(R.id.pic);
            iv_zan = view.findViewById(R.id.iv_zan);
            like = view.findViewById(R.id.like);
            iv_icon_avatar = view.findViewById(R.id.iv_icon_avatar);
        }

        public void setData() {

            // The row's item is read again from the current dataList at the holder's layout
            // position. The click listener below captures this object, so a tap always uses the
            // item bound here.
            LiveStreamingListBean.LiveStreamingList streamingList = dataList.get(getLayoutPosition());

            // DiskCacheStrategy.RESOURCE keeps only the decoded resource on disk. All three image
            // loads below share this option.
            RequestOptions option = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // Without an anchor, the avatar, cover and name views are cleared.
            if (streamingList.getAnchor() != null) {
                Glide.with(mcontext).load(streamingList.getAnchor().getAvatar())
                        .apply(option)
                        .into(iv_icon_avatar);
                // The avatar address also serves as the large cover image, so the same URL is
                // loaded twice.
                Glide.with(mcontext).load(streamingList.getAnchor().getAvatar())
                        .apply(option)
                        .into(pic);
                tv_name.setText(streamingList.getAnchor().getNickName());
            } else {
                Glide.with(mcontext).clear(iv_icon_avatar);
                Glide.with(mcontext).clear(pic);
                tv_name.setText("");
            }
            // The ongoing-live GIF is loaded again on every bind, whatever the room's state is.
            Glide.with(mcontext).load(R.mipmap.underway_live_gif)
                    .apply(option)
                    .into(iv_status);

            tv_show.setText(streamingList.getShowing());

            // Three goods are shown per grid line.
            GridLayoutManager manager = new GridLayoutManager(mcontext, 3);
            // The grid gets a new layout manager and adapter on every bind. When getGoodsList() is
            // null, the grid's adapter is removed.
            if (dataList.size() > 0 && dataList.get(getLayoutPosition()).getGoodsList() != null) {
                LiveStreamingListCommodityAdapter commodityAdapter = new LiveStreamingListCommodityAdapter(
                        (Activity) mcontext, dataList.get(getLayoutPosition()).getGoodsList(), mappPreferences);
                rv_commodity.setLayoutManager(manager);
                rv_commodity.setAdapter(commodityAdapter);
            } else {
                rv_commodity.setAdapter(null);
            }
            // A new listener replaces the old one on each bind, so a recycled row never opens a
            // previous room.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mcontext, TCAudienceActivity.class);
                    intent.putExtra("play_url", streamingList.getPullRtmpUrl());//播放地址
                    intent.putExtra("pusher_id", streamingList.getRoomId());
                    intent.putExtra("heart_count", streamingList.getPointNum());

                    if (streamingList.getAnchor()==null){
                        // With no anchor, a fixed name and a fixed image address are sent so the
                        // audience screen still gets a name, avatar and cover.
                        intent.putExtra("pusher_name", "轻式1号播主");
                        intent.putExtra("pusher_avatar", "https://img.example/avatar/default.png");//主播信息
                        intent.putExtra("cover_pic", "https://img.example/avatar/default.png");
                    }else {
                        intent.putExtra("pusher_name", streamingList.getAnchor().getNickName());//主播信息
                        intent.putExtra("pusher_avatar", streamingList.getAnchor().getAvatar());//主播信息
                        intent.putExtra("cover_pic", streamingList.getAnchor().getAvatar());
                    }
                    intent.putExtra("member_count", streamingList.getShowing());//当前人数
                    intent.putExtra("group_id", streamingList.getRoomNo());
                    intent.putExtra("play_type", "0");//直播类型
                    // Carries the stored member id, or an empty string if "mbrId" was never saved.
                    intent.putExtra("file_id", mappPreferences.getString("mbrId", ""));
                    intent.putExtra("timestamp", streamingList.getOpenTime());
                    intent.putExtra("room_title", streamingList.getTitle());

                    // Only the exact string "1" opens the audience screen. For example, "0" shows
                    // the ended toast and the Intent built above is dropped.
                    if (streamingList.getShowing().equals("1")) {
                        mcontext.startActivity(intent);
                    } else {
                        ToastUtil.error("直播已经结束了");
                    }

                }
            });

            // Tapping the like icon only reports the click to VdsAgent and does nothing else.
            iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }
}
