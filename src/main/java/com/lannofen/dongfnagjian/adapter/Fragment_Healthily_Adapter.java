/*
 * Binds a list of TrendsInMomentsBean posts into a RecyclerView feed. Each row shows the author,
 * time, folding text, like count and like state, comment count, either an image grid or a video
 * cover, and a nested comment list. onCreateViewHolder inflates the row, and onBindViewHolder
 * passes the position to ViewHolder.setData, which reads dataList at that position for every view
 * and wires the click listeners. Tapping the like area changes the count at once, posts to
 * Http.ADDNUM, then flips pointStatus on success or restores the count on failure. The block
 * action posts to Http.HEALTHPINGBI and removes the post when the reply has code "200" and
 * non-null data.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ActivityTikTok;
import com.lannofen.dongfnagjian.activity.HealthilyParticularsActivity;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.FolderTextView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class Fragment_Healthily_Adapter extends RecyclerView.Adapter<Fragment_Healthily_Adapter.ViewHolder> {

    private Context mcontext;
    /**
     * Every bind and every listener reads this list. setData stores the caller's reference,
     * addData appends into it and the block handler removes from it, so the caller's list is
     * changed too.
     */
    private List<TrendsInMomentsBean> dataList;
    /**
     * Source of "mbrId" for both requests; it falls back to "" when nothing is stored.
     */
    private AppPreferences mappPreferences;

    //设置数据
    public void setData(List<TrendsInMomentsBean> dataList) {
        // Keeps the given reference without copying, then rebinds every visible row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    //添加数据
    public void addData(List<TrendsInMomentsBean> dataList) {
        // Appends into the list held now, so that list must be non-null and growable; a fixed-size
        // list such as one from Arrays.asList throws UnsupportedOperationException here.
        this.dataList.addAll(dataList);

        // Refreshes the whole list rather than only the inserted range, so every visible row is
        // bound again.
        notifyDataSetChanged();
    }

    //初始化
    public Fragment_Healthily_Adapter(Context mcontext, List<TrendsInMomentsBean> dataList, AppPreferences appPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = appPreferences;
    }

    /**
     * Looks up the row's views once per inflated view; setData rebinds them for whatever position
     * the holder is recycled into.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //gif图片
        private ImageView iv_gif;
        //点赞区域
        private LinearLayout ll_dianzhan;
        //评论数量
        private TextView tv_follow;
        //视频封面
        private RoundAngleImageView poster;
        //视频
        private RelativeLayout rv_video;
        //视频，图片
        private RelativeLayout rl_photo;
        //时间
        private TextView tv_times;
        //昵称
        private TextView tv_name;
        //内容
        private FolderTextView tv_content;
        //头像
        private CircleImageView iv_icon;
        //图片，gridview
        private RecyclerView gridview;
        //行
        private RelativeLayout rl_item;
        //点赞
        private ImageView iv_attention;
        //点赞数量
        private TextView tv_comment;
        //评论内容
        private RecyclerView rv_comment;
        //屏蔽
        private TextView tv_pingbi;


        /**
         * Each id must exist in fragment_healthily_adapter_item, or the field stays null and
         * setData fails with a NullPointerException when it first uses it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //gif图片
            iv_gif = itemView.findViewById(R.id.iv_gif);
            //评论数量
            tv_follow = itemView.findViewById(R.id.tv_follow);
            //视频封面
            poster = itemView.findViewById(R.id.poster);
            //视频
            rv_video = itemView.findViewById(R.id.rv_video);
            //视频，图片
            rl_photo = itemView.findViewById(R.id.rl_photo);
            //时间
            tv_times = itemView.findViewById(R.id.tv_times);
            //昵称
            tv_name = itemView.findViewById(R.id.tv_name);
            //内容
            tv_content = itemView.findViewById(R.id.tv_content);
            //头像
            iv_icon = itemView.findViewById(R.id.iv_icon);
            //行
            rl_item = itemView.findViewById(R.id.rl_item);
            //图片
            gridview = itemView.findViewById(R.id.gridview);
            //评论
            rv_comment = itemView.findViewById(R.id.rv_comment);
            //点赞
            iv_attention = itemView.findViewById(R.id.iv_attention);
            //点赞数量
            tv_comment = itemView.findViewById(R.id.tv_comment);
            //屏蔽
            tv_pingbi = itemView.findViewById(R.id.tv_pingbi);
            //点赞区域
            ll_dianzhan = itemView.findViewById(R.id.ll_dianzhan);
        }

        /**
         * Sets visibility, text and listeners on every bind, because a recycled holder still
         * carries the previous row's state. The listeners capture position as a final int and read
         * dataList through it when clicked.
         */
        public void setData(final int position) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The same static rank image is loaded on each bind; DiskCacheStrategy.RESOURCE caches
            // the decoded result on disk.
            Glide.with(mcontext).load(R.mipmap.rank_vip).apply(options).into(iv_gif);

            //内容
            tv_content.setForbidFold(false);  // 是否禁止收起
            tv_content.setFoldLine(2);        // 收起时显示的行数
            tv_content.setEllipsize("...");   // 替换结尾显示的省略号
            tv_content.setUnfoldText(" 全部");  // 展开全文的文字
            tv_content.setFoldColor(Color.parseColor("#637796"));       // 文字颜色
            //时间
            tv_times.setText(dataList.get(position).getCreateTime());
            //点赞数量
            tv_comment.setText(dataList.get(position).getCountPoint() + "");
            // Only pointStatus 1 counts as liked; any other value shows the unliked icon.
            if (dataList.get(position).getPointStatus() == 1) {
                //已点赞
                iv_attention.setBackgroundResource(R.mipmap.jiangkang_22);
            } else {
                //未点赞
                iv_attention.setBackgroundResource(R.mipmap.quanbu_23);
            }
            // The displayed count and the stored count change before the request is sent, but
            // pointStatus and the icon change only after the server answers.
            ll_dianzhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //操作数量
                    final int oldCount = dataList.get(position).getCountPoint();
                    // Example: count 5 with pointStatus 1 gives p = 4, shown at once; if the
                    // request fails, both the text and the bean go back to oldCount 5.
                    int p = oldCount;
                    // Blocks another tap while the request is pending; both callbacks enable the
                    // area again.
                    ll_dianzhan.setEnabled(false);
                    if (dataList.get(position).getPointStatus() == 1) {
                        p--;
                    } else {
                        p++;
                    }
                    //自己改变显示数量
                    tv_comment.setText(p + "");
                    //更新本地数据源
                    dataList.get(position).setCountPoint(p);
                    //调用接口
                    RequestParams requestParams = new RequestParams();
                    /*
                    associateId String	目标ID
                    mbrId String	用户id
                    pointStatus String	点赞状态（0取消点赞；1点赞）
                    pointType String 点赞类型
                     */
                    requestParams.put("associateId", dataList.get(position).getHealthId());
                    requestParams.put("mbrId", mappPreferences.getString("mbrId", ""));
                    // Asks for the opposite of the current state: status 1 sends "0" to remove the
                    // like, any other status sends "1".
                    if (dataList.get(position).getPointStatus() == 1) {
                        //取消点赞
                        requestParams.put("pointStatus", "0");
                    } else {
                        //点赞
                        requestParams.put("pointStatus", "1");
                    }
                    // The like type is always sent as "0" from this feed.
                    requestParams.put("pointType", "0");
                    Http.postTemp(Http.ADDNUM, requestParams, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // Once the tap is enabled again, the next tap reads the status set
                            // below, so the state must change before any further tap.
                            ll_dianzhan.setEnabled(true);
                            //成功
                            if (dataList.get(position).getPointStatus() == 1) {
                                //成功变为取消
                                iv_attention.setBackgroundResource(R.mipmap.quanbu_23);
                                // Only the status and icon change here, because the count was
                                // already updated before the request.
                                dataList.get(position).setPointStatus(0);
                            } else {
                                //成功变为点赞
                                iv_attention.setBackgroundResource(R.mipmap.jiangkang_22);
                                dataList.get(position).setPointStatus(1);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            // Rolls back just the count; pointStatus and the icon were never
                            // changed, so they need no rollback.
                            dataList.get(position).setCountPoint(oldCount);
                            tv_comment.setText(oldCount + "");
                            ll_dianzhan.setEnabled(true);
                        }
                    });
                    //播放动画
                    Animation shake = AnimationUtils.loadAnimation(mcontext, R.anim.dianzan_scale);//加载动画资源文件
                    // The animation plays as soon as the area is tapped, whatever the outcome of
                    // the request.
                    iv_attention.startAnimation(shake); //给组件播放动画效果
                }
            });
            //评论数量显示
            tv_follow.setText(dataList.get(position).getCountComment() + "");


            // isVd 1 selects the image grid, 2 selects the video cover, and any other value hides
            // both.
            if (dataList.get(position).getIsVd() == 1) {
                //有图
                rv_video.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
                // A null or empty hmsImg hides the photo area and gives the grid no new adapter.
                if (dataList.get(position).getHmsImg() != null && dataList.get(position).getHmsImg().length() > 0) {
                    //图片地址以逗号分隔
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(dataList.get(position).getHmsImg().split(",")));
                    rl_photo.setVisibility(View.VISIBLE);
                    ManCirclePhotoViewRVAdapter adapter = new ManCirclePhotoViewRVAdapter(mcontext, list);
                    gridview.setVisibility(View.VISIBLE);
                    // Three columns per row; four images lay out as a row of three and then a row
                    // of one.
                    GridLayoutManager manager = new GridLayoutManager(mcontext, 3);
                    gridview.setLayoutManager(manager);
                    gridview.setAdapter(adapter);
                } else {
                    rl_photo.setVisibility(View.GONE);
                }
            } else if (dataList.get(position).getIsVd() == 2) {
                //视频
                rv_video.setVisibility(View.VISIBLE);
                // Glide's frame option takes microseconds, so the cover is the frame at 1 second;
                // jiazai_21 shows while it loads and if it fails.
                gridview.setVisibility(View.GONE);
                //加载视频帧作为封面，带占位图
                Glide.with(mcontext)
                        .load(dataList.get(position).getHmsVideo())
                        .apply(
                                new RequestOptions()
                                        .frame(1000000)
                                        .centerCrop()
                                        .error(R.mipmap.jiazai_21)
                                        .placeholder(R.mipmap.jiazai_21))
                        .into(poster);
                // num is sent as a String, while Comment keeps the type that getCountComment
                // returns, so ActivityTikTok must read each extra with the matching getter.
                rv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转抖音式视频页
                        /*
                        head头像
                        img视频地址
                        num赞数量
                        Nickname名字
                        Content内容
                        Comment评论数量
                        User_id用户id
                        Heal_id话题id
                         */
                        Intent intent = new Intent();
                        intent.putExtra("head", dataList.get(position).getAvatar());
                        intent.putExtra("img", dataList.get(position).getHmsVideo());
                        intent.putExtra("num", dataList.get(position).getCountPoint() + "");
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
                // Hides both media areas; a click listener set on rv_video by an earlier bind
                // stays attached but cannot be reached while the view is gone.
                rv_video.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
            }
            //行
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bean is cast to Serializable when the row is clicked, so
                    // TrendsInMomentsBean must implement it or the cast throws ClassCastException.
                    bundle.putSerializable("data", (Serializable) dataList.get(position));
                    intent.putExtras(bundle);
                    intent.setClass(mcontext, HealthilyParticularsActivity.class);
                    mcontext.startActivity(intent);
                }
            });

            //昵称
            if (TextUtils.isEmpty(dataList.get(position).getMbrName())) {
                // A null or empty member name shows as blank text.
                tv_name.setText("");
            } else {
                tv_name.setText(dataList.get(position).getMbrName() + "");
            }
            //内容
            tv_content.setText(dataList.get(position).getContent());
            //头像
            Picasso.get().load(dataList.get(position).getAvatarUrl()).error(R.mipmap.jiazai_21).placeholder(R.mipmap.jiazai_21).into(iv_icon);

            //评论
            if (dataList.get(position).getHcommentMiniVo() != null) {
                rv_comment.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_comment.setLayoutManager(layoutManager);
                // Besides the comments, the nested adapter also receives the whole post bean.
                AllFragmentRVItemAdapter manCirclePhotoViewRVAdapter = new AllFragmentRVItemAdapter(mcontext, dataList.get(position).getHcommentMiniVo(), dataList.get(position));
                rv_comment.setAdapter(manCirclePhotoViewRVAdapter);
            } else {
                rv_comment.setVisibility(View.GONE);
            }
            //屏蔽
            tv_pingbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //屏蔽
                    String data = "";
                    /*
                    healthId String	话题id
                    mbrId String	用户id
                     */
                    RequestParams requestParams = new RequestParams();
                    // The bean is held by reference so that removal uses the object through
                    // equals, not the index; remove drops the first matching element.
                    final TrendsInMomentsBean item = dataList.get(position);
                    requestParams.put("healthId", dataList.get(position).getHealthId());
                    requestParams.put("mbrId", mappPreferences.getString("mbrId", ""));
                    Http.postTemp(Http.HEALTHPINGBI, requestParams, new MyTextAsyncResponseHandler(mcontext, data) {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            BaseStatusBean baseStatusBean = new Gson().fromJson(content, new TypeToken<BaseStatusBean>() {
                            }.getType());
                            // The post is removed only when the code is "200" and data is
                            // non-null; any other reply leaves the list as it is.
                            if (baseStatusBean.getCode().equals("200")) {
                                //成功，修改界面数据
                                if (baseStatusBean.getData() != null) {
                                    dataList.remove(item);
                                    // A full refresh makes every row rebind, so their captured
                                    // positions match the shortened list.
                                    notifyDataSetChanged();
                                }
                            }
                            // Logs the raw response body at error level on every successful
                            // response, whatever its code.
                            Log.e("TAG", content);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // On failure nothing changes locally; the post stays in the list.
                            super.onFailure(error);
                        }
                    });
                }
            });


        }


    }


    /**
     * 获取网络视频的第一帧图片
     *
     * @param path 网络视频地址
     * @return 视频帧图片，失败时为null
     */
    public Bitmap getNetVideoThumbnail(String path) {
        // 获得一个视频图片的多媒体对象
        FFmpegMediaMetadataRetriever media = new FFmpegMediaMetadataRetriever();
        // Stays null when setting the source or fetching the frame throws, so callers must handle
        // a null result.
        Bitmap bitmap = null;
        try {
            //根据地址获得一个视频的多媒体对象
            media.setDataSource(path, new HashMap<String, String>());
            // The time is in microseconds: 400000 means 0.4 seconds, and OPTION_CLOSEST returns
            // the frame nearest that time, not only a key frame.
            bitmap = media.getFrameAtTime(400000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on both the success and failure paths to free the retriever; its own
                // RuntimeException is caught so the bitmap is still returned.
                media.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null here, because the RecyclerView asks for the count on every
        // layout pass.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // All binding work happens in the holder, keyed only by the adapter position.
        viewHolder.setData(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new row view is inflated for each holder and not attached to the parent; the
        // RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(mcontext).inflate(R.layout.fragment_healthily_adapter_item, null, false);
        return new ViewHolder(inflate);
    }


}
