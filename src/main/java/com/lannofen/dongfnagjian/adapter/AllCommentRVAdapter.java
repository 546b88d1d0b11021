/*
 * Lists product comments. Each row shows the commenter's avatar, name, text, spec key name and
 * creation time, followed by either the comment's images or a video poster. setData swaps in a new
 * list and addData appends to the current one, and both redraw the whole list. The image branch
 * fills a nested RecyclerView through AllcommentRvItemAdapter, spaced by SpaceItemDecoration. The
 * video branch loads a still frame with Glide and opens ActivityTikTok on tap.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ActivityTikTok;
import com.lannofen.dongfnagjian.bean.CommentDetailsBean;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class AllCommentRVAdapter extends RecyclerView.Adapter<AllCommentRVAdapter.ViewHolder> {
    private List<CommentDetailsBean.CommentDetailsBeanDetail> mlist;
    private Context mcontext;
    private AppPreferences mappPreferences;

    public AllCommentRVAdapter(Context context, List<CommentDetailsBean.CommentDetailsBeanDetail> list, AppPreferences appPreferences) {
        this.mlist = list;
        this.mcontext = context;
        this.mappPreferences = appPreferences;
    }

    public void setData(List<CommentDetailsBean.CommentDetailsBeanDetail> list) {
        this.mlist = list;
        notifyDataSetChanged();
    }


    /**
     * Appends into the list object the adapter holds, which is the caller's own list from the
     * constructor or setData. That list must therefore be mutable, and the caller sees the added
     * items too.
     */
    public void addData(List<CommentDetailsBean.CommentDetailsBeanDetail> list) {
        mlist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.all_comment_rv_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_comment;
        private CircleImageView iv_icon;
        private TextView tv_comment_phone, tv_comment_content, tv_createtime,comment_guige_tv,comment_time_tv;
        private RelativeLayout rv_comment_pic;
        private RoundAngleImageView poster;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_comment = itemView.findViewById(R.id.rv_comment);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_comment_phone = itemView.findViewById(R.id.tv_comment_phone);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            tv_createtime = itemView.findViewById(R.id.tv_createtime);
            rv_comment_pic = itemView.findViewById(R.id.rv_video);
            poster = itemView.findViewById(R.id.poster);
            comment_guige_tv=itemView.findViewById(R.id.comment_guige_tv);
            comment_time_tv=itemView.findViewById(R.id.comment_time_tv);
        }


        public void setData(int position) {
            // Picasso shows jiazai_21 until the avatar finishes loading.
            Picasso.get().load(mlist.get(position).getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            tv_comment_phone.setText(mlist.get(position).getMbrName());
            tv_comment_content.setText(mlist.get(position).getContent());
            // tv_createtime and comment_time_tv both receive the creation time string exactly as
            // the bean holds it, with no formatting.
            tv_createtime.setText(mlist.get(position).getCreateTime());
            comment_guige_tv.setText(mlist.get(position).getKeyName());
            comment_time_tv.setText(mlist.get(position).getCreateTime());

            // Images take priority over video: a comment with both a non-empty cmtImg and a
            // cmtVideo shows only its images, and a comment with neither hides both areas.
            if (!TextUtils.isEmpty(mlist.get(position).getCmtImg())) {
                rv_comment.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_comment, View.VISIBLE);
                rv_comment_pic.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_comment_pic, View.GONE);
                // This two-column staggered manager refuses vertical scrolling, so the nested list
                // never scrolls inside the outer one. It stays in use only for a single image,
                // because a comma in cmtImg replaces it below.
                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_comment.setLayoutManager(gridLayoutManager);
                // Example: "a.jpg,b.jpg,c.jpg" splits into three URLs laid out in a three-column
                // grid, while "a.jpg" becomes a one-element array in the staggered layout.
                if (mlist.get(position).getCmtImg().contains(",")) {
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mcontext, 3);
                    rv_comment.setLayoutManager(layoutManager);
                    // 复用的item已有分割线时不再重复添加
                    if (rv_comment.getItemDecorationCount() == 0) {
                        rv_comment.addItemDecoration(new SpaceItemDecoration(10));
                    }
                    // A fresh item adapter is made on every bind, so a recycled row never keeps
                    // the previous comment's images.
                    AllcommentRvItemAdapter commentRvItemAdapter = new AllcommentRvItemAdapter(mcontext, mlist.get(position).getCmtImg().split(","), mappPreferences);
                    rv_comment.setAdapter(commentRvItemAdapter);
                } else {
                    String[] str = new String[1];
                    str[0] = mlist.get(position).getCmtImg();
                    AllcommentRvItemAdapter commentRvItemAdapter = new AllcommentRvItemAdapter(mcontext, str, mappPreferences);
                    rv_comment.setAdapter(commentRvItemAdapter);
                }
                rv_comment.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_comment, View.VISIBLE);
            } else if (!TextUtils.isEmpty(mlist.get(position).getCmtVideo())) {
                rv_comment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_comment, View.GONE);
                rv_comment_pic.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_comment_pic, View.VISIBLE);
                // Glide's frame option is in microseconds, so 1000000 takes the frame one second
                // into the video as the poster. jiazai_21 covers both the loading and the failed
                // state.
                Glide.with(mcontext)
                        .load(mlist.get(position).getCmtVideo())
                        .apply(new RequestOptions()
                                .frame(1000000)
                                .centerCrop()
                                .error(R.mipmap.jiazai_21)
                                .placeholder(R.mipmap.jiazai_21))
                        .into(poster);
                rv_comment_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The extras pass the avatar URL, video URL, member name and member id to
                        // ActivityTikTok under the keys head, img, Nickname and User_id.
                        Intent intent = new Intent();
                        intent.putExtra("head", mlist.get(position).getAvatarUrl());
                        intent.putExtra("img", mlist.get(position).getCmtVideo());
                        intent.putExtra("Nickname", mlist.get(position).getMbrName());
                        intent.putExtra("User_id", mlist.get(position).getMbrId());
                        intent.setClass(mcontext, ActivityTikTok.class);
                        mcontext.startActivity(intent);
                    }
                });
            } else {
                rv_comment.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_comment, View.GONE);
                rv_comment_pic.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_comment_pic, View.GONE);
            }
        }
    }

    /**
     * 分割线
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, applied to the left and bottom of each cell.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //竖直方向的间距
            outRect.left = space;
            outRect.bottom = space;
            //这不不加的话，第一列也会有间距
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                // Positions divisible by 3 start a row only in a three-column grid, so this rule
                // matches the GridLayoutManager with 3 spans used above. With a space of 10,
                // positions 0, 3 and 6 get a left gap of 0, positions 1, 2, 4 and 5 get 10, and
                // every cell gets 10 below.
                outRect.left = 0;
            }
        }

    }

}
