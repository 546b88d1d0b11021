/*
 * Lists comment entries using one row layout, and also carries two helpers outside the binding
 * flow: a bottom-anchored comment input dialog, and a network call that posts a reply to a
 * comment. Every position reports view type 0, which onCreateViewHolder maps to the exercise item
 * layout and VirtualViewHolder; the other branch builds DefaultViewHolder from a default layout.
 * Row visibility depends on how many entries the list holds, not on the row's own data. A
 * successful reply posts a HealthilyParticularsEvent through the event bus.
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
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CommentDetailsActivity;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.TrendsInMomentsBean;
import com.lannofen.dongfnagjian.event.HealthilyParticularsEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ParticularsRVItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setData swaps it out, and addData appends into it.
     */
    private List<TrendsInMomentsBean.HcommentMiniVoDTO> mEntityList;
    private Activity mContext;
    private AppPreferences mappPreferences;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * activity is needed for its window and inflater in editinputdialog and for starting
     * activities.
     */
    public ParticularsRVItemAdapter(Context context, List<TrendsInMomentsBean.HcommentMiniVoDTO> mEntityList, AppPreferences mappPreferences) {
        this.mContext=(Activity) context;
        this.mEntityList = mEntityList;
        this.mappPreferences=mappPreferences;
    }

    public void setData(List<TrendsInMomentsBean.HcommentMiniVoDTO> data) {
        this.mEntityList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held, so that list must support addAll; an unmodifiable list
     * throws UnsupportedOperationException. The whole list is then redrawn.
     */
    public void addData(List<TrendsInMomentsBean.HcommentMiniVoDTO> data) {
        this.mEntityList.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return 0;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_rv_item_layout_new, parent, false);
            return new VirtualViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.details_default_item, parent, false);
            return new DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type, matching the choice made
        // in onCreateViewHolder.
        if (holder instanceof VirtualViewHolder){
            ((VirtualViewHolder) holder).setData(position);
        }else {
            ((DefaultViewHolder) holder).setData(position);
        }

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    public class VirtualViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_all, tv_comment02, tv_comment01, tv_nickname02, tv_nickname01,tv_content,tv_name,tv_times;
        private ImageView iv_icon;
        private LinearLayout ll_item, ll_comment01, ll_comment02;

        public VirtualViewHolder(@NonNull View view) {
            super(view);
            tv_all = view.findViewById(R.id.tv_all);
            ll_comment01 = view.findViewById(R.id.ll_comment01);
            ll_comment02 = view.findViewById(R.id.ll_comment02);
            tv_nickname01 = view.findViewById(R.id.tv_nickname01);
            tv_nickname02 = view.findViewById(R.id.tv_nickname02);
            tv_comment01 = view.findViewById(R.id.tv_comment01);
            tv_comment02 = view.findViewById(R.id.tv_comment02);
            ll_item = view.findViewById(R.id.ll_item);
            tv_content= view.findViewById(R.id.tv_content);
            iv_icon= view.findViewById(R.id.iv_icon);
            tv_name= view.findViewById(R.id.tv_name);
            tv_times= view.findViewById(R.id.tv_times);
        }

        public void setData(int position) {
            // Visibility follows the total entry count, not the position. One entry shows the
            // first comment row, two show both rows, and any other count, such as five, shows both
            // rows plus the view-all link. This method only ever sets views to VISIBLE and never
            // hides them.
            if (mEntityList.size()==1){
                ll_comment01.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment01, View.VISIBLE);
            }else if (mEntityList.size()==2){
                ll_comment01.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment01, View.VISIBLE);
                ll_comment02.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment02, View.VISIBLE);
            }else {
                ll_comment01.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment01, View.VISIBLE);
                ll_comment02.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_comment02, View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_all, View.VISIBLE);
            }

            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the comment details screen with an Intent that carries no extras.
                    mContext.startActivity(new Intent(mContext, CommentDetailsActivity.class));
                }
            });
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row tap only reports the click to VdsAgent and takes no other action.
                    VdsAgent.onClick(this, v);
                }
            });

        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_default;
        public TextView tv_message;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_default = itemView.findViewById(R.id.tv_default);
        }

        /**
         * Binds nothing; the default layout is shown exactly as inflated.
         */
        public void setData(int position) {
        }
    }

    /**
     * Builds and shows a full-width input dialog anchored to the bottom of the screen. Its send
     * button closes the dialog and, when the trimmed input is empty, shows a toast asking for a
     * comment.
     */
    public void editinputdialog(TrendsInMomentsBean.HcommentMiniVoDTO entity) {
        LayoutInflater inflater = mContext.getLayoutInflater();
        View view = (View) LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, (ViewGroup) null);
        // 设置自定义Dialog的布局
        final ForbidEmojiEditText et_input = (ForbidEmojiEditText) view.findViewById(R.id.et_input); // 自定义Dialog布局中的控件id
        final TextView tvSend = (TextView) view.findViewById(R.id.tv_send); // 自定义Dialog布局中的控件id
        // Clears the flag that inverts how the activity's window relates to the soft keyboard,
        // before the dialog is shown.
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);// 创建自定义样式dialog
        // The dialog is shown first; its window's gravity, width and content view are then applied
        // to the live window.
        dialog.show();
        VdsAgent.showDialog(dialog);
        Window window = dialog.getWindow();// 得到加载的dialog的窗口
        window.setGravity(Gravity.BOTTOM); //底部显示
        //宽度全屏
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the full display width in pixels, so the dialog spans the screen from
        // edge to edge.
        lp.width = (int) (display.getWidth());
        window.setAttributes(lp);
        window.setContentView(view);// 设置该Activity显示自定义Dialog的界面
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // The dialog is already dismissed here, so the toast appears after it closes.
                // Because the text is trimmed, input of only spaces also counts as empty.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.shortToast(mContext, "请输入评论");
                }
            }
        });
    }

    /**
     * Posts a reply with three fields: the stored telephone number (an empty string if none is
     * saved), the reply text, and the id of the comment being answered.
     */
    public void comment(String content,String comment_id) {

        RequestParams params = new RequestParams();
        // The telephone value is read when the call is made, so a number saved after the adapter
        // was built is still used.
        params.put("makemobile", mappPreferences.getString("telephone", ""));
        params.put("answer_content",content);
        params.put("comment_id",comment_id);


        Http.postTempJson(Http.ANSWERCOMM, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);


                // The response is parsed into BaseStatusBean, but none of its fields are read, so
                // every successful response goes on to post the event.
                BaseStatusBean bean = new Gson().fromJson(response, new TypeToken<BaseStatusBean>() {
                }.getType());
                // Listeners for HealthilyParticularsEvent are notified after each successful
                // reply.
                EventBusUtils.post(new HealthilyParticularsEvent());


            }

            @Override
            public void onFailure(Throwable error) {
                // Failure handling is left entirely to MyTextAsyncResponseHandler, and no event is
                // posted on this path.
                super.onFailure(error);
            }
        });
    }
}
