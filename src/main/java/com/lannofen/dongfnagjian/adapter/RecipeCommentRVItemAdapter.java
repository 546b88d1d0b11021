/*
 * Lists recipe comments, binding each row's author name, text, avatar and time from a shared list
 * that setData replaces and addData extends. The same adapter also handles replies.
 * editinputdialog shows an input dialog at the bottom of the screen and checks the text, then
 * passes it to comment. comment posts the reply to the server and, on success, posts a
 * HealthilyParticularsEvent through EventBusUtils.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommentDetailsActivity;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CookbookCommentBeans;
import com.lannofen.dongfnagjian.bean.RecipeCommentRVBean;
import com.lannofen.dongfnagjian.event.HealthilyParticularsEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class RecipeCommentRVItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CookbookCommentBeans.RowsDTO> mEntityList;
    private Activity mContext;
    private AppPreferences mappPreferences;

    /**
     * The context must be an Activity, since it is cast to one here. The dialog code needs its
     * window and layout inflater.
     */
    public RecipeCommentRVItemAdapter(Context context, List<CookbookCommentBeans.RowsDTO> list, AppPreferences appPreferences) {
        mContext = (Activity) context;
        mEntityList = list;
        this.mappPreferences=appPreferences;
    }

    public void setData(List<CookbookCommentBeans.RowsDTO> rowsDTOS) {
        mEntityList = rowsDTOS;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held. That list must be non-null and modifiable, or addAll
     * throws. A list passed through the constructor or setData is modified in place.
     */
    public void addData(List<CookbookCommentBeans.RowsDTO> rowsDTOS) {
        mEntityList.addAll(rowsDTOS);
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for every position, so every row is inflated from exercise_rv_item_layout_new as a
     * VirtualViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_rv_item_layout_new, viewGroup, false);
            VirtualViewHolder VirtualViewHolder = new VirtualViewHolder(view);
            return VirtualViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.details_default_item, viewGroup, false);
            DefaultViewHolder defaultViewHolder = new DefaultViewHolder(view);
            return defaultViewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VirtualViewHolder) {
            ((VirtualViewHolder) viewHolder).setData(position);
        } else {
            ((DefaultViewHolder) viewHolder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound until data arrives.
        return mEntityList != null ? mEntityList.size() : 0;
    }

    public class VirtualViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_all, tv_nickname01, tv_nickname02, tv_comment01, tv_comment02,tv_name,tv_content,tv_times;
        private LinearLayout ll_comment01, ll_comment02, ll_item;
        private ImageView iv_icon;

        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_all = itemView.findViewById(R.id.tv_all);
            ll_comment01 = itemView.findViewById(R.id.ll_comment01);
            ll_comment02 = itemView.findViewById(R.id.ll_comment02);
            tv_nickname01 = itemView.findViewById(R.id.tv_nickname01);
            tv_nickname02 = itemView.findViewById(R.id.tv_nickname02);
            tv_comment01 = itemView.findViewById(R.id.tv_comment01);
            tv_comment02 = itemView.findViewById(R.id.tv_comment02);
            ll_item=itemView.findViewById(R.id.ll_item);
            tv_content=itemView.findViewById(R.id.tv_content);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_times = (TextView) itemView.findViewById(R.id.tv_times);
        }

        public void setData(int position) {

            // Which comment blocks are shown depends on the size of the whole list, not on this
            // row's position. Size 1 shows the first block, size 2 shows both, and three or more
            // shows both while tv_all ends GONE.
            if (mEntityList.size() == 1) {
                ll_comment01.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment01, View.VISIBLE);
            } else if (mEntityList.size() == 2) {
                ll_comment01.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment01, View.VISIBLE);
                ll_comment02.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment02, View.VISIBLE);
            } else {
                ll_comment01.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment01, View.VISIBLE);
                ll_comment02.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment02, View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_all, View.VISIBLE);
                tv_all.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_all, View.GONE);
            }
            // Opens CommentDetailsActivity with type "recipe" and no comment id. Only the type
            // tells the detail screen what to load.
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent=new Intent(mContext, CommentDetailsActivity.class);
                    intent.putExtra("type","recipe");
                    mContext.startActivity(intent);
                }
            });

            tv_name.setText(mEntityList.get(position).getMbrName());
            tv_content.setText(mEntityList.get(position).getContent());
            // Picasso shows jiazai_21 until the avatar loads and replaces it on every bind, so
            // recycled rows do not keep another author's picture.
            Picasso.get().load(mEntityList.get(position).getAvatarUrl()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            tv_times.setText(mEntityList.get(position).getCreateTime());
        }
    }

    public void editinputdialog(RecipeCommentRVBean reviewListDTO) {
        // The returned inflater is not used. The dialog view is inflated through
        // LayoutInflater.from on the next line.
        mContext.getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        ForbidEmojiEditText et_input = view.findViewById(R.id.et_input);
        TextView tv_send = view.findViewById(R.id.tv_send);
        // Clears FLAG_ALT_FOCUSABLE_IM on the activity's window so the soft keyboard can work with
        // the input field.
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        // The dialog is shown before its window is positioned and given content. Gravity, width
        // and content view are applied to the window that is already showing.
        dialog.show();
        VdsAgent.showDialog(dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //获取屏幕宽、高用
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full display width, in pixels, instead of the style's
        // default width.
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
        window.setContentView(view);
        et_input.setHint("正在回复 " + reviewListDTO.getMakenickname() + ":");
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Whitespace-only text is rejected with a toast and the dialog stays open.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "请输入评论");
                } else {
                    // The limit is checked on the untrimmed text, while the trimmed text is what
                    // gets sent. 198 characters plus three trailing spaces (201) is rejected, and
                    // exactly 200 characters passes.
                    if (et_input.getText().toString().length() <= 200) {
                        dialog.dismiss();
                        // The dialog is dismissed before the request starts, so a failed post
                        // gives no way to retry from the same dialog.
                        comment(et_input.getText().toString().trim(),reviewListDTO.getComment_id());
                    } else {
                        ToastUtil.normal("输入评论字数已超过最大字数限制，请重新输入");
                        return;
                    }
                }
            }
        });
    }

    /**
     * Sends the phone number stored under "telephone" (empty string if missing), the reply text
     * and the target comment id to Http.ANSWERCOMM.
     */
    public void comment(String content,String commentId){
        RequestParams params = new RequestParams();
        params.put("makemobile", mappPreferences.getString("telephone", ""));
        params.put("answer_content", content);
        params.put("comment_id",commentId);
        Http.postTempJson(Http.ANSWERCOMM, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                Gson gson = new Gson();
                // The response is parsed as a BaseStatusBean, but its status is never checked
                // before the event is posted, so any successful HTTP reply triggers the refresh.
                BaseStatusBean entityList = gson.fromJson(content, new TypeToken<BaseStatusBean>() {
                }.getType());

                //通知刷新评论列表
                EventBusUtils.post(new HealthilyParticularsEvent());
            }

            @Override
            public void onFailure(Throwable error) {
                // Failures go only to the base handler. No event is posted, so the comment list is
                // not refreshed.
                super.onFailure(error);
            }
        });

    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_message,tv_default;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_default = itemView.findViewById(R.id.tv_default);
        }

        public void setData(int position) {
            tv_message.setText(mEntityList.get(position).getMbrName() + " : " + mEntityList.get(position).getContent());
        }
    }
}
