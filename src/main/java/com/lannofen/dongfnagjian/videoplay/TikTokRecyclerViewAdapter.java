/*
 * Binds each RandVideoBean in the list to one full-page row, holding the caller's list by
 * reference, so count changes made here are visible to the caller. On every bind the row's player,
 * avatar, like count, comment count, content and nickname are filled, and click listeners are
 * attached to the comment and like containers. A comment click opens HealthilyParticularsActivity
 * for that item. A like click raises the count in the view and in the bean at once, posts
 * Http.ADDNUM with the item's heal_id and the stored telephone, and swaps the star icon only when
 * that post succeeds.
 */
package com.lannofen.dongfnagjian.videoplay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.HealthilyParticularsActivity;
import com.lannofen.dongfnagjian.bean.RandVideoBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {

    public static final String TAG = "AdapterTikTokRecyclerView";

    private List<RandVideoBean> mlist;
    private Context context;
    private AppPreferences mappPreferences;


    int[] videoIndexs = new int[]{
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9
    };


    /**
     * The list is not copied, so getItemCount reads its current size on every call, and the caller
     * must notify the adapter after changing it.
     */
    public TikTokRecyclerViewAdapter(Context context, List<RandVideoBean> list, AppPreferences appPreferences) {
        mlist = list;
        mappPreferences=appPreferences;
        this.context=context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent with attachToRoot false so the row gets the parent's layout params,
        // while RecyclerView still does the attaching itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.i(TAG, "onBindViewHolder [" + holder.jzvdStd.hashCode() + "] position=" + position);
        // Hands the item's getImg value to the player with an empty title and a 0 final argument.
        holder.jzvdStd.setUp(mlist.get(position).getImg(), "", 0);
        Picasso.get().load(mlist.get(position).getHead()).placeholder(R.mipmap.jiazai_21).into(holder.iv_icon);
        // getNum is a String here; the like handler below parses it as a long.
        holder.tv_zan.setText(mlist.get(position).getNum());
        // A null or empty comment count shows as "0" rather than blank.
        if (TextUtils.isEmpty(mlist.get(position).getCommentnum())){
            holder.tv_comment.setText("0");
        }else{
            holder.tv_comment.setText(mlist.get(position).getCommentnum());
        }
        // Both containers are set GONE on every bind, so their listeners are registered but cannot
        // receive taps while hidden; the VdsAgent call reports the same visibility change to
        // GrowingIO.
        holder.ll_comment.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.ll_comment, View.GONE);
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent();
                // The listener captures the position from bind time, so it reads whatever item
                // sits at that index when it is clicked.
                intent.putExtra("heal_id",mlist.get(position).getHeal_id());
                intent.putExtra("user_id",mlist.get(position).getUser_id());
                intent.setClass(context,HealthilyParticularsActivity.class);
                context.startActivity(intent);
            }
        });
        holder.ll_zan.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.ll_zan, View.GONE);
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Long.parseLong throws NumberFormatException if the stored count is null, empty
                // or not numeric. A count of "12", for example, becomes 13 in both the text view
                // and the bean before the request is even sent.
                Long nun=Long.parseLong(mlist.get(position).getNum());
                Long num=nun+1;
                holder.tv_zan.setText(num+"");
                mlist.get(position).setNum(num+"");
                RequestParams params = new RequestParams();
                params.put("heal_id", mlist.get(position).getHeal_id());
                // The phone number comes from AppPreferences under "telephone" and defaults to an
                // empty string when absent.
                params.put("mobile",mappPreferences.getString("telephone",""));
                Http.postTempJson(Http.ADDNUM, "", params, new MyTextAsyncResponseHandler(context, "") {
                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);
                        // The star icon changes only on success, and onFailure leaves the already
                        // raised count in place.
                        holder.iv_zan.setBackgroundResource(R.mipmap.tiktok_star_selected);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
                // The scale animation starts right away, without waiting for the request to
                // finish.
                Animation zoomIn = AnimationUtils.loadAnimation(context, R.anim.dianzan_scale);
                holder.iv_zan.startAnimation(zoomIn);
            }
        });
        holder.tv_content.setText(mlist.get(position).getContent());
        holder.tv_nickname.setText(mlist.get(position).getNickname());
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Caches the row's child views once per inflated item so binds avoid repeated findViewById
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder  {
        JzvdStdTikTok jzvdStd;
        private TextView tv_content;
        private TextView tv_comment;
        private LinearLayout ll_comment;
        private TextView tv_zan;
        private ImageView iv_zan;
        private LinearLayout ll_zan;
        private CircleImageView iv_icon;
        private TextView tv_nickname;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            jzvdStd = itemView.findViewById(R.id.videoplayer);
            iv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

}
