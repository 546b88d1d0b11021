/*
 * Shows a health item's comments in a RecyclerView, from a list held by reference that setData
 * replaces and addData appends to. Each bound card shows avatar, name, content and time. A
 * comment-count label opens CommentHealthlyDetailsActivity, passing the row as a serialized extra.
 * Tapping a card opens a bottom reply dialog whose send button passes the trimmed text to comment.
 * comment posts it with the member id from the given AppPreferences and, on a successful response,
 * posts a HealthilyParticularsEvent.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommentHealthlyDetailsActivity;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.HealthCommentsBean;
import com.lannofen.dongfnagjian.event.HealthilyParticularsEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.io.Serializable;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * Click handlers index mEntityList with the position captured when the row was bound, not the
 * holder's current adapter position.
 */
public class HealthilyDeatilsRVItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as an Activity because the reply dialog uses its window and the detail screen is
     * started from it; the constructor cast throws ClassCastException for a non-Activity Context.
     */
    private Activity mContext;

    private List<HealthCommentsBean.RowsDTO> mEntityList;

    /**
     * Supplies the member id stored under key mbrId; when that key is absent, requests send an
     * empty string.
     */
    private AppPreferences mappPreferences;

    public HealthilyDeatilsRVItemAdapter(Context context, List<HealthCommentsBean.RowsDTO> mEntityList, AppPreferences mappPreferences) {

        mContext = (Activity) context;
        this.mEntityList = mEntityList;
        this.mappPreferences = mappPreferences;

    }

    /**
     * Keeps the caller's list object itself, so later addData calls append to that same list;
     * every row is redrawn.
     */
    public void setData(List<HealthCommentsBean.RowsDTO> mEntityList) {
        this.mEntityList = mEntityList;

        notifyDataSetChanged();

    }

    /**
     * Appends in place and redraws every row rather than only the inserted range; a null list
     * makes addAll throw.
     */
    public void addData(List<HealthCommentsBean.RowsDTO> entity) {

        mEntityList.addAll(entity);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Type 0 gets the full comment card; any other type gets the one-line default layout.
        if (viewType == 0) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_rv_item_layout_new, viewGroup, false);
            return new VirtualViewHolder(view);
        } else {

            View view = LayoutInflater.from(mContext).inflate(R.layout.details_default_item, viewGroup, false);
            return new DefaultViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Dispatches on the holder class built in onCreateViewHolder rather than on the view type.
        if (viewHolder instanceof VirtualViewHolder) {
            ((VirtualViewHolder) viewHolder).setData(i);
        } else {
            ((DefaultViewHolder) viewHolder).setData(i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so onCreateViewHolder builds a VirtualViewHolder for each
        // row.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    public class VirtualViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_comment01, ll_comment02, ll_item;

        private ImageView iv_icon, iv_coment, iv_attention;

        public TextView tv_nickname01, tv_nickname02, tv_comment01, tv_comment02, tv_content, tv_name, tv_times, tv_all;

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_all = itemView.findViewById(R.id.tv_all);
            ll_comment01 = itemView.findViewById(R.id.ll_comment01);
            ll_comment02 = itemView.findViewById(R.id.ll_comment02);
            tv_nickname01 = itemView.findViewById(R.id.tv_nickname01);
            tv_nickname02 = itemView.findViewById(R.id.tv_nickname02);
            tv_comment01 = itemView.findViewById(R.id.tv_comment01);
            tv_comment02 = itemView.findViewById(R.id.tv_comment02);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_coment = itemView.findViewById(R.id.iv_coment);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_times = itemView.findViewById(R.id.tv_times);
            iv_attention = itemView.findViewById(R.id.iv_attention);
        }

        /**
         * Sets visibility and listeners on each bind, since a recycled holder keeps whatever the
         * previous row left on its views.
         */
        public void setData(final int position) {

            // The label appears only for a count above zero: 5 shows it with 5 in its text, while
            // 0 removes it from the layout with GONE.
            if (mEntityList.get(position).getCommentCount() > 0) {
                tv_all.setVisibility(View.VISIBLE);
                tv_all.setText("查看全" + mEntityList.get(position).getCommentCount() + "条评论...");
            } else {
                tv_all.setVisibility(View.GONE);

            }

            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();

                    Bundle mBundle = new Bundle();

                    // The row goes to the detail screen under key data; the cast throws
                    // ClassCastException on click if RowsDTO is not Serializable.
                    mBundle.putSerializable("data", (Serializable) mEntityList.get(position));

                    intent.putExtras(mBundle);

                    intent.setClass(mContext, CommentHealthlyDetailsActivity.class);

                    mContext.startActivity(intent);

                }
            });

            // The like icon is hidden for every row, so the handler attached below runs only if
            // the view is made visible.
            iv_attention.setVisibility(View.GONE);
            iv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    RequestParams requestParams = new RequestParams();

                    // The like request names the comment, its health item and the member; point
                    // type and point status are both sent as 1.
                    requestParams.put("cmtId", mEntityList.get(position).getCmtId());
                    requestParams.put("healthId",  mEntityList.get(position).getHealthId());
                    requestParams.put("mbrId", mappPreferences.getString("mbrId", ""));
                    requestParams.put("pointType ", "1");
                    requestParams.put("pointStatus ","1");

                    Http.postTemp(Http.ADDNUM, requestParams, new MyTextAsyncResponseHandler(mContext, "") {
                        @Override
                        public void onSuccess(String content) {

                            super.onSuccess(content);
                            // Only a successful response swaps the icon's background; on failure
                            // it keeps what it had.
                            iv_attention.setBackgroundResource(R.mipmap.jiangkang_22);
                        }

                        @Override
                        public void onFailure(Throwable e) {

                            super.onFailure(e);

                        }
                    });

                    // The scale animation starts as soon as the request is sent, without waiting
                    // for the response.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dianzan_scale);

                    iv_attention.startAnimation(animation);

                }
            });
            // A null or empty avatar loads the local image directly; otherwise the URL loads with
            // that image shown until it arrives.
            if (TextUtils.isEmpty(mEntityList.get(position).getAvatar())) {
                Picasso.get().load(R.mipmap.jiazai_21).into(iv_icon);
            } else {
                Picasso.get().load(mEntityList.get(position).getAvatar()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            }

            tv_name.setText(mEntityList.get(position).getMbrName());

            tv_content.setText(mEntityList.get(position).getContent());
            tv_times.setText(mEntityList.get(position).getCreateTime());

            iv_coment.setVisibility(View.GONE);
            // Tapping anywhere on the card opens the reply dialog for this row.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    editinputdialog(mEntityList.get(position));
                }
            });
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_message, tv_default;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_message = itemView.findViewById(R.id.tv_message);
            tv_default = itemView.findViewById(R.id.tv_default);

        }

        public void setData(int i) {

            // Joins name and content around a colon, e.g. name A and content hi give "A : hi".
            tv_message.setText(mEntityList.get(i).getMbrName() + " : " + mEntityList.get(i).getContent());

        }

    }

    /**
     * Opens a full-width reply box at the bottom of the screen, hinted with the member's name.
     * Sending goes through comment.
     */
    public void editinputdialog(HealthCommentsBean.RowsDTO bean) {
        LayoutInflater inflater = mContext.getLayoutInflater();

        View view = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        final ForbidEmojiEditText et_input = (ForbidEmojiEditText) view.findViewById(R.id.et_input);

        TextView tv_send = (TextView) view.findViewById(R.id.tv_send);

        // 输入时键盘事件
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The dialog is shown first, so the gravity, width and content below are applied to a
        // window that is already visible.
        Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕的宽
        window.setAttributes(p);
        window.setContentView(view);

        // The prefix is only a hint, so the sent content is what the user typed.
        et_input.setHint("正在回复 " +bean.getMbrName()+":");

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes on every send tap, even when the input is empty and only a
                // toast follows, so typed text is dropped either way.
                dialog.dismiss();

                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {

                    ToastUtils.shortToast(mContext, "请输入评论");
                } else {

                    // The health id becomes a string by concatenation, e.g. 42 is sent as "42".
                    comment(et_input.getText().toString().trim(),bean.getHealthId()+"");

                }

            }
        });
    }
    /**
     * Posts a first-level comment, commentLevel 1, on the given health id as the stored member.
     */
    public void comment(String value,String id) {

        RequestParams requestParams = new RequestParams();

        requestParams.put("mbrId", mappPreferences.getString("mbrId",""));
        requestParams.put("content", value);
        requestParams.put("healthId", id);
        requestParams.put("commentLevel",1);

        Http.postTemp(Http.ANSWERCOMM1, requestParams, new MyTextAsyncResponseHandler(mContext,"") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();

                // The event is posted after parsing, whatever status the body carries; a body Gson
                // cannot parse throws before the event is reached.
                BaseStatusBean loginBean = gson.fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());
                EventBusUtils.post(new HealthilyParticularsEvent());

            }

            @Override
            public void onFailure(Throwable e) {

                super.onFailure(e);

            }
        });

    }


}
