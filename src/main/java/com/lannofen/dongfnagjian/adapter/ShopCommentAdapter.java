/*
 * Shows a list of shop comments, each with nickname, time, content and a like icon. A tap likes or
 * unlikes a comment, and a long press opens a dialog for deleting it. Binding reads straight from
 * the adapter's list. updianzan and deleteItem post to Http.BASE_URL and, only on success, flip
 * the entry's support flag or drop the entry from that same list. mtype picks between two sets of
 * like icons, both when binding and in the like callback. The Context must be an Activity, since
 * the constructor casts it and the dialog uses its window.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ShopCommentBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ShopCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<ShopCommentBean.ShopCommentDataComment> mEntityList;
    /**
     * Empty or null selects the quanbu_23/jiangkang_22 icon pair; any other value selects the
     * recipe_zan/recipe_yizan pair.
     */
    private String mtype;
    private AppPreferences mappPreferences;


    /**
     * The cast throws ClassCastException if context is not an Activity.
     */
    public ShopCommentAdapter(Context context, List<ShopCommentBean.ShopCommentDataComment> data, AppPreferences appPreferences, String type) {
        mContext = (Activity) context;
        mEntityList = data;
        mtype = type;
        mappPreferences = appPreferences;
    }

    public void setData(List<ShopCommentBean.ShopCommentDataComment> list) {
        this.mEntityList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, so the list passed to the constructor or setData must
     * be mutable.
     */
    public void addData(List<ShopCommentBean.ShopCommentDataComment> list) {
        this.mEntityList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A single row layout serves every position, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_comment_rv_layout2, parent, false);
        return new BottomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BottomViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }


    /**
     * Sends a token, the comment id and type 2; the token is read from a new AppPreferences built
     * on the activity. The success callback toggles the support flag and sets the matching icon
     * directly on the passed view instead of notifying the adapter.
     */
    public void updianzan(ImageView iv_attention, int position) {
        RequestParams params = new RequestParams();
        params.put("token", new AppPreferences(mContext).getString("token", ""));
        params.put("id", mEntityList.get(position).getId());
        params.put("type", 2);
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // getSupport must be non-null here; any value other than "1" counts as unliked and
                // becomes "1".
                if (mEntityList.get(position).getSupport().equals("1")) {
                    mEntityList.get(position).setSupport("0");
                    iv_attention.setBackgroundResource(TextUtils.isEmpty(mtype) ? R.mipmap.quanbu_23 : R.mipmap.recipe_zan);
                } else {
                    mEntityList.get(position).setSupport("1");
                    iv_attention.setBackgroundResource(TextUtils.isEmpty(mtype) ? R.mipmap.jiangkang_22 : R.mipmap.recipe_yizan);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

            }
        });
    }

    /**
     * Holder for one comment row; its listeners are set again on every bind and capture the bound
     * position.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;//整条
        private ImageView iv_attention;//点赞
        private CircleImageView iv_icon;//头像
        private TextView tv_nickname;//名字
        private LinearLayout ll_dianzhan;//时间点赞父布局
        private TextView tv_time;//时间
        private TextView tv_content;//内容

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_attention = itemView.findViewById(R.id.iv_attention);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            ll_dianzhan = itemView.findViewById(R.id.ll_dianzhan);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        /**
         * The avatar always shows the fixed sign_in_bg resource, whatever the entry.
         */
        public void setData(int position) {
            //头像
            Picasso.get()
                    .load(R.mipmap.sign_in_bg)
                    .into(iv_icon);
            //名字
            tv_nickname.setText(mEntityList.get(position).getNickname());
            //时间
            tv_time.setText(mEntityList.get(position).getCreate_time());
            //是否有被回复人
            if (!TextUtils.isEmpty(mEntityList.get(position).getBnickname())) {
                // Builds "回复" + the replied-to name + ":" + content and colours only the name. The
                // span starts at index 2, right after the two-character prefix, and ends before
                // the colon, e.g. the name "Ann" covers indices 2 to 5.
                SpannableString sb = new SpannableString("回复" + mEntityList.get(position).getBnickname() + ":" + mEntityList.get(position).getContent());
                //改变“回复”2个字后面的一些字的颜色
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.main)), 2, 2 + mEntityList.get(position).getBnickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_content.setText(sb);
            } else {
                tv_content.setText(mEntityList.get(position).getContent());
            }


            //点赞
            ll_dianzhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    updianzan(iv_attention, position);
                }
            });

            // Sets the initial like icon with the same rule updianzan uses when toggling: "1" or
            // any other value, paired by mtype.
            if (TextUtils.isEmpty(mtype)) {
                //点赞判断
                if (mEntityList.get(position).getSupport().equals("1")) {
                    iv_attention.setBackgroundResource(R.mipmap.jiangkang_22);
                } else {
                    iv_attention.setBackgroundResource(R.mipmap.quanbu_23);
                }
            } else {
                //点赞判断
                if (mEntityList.get(position).getSupport().equals("1")) {
                    iv_attention.setBackgroundResource(R.mipmap.recipe_yizan);
                } else {
                    iv_attention.setBackgroundResource(R.mipmap.recipe_zan);
                }
            }

            //长按这条目，弹出dialog形式
            ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    shopingShowDialog(mEntityList.get(position), position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }
    }


    /**
     * 删除评论和取消评论
     */
    public void shopingShowDialog(ShopCommentBean.ShopCommentDataComment dianzanbean, int position) {
        mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_comment_dialog, null);
        ImageView del = (ImageView) view.findViewById(R.id.iv_delete);
        ImageView cancel = (ImageView) view.findViewById(R.id.iv_close);

        // Clears FLAG_ALT_FOCUSABLE_IM on the activity's window before the dialog appears.
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final Dialog dialog = new Dialog(mContext, R.style.MyLoadDialog);
        dialog.show();
        VdsAgent.showDialog(dialog);

        // The dialog is not cancelable, so the back key and outside taps do not close it; only the
        // two buttons dismiss it.
        dialog.setCancelable(false);
        final Window win = dialog.getWindow();
        // The content view is put on the dialog window after show(), anchored to the bottom of the
        // screen.
        win.setGravity(Gravity.BOTTOM);
        win.setContentView(view);

        //删除
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes before the request starts; the entry stays in the list until
                // the server call succeeds.
                dialog.dismiss();
                deleteItem(dianzanbean, position);
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }


    /**
     * 删除评论的网络请求
     */
    public void deleteItem(ShopCommentBean.ShopCommentDataComment dianzanbean, int position) {
        // Posts the token under "openid", with type "1" and the comment id as content_id.
        RequestParams params = new RequestParams();
        params.put("openid", mappPreferences.getString("token", ""));
        params.put("type", "1");
        params.put("content_id", dianzanbean.getId());
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Removes the entry by its object rather than by the position argument, then
                // rebinds all rows.
                mEntityList.remove(dianzanbean);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
