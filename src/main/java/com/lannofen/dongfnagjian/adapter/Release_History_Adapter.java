/*
 * Shows a list of posts, each row with author, share time, folded text, a 3-column image grid or a
 * video cover, a preview of comments, a like button and a delete button. All row binding happens
 * in ViewHolder.setData, which reads dataList at the bound position, including when a click
 * listener fires later. A like bumps the shown count before its request goes out and restores it
 * if the request fails. A delete goes from the delete button through shopingShowDialog to
 * pushIssue, which removes the row by id once the server answers and then posts a HealthilyEvent.
 */
package com.lannofen.dongfnagjian.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ActivityTikTok;
import com.lannofen.dongfnagjian.activity.HealthilyParticularsActivity;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.HealthilyEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.FolderTextView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * Holds the list by reference: setData swaps it, while addData, likes and deletes change the list
 * the caller passed in.
 */
public class Release_History_Adapter extends RecyclerView.Adapter<Release_History_Adapter.ViewHolder> {
    private List<TrendsInMomentsBean> dataList;
    /**
     * Kept as an Activity because the dialog and startActivity need one; the constructor's cast
     * throws ClassCastException for any other Context.
     */
    private Activity mcontext;
    private RequestOptions options;
    /**
     * Supplies the "telephone" value that like and delete requests send as "mobile", or an empty
     * string when none is stored.
     */
    private AppPreferences mappPreferences;

    public Release_History_Adapter(Context context, List<TrendsInMomentsBean> dataList, AppPreferences mappPreferences) {
        this.mcontext = (Activity) context;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;

        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)//占位符
                .fallback(R.mipmap.ceshi_pic_icon)//空数据处
                .error(R.mipmap.ceshi_pic_icon);//加载错误
    }
    public void setData(List<TrendsInMomentsBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    /**
     * Appends into the current list, so that list must allow adding; a fixed-size list from
     * setData makes addAll throw UnsupportedOperationException.
     */
    public void addData(List<TrendsInMomentsBean> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mcontext).inflate(R.layout.fragment_healthily_adapter_item_history, null, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All binding is in the holder, so a recycled holder gets every view reset there.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // 删除提示框
    public void shopingShowDialog(String contents, final String healid, int position) {
        DialogPopup dialog;
        dialog = new DialogPopup(mcontext);
        // Only the confirm button sends the delete request; cancel closes the dialog and leaves
        // the row in place.
        dialog.setContent(contents)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setdialog_title("")
                .setClickListener(new DialogPopup.ViewClickListener() {
                    @Override
                    public void confirm(View view) {
                        pushIssue(healid,position);
                    }

                    @Override
                    public void cancel(View view) {
                    }
                })
                .showPopupWindow();
    }

    public void pushIssue(String healid, int position) {
        RequestParams params = new RequestParams();
        params.put("mobile", mappPreferences.getString("telephone",""));
        params.put("heal_id", healid);
        // Sends the stored phone number and the post id to the delete endpoint, with "删除中..." as
        // the text shown while it runs.
        Http.postTempJson(Http.DELHEAL,"", params, new MyTextAsyncResponseHandler(mcontext, "删除中...") {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Removes the row whose id matches, since positions may have shifted since binding.
                for (int i = 0; i < dataList.size(); i++) {
                    // The id is compared as a string because the click handler turned it into one
                    // with String.valueOf; if nothing matches, the list is left as it is but is
                    // still refreshed.
                    if (String.valueOf(dataList.get(i).getHealthId()).equals(healid)) {
                        dataList.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
                // Other screens that listen on the event bus are told about the deletion so they
                // can reload.
                EventBusUtils.post(new HealthilyEvent());
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure no row is removed, so the post stays shown.
                super.onFailure(error);
            }
        });

    }


    /**
     * Views are looked up once per holder; setData then rebinds them for each position the holder
     * is reused for.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private CircleImageView iv_icon;
        private TextView tv_name;
        private TextView tv_times;
        private FolderTextView tv_content;
        private RecyclerView gridview;
        private RoundAngleImageView poster;
        private RelativeLayout rl_photo;
        private RelativeLayout rv_video;
        private TextView tv_follow;
        private TextView tv_comment;
        private ImageView iv_attention;
        private LinearLayout ll_zhuanhua;
        private RecyclerView rv_comment;
        private LinearLayout ll_dianzhan;
        private TextView tv_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            //删除
            tv_delete = itemView.findViewById(R.id.tv_delete);
            iv_attention = itemView.findViewById(R.id.iv_attention);
            tv_follow = itemView.findViewById(R.id.tv_follow);
            rv_video = itemView.findViewById(R.id.rv_video);
            poster =itemView.findViewById(R.id.poster);
            // 图片
            rl_photo = itemView.findViewById(R.id.rl_photo);
            tv_times = itemView.findViewById(R.id.tv_times);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_icon =  itemView.findViewById(R.id.iv_icon);
            gridview = itemView.findViewById(R.id.gridview);
            rv_comment = itemView.findViewById(R.id.rv_comment);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            // 点赞
            ll_dianzhan = itemView.findViewById(R.id.ll_dianzhan);
            // 跳详情
            ll_zhuanhua = itemView.findViewById(R.id.ll_zhuanhua);
        }
        /**
         * The final position is captured by every listener set here, and each listener looks up
         * dataList.get(position) when clicked, not at bind time.
         */
        public void setData(final int position) {
            // 自定义展开收起特效
            tv_content.setForbidFold(true); // 是否禁止 展开收起 功能
            // Text past two lines is folded behind the "查看更多" label.
            tv_content.setFoldLine(2); // 设置折叠的行数
            tv_content.setEllipsize("...");
            tv_content.setUnfoldText(" 查看更多");
            tv_content.setFoldColor(Color.parseColor("#FFB9AAFF"));
            tv_times.setText(dataList.get(position).getCreateTime() + "分享");
            // tv_comment shows the like count, the same value the like button increments.
            tv_comment.setText(dataList.get(position).getCountPoint()+"");
            // 点赞
            ll_dianzhan.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The count goes up locally before the request and is rolled back on
                    // failure. The like area is off until the answer comes.
                    int countPoint = dataList.get(position).getCountPoint() + 1;
                    ll_dianzhan.setEnabled(false);
                    tv_comment.setText(countPoint+"");
                    dataList.get(position).setCountPoint(countPoint);
                    RequestParams params = new RequestParams();
                    params.put("heal_id", dataList.get(position).getHealthId());
                    params.put("mobile", mappPreferences.getString("telephone",""));
                    // The request carries the post id and phone number; the handler gets an empty
                    // progress text.
                    Http.postTempJson(Http.ADDNUM, "", params, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            ll_dianzhan.setEnabled(true);
                            // Only a successful like switches the icon to the liked image; the
                            // area is enabled again on both outcomes.
                            iv_attention.setBackgroundResource(R.mipmap.jiangkang_22);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            // Undoes the local bump: a count of 7 was shown as 8 on click and goes
                            // back to 7 here.
                            dataList.get(position).setCountPoint(countPoint - 1);
                            tv_comment.setText((countPoint - 1) + "");
                            ll_dianzhan.setEnabled(true);
                        }
                    });
                    //点赞动画
                    Animation anim = AnimationUtils.loadAnimation(mcontext, R.anim.dianzan_scale);
                    // The scale animation starts at once, whatever the request later returns.
                    iv_attention.startAnimation(anim);
                }
            });
            // 跳详情
            ll_zhuanhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //页面跳转
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The detail screen gets the whole post as a Serializable under the key
                    // "data".
                    bundle.putSerializable("data", (Serializable) dataList.get(position));
                    intent.putExtras(bundle);
                    intent.setClass(mcontext, HealthilyParticularsActivity.class);
                    mcontext.startActivity(intent);
                }
            });
            // tv_follow shows the comment count.
            tv_follow.setText(dataList.get(position).getCountComment()+"");
            // isVd picks the media area: 1 shows images, 2 shows a video cover, and any other
            // value hides both.
            if (dataList.get(position).getIsVd() == 1) {  //图片
                rv_video.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_video, View.GONE);
                gridview.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(gridview, View.VISIBLE);
                TrendsInMomentsBean trendsInMomentsBean = dataList.get(position);
                // hmsImg
                ArrayList<String> hmsImg = dataList.get(position).getHmsImg() != null
                        ? new ArrayList<>(Arrays.asList(dataList.get(position).getHmsImg().split(",")))
                        : new ArrayList<>();
                // hmsImg is a comma-separated list of URLs, so "a,b,c" gives three cells; an empty
                // value hides the photo area instead.
                if (dataList.get(position).getHmsImg()!=null&&dataList.get(position).getHmsImg().length()>0){
                    rl_photo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_photo, View.VISIBLE);
                    ManCirclePhotoViewRVAdapter rvAdapter = new ManCirclePhotoViewRVAdapter(mcontext,hmsImg);
                    gridview.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(gridview, View.VISIBLE);
                    // Three columns, so five images take two rows.
                    GridLayoutManager layoutManager = new GridLayoutManager(mcontext, 3);
                    gridview.setLayoutManager(layoutManager);
                    gridview.setAdapter(rvAdapter);
                }else {
                    rl_photo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_photo, View.GONE);
                }
            } else if (dataList.get(position).getIsVd() == 2) { //视频
                rv_video.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_video, View.VISIBLE);
                gridview.setVisibility(View.GONE);
                // Glide then draws the cover from the video URL; frame takes microseconds, so
                // 1000000 asks for the frame at one second, center-cropped.
                VdsAgent.onSetViewVisibility(gridview, View.GONE);
                // 封面
                Glide.with(mcontext)
                        .load(dataList.get(position).getHmsVideo())
                        .apply(
                                new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop()
                                        .error(R.mipmap.jiazai_21)
                                        .placeholder(R.mipmap.jiazai_21))
                        .into(poster);
                // The player screen gets each field as its own extra, with the like count sent as
                // a string under "num".
                rv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();
                        intent.putExtra("head", dataList.get(position).getAvatar());
                        intent.putExtra("img", dataList.get(position).getHmsVideo());
                        intent.putExtra("num", dataList.get(position).getCountPoint()+"");
                        intent.putExtra("Nickname", dataList.get(position).getNickname());
                        intent.putExtra("Content", dataList.get(position).getContent());
                        intent.putExtra("Heal_id", dataList.get(position).getHealthId());
                        intent.putExtra("User_id", dataList.get(position).getMbrId());
                        intent.putExtra("Comment", dataList.get(position).getCountComment());
                        intent.setClass(mcontext, ActivityTikTok.class);
                        mcontext.startActivity(intent);
                    }
                });
            } else {
                rv_video.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_video, View.GONE);
                gridview.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(gridview, View.GONE);
            }
            // A null or empty name shows as blank.
            if(TextUtils.isEmpty(dataList.get(position).getMbrName())){
                tv_name.setText("");
            }else{
                tv_name.setText(dataList.get(position).getMbrName()+"");
            }
            tv_content.setText(dataList.get(position).getContent());
            // The same image stands in both while the avatar loads and when it fails.
            Picasso.get().load(dataList.get(position).getAvatarUrl()).
                    error(R.mipmap.jiazai_21)
                    .placeholder(R.mipmap.jiazai_21).into(iv_icon);
            // With no comment data the adapter is cleared, so a reused holder does not keep
            // showing the last post's comments.
            if (dataList.get(position).getHcommentMiniVo() != null){
                LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                rv_comment.setLayoutManager(layoutManager);
                AllFragmentRVItemAdapter allFragmentRVItemAdapter = new AllFragmentRVItemAdapter(mcontext,dataList.get(position).getHcommentMiniVo(),dataList.get(position));
                rv_comment.setAdapter(allFragmentRVItemAdapter);
            } else {
                rv_comment.setAdapter(null);
            }
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The post id goes as a string so that pushIssue can match it against the
                    // list.
                    shopingShowDialog("您确认删除此条发布信息？", String.valueOf(dataList.get(position).getHealthId()), position);
                }
            });
        }
    }
}
