/*
 * Feeds a RecyclerView with one card per TrendsInMomentsBean in the list. onBindViewHolder passes
 * the position to ViewHolder.setData, which loads the avatar, sizes the picture and video areas by
 * position, fills the text and attaches three click handlers. The like handler raises the bean's
 * count in the shared list before posting it to the server and lowers it again if the request
 * fails. The video area opens ActivityTikTok and the whole card opens
 * HealthilyParticularsActivity, and both read the bean at the bound position only when tapped. All
 * handlers read mlist at click time, so the list given to setData is the one they act on.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ActivityTikTok;
import com.lannofen.dongfnagjian.activity.HealthilyParticularsActivity;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.Utils;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;
import java.util.Timer;

import net.grandcentrix.tray.AppPreferences;

public class ChoicenessFragmentAdapter extends RecyclerView.Adapter<ChoicenessFragmentAdapter.ViewHolder> {
    private List<TrendsInMomentsBean> mlist;
    /**
     * Kept as an Activity because the click handlers call startActivity on it and the like
     * request's response handler is built with it.
     */
    private Activity mcontext;
    private RequestOptions options;
    /**
     * Source of the "telephone" value sent with each like; getString returns "" when it was never
     * stored.
     */
    private AppPreferences mappPreferences;
    private Timer myTimer;

    /**
     * The context is cast to Activity here, so passing any other kind of Context throws
     * ClassCastException at construction. The list is kept by reference, so later changes to it
     * show after the next rebind.
     */
    public ChoicenessFragmentAdapter(Context context, List<TrendsInMomentsBean> list, AppPreferences appPreferences) {
        this.mlist = list;
        this.mcontext = (Activity) context;
        this.mappPreferences = appPreferences;
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);
    }


    /**
     * Replaces the list reference and rebinds every row; no diffing is done, so scroll state is
     * kept but each visible card is bound again.
     */
    public void setData(List<TrendsInMomentsBean> list) {
        this.mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(mcontext).inflate(R.layout.choiceness_adapter_item, viewGroup, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        // mlist must not be null, since size() on a null list throws NullPointerException.
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_zan;
        private LinearLayout ll_zan;
        private LinearLayout ll_item;
        private RoundAngleImageView iv_pic;
        private ImageView iv_zan;
        private RelativeLayout rv_video;
        private RoundAngleImageView poster;
        /**
         * The like icon's background as inflated, captured once per holder. Rebinding restores it
         * so a recycled holder does not keep the liked image from an earlier row.
         */
        private Drawable zanBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_zan = itemView.findViewById(R.id.ll_zan);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            rv_video = itemView.findViewById(R.id.rv_video);
            poster = itemView.findViewById(R.id.poster);
            zanBackground = iv_zan.getBackground();
        }

        /**
         * Called on every bind, so each view it touches must be reset here, or a recycled holder
         * keeps the previous row's avatar, sizes, visibility or listeners.
         */
        public void setData(final int i) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rv_video.getLayoutParams();

            // On a null or empty avatar, any Picasso load still pending for this view is cancelled
            // and the image is cleared, so a late load from a recycled row cannot land in this
            // one.
            if (!TextUtils.isEmpty(mlist.get(i).getAvatar())) {
                Picasso.get().load(mlist.get(i).getAvatar()).into(iv_icon);
            } else {
                Picasso.get().cancelRequest(iv_icon);
                iv_icon.setImageDrawable(null);
            }
            iv_zan.setBackground(zanBackground);

            // Position 1 gets 107 dp and every other position gets 207 dp, both turned into pixels
            // by Utils.dip2px. For example, positions 0, 2 and 3 are tall and position 1 is short.
            if (i == 1) {
                layoutParams.height = Utils.dip2px(mcontext, 107);
                layoutParams1.height = Utils.dip2px(mcontext, 107);
            } else if (i % 2 == 0) {
                layoutParams.height = Utils.dip2px(mcontext, 207);
                layoutParams1.height = Utils.dip2px(mcontext, 207);
            } else {
                layoutParams.height = Utils.dip2px(mcontext, 207);
                layoutParams1.height = Utils.dip2px(mcontext, 207);
            }
            ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each tap adds exactly one. For example, a count of 5 shows 6 at once, before
                    // the server answers. The like area is off until the answer comes.
                    final TrendsInMomentsBean bean = mlist.get(i);
                    // The click reads the bean at the position captured when the row was bound,
                    // not the holder's current position.
                    int i2 = mlist.get(i).getCountPoint() + 1;
                    // Blocks further taps while the request is in flight. Both callbacks turn the
                    // area back on, so it is re-enabled whether the request succeeds or fails.
                    ll_zan.setEnabled(false);
                    tv_zan.setText(i2 + "");
                    mlist.get(i).setCountPoint(i2);
                    RequestParams params = new RequestParams();
                    // The server gets the item's health id and the stored phone number, which is
                    // "" if none was saved.
                    params.put("heal_id", mlist.get(i).getHealthId());
                    params.put("mobile", mappPreferences.getString("telephone", ""));
                    Http.postTempJson(Http.ADDNUM, "", params, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            ll_zan.setEnabled(true);
                            // Swaps in the liked icon. It stays until the next bind puts
                            // zanBackground back.
                            iv_zan.setBackgroundResource(R.mipmap.jiangkang_22);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            super.onFailure(e);
                            ll_zan.setEnabled(true);
                            // Reverses the optimistic step on the bean captured at click time, so
                            // a count shown as 6 goes back to 5. The text is only rewritten if
                            // this holder still shows position i; otherwise the corrected bean is
                            // shown the next time that row is bound.
                            bean.setCountPoint(bean.getCountPoint() - 1);
                            if (ViewHolder.this.getAdapterPosition() == i) {
                                tv_zan.setText(bean.getCountPoint() + "");
                            }
                        }
                    });
                    //动画
                    Animation shake = AnimationUtils.loadAnimation(mcontext, R.anim.dianzan_scale);//加载动画资源文件
                    iv_zan.startAnimation(shake); //给组件播放动画效果
                }
            });
            iv_pic.setLayoutParams(layoutParams);
            // An isVd value of 2 shows the video area and wires it to the player; any other value
            // hides it with GONE, so it takes no space.
            if (mlist.get(i).getIsVd() == 2) {
                rv_video.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rv_video, View.VISIBLE);
                if (poster.getDrawable() != null) {
                    poster.getBackground();
                }
                rv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Counts are passed as strings ("num" and "Comment"), and the video
                        // address travels under the key "img".
                        Intent intent = new Intent();
                        intent.putExtra("head", mlist.get(i).getAvatar());
                        intent.putExtra("img", mlist.get(i).getHmsVideo());
                        intent.putExtra("num", mlist.get(i).getCountPoint() + "");
                        intent.putExtra("Nickname", mlist.get(i).getNickname());
                        intent.putExtra("Content", mlist.get(i).getContent());
                        intent.putExtra("Heal_id", mlist.get(i).getHealthId());
                        intent.putExtra("User_id", mlist.get(i).getMbrId());
                        intent.putExtra("Comment", mlist.get(i).getCountComment() + "");
                        intent.setClass(mcontext, ActivityTikTok.class);
                        mcontext.startActivity(intent);
                    }
                });
            } else {
                rv_video.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rv_video, View.GONE);
            }
            // A tap anywhere else on the card opens the detail screen with the item's health id
            // and member id.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent();
                    intent.putExtra("heal_id", mlist.get(i).getHealthId());
                    intent.putExtra("user_id", mlist.get(i).getMbrId());
                    intent.setClass(mcontext, HealthilyParticularsActivity.class);
                    mcontext.startActivity(intent);
                }
            });
            // The title shows the post content and tv_content shows the nickname. String
            // concatenation turns a null count or nickname into the text "null".
            tv_title.setText(mlist.get(i).getContent());
            tv_zan.setText("" + mlist.get(i).getCountPoint());
            tv_content.setText("" + mlist.get(i).getNickname());
        }
    }
}
