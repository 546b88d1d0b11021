/*
 * Lists followed users in a RecyclerView, with one row per entry of the bean list. Each row's VIP
 * badge follows the "isstart" value in the app's Tray preferences rather than the entry's data,
 * and the nickname is a fixed text. Tapping a row's close icon opens a DialogPopup that asks the
 * user to confirm unfollowing. setNewData swaps in the whole list and redraws every row.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.AttentionUserBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class AttentionUserRVAdapter extends RecyclerView.Adapter<AttentionUserRVAdapter.ViewHolder> {


    private Context mcontext;
    private AppPreferences mappPreferences;
    private List<AttentionUserBean> beanList;

    public AttentionUserRVAdapter(Context mcontext, List<AttentionUserBean> beanList, AppPreferences appPreferences) {
        mappPreferences = appPreferences;
        this.mcontext = mcontext;
        this.beanList = beanList;
    }


    /**
     * 刷新数据
     */
    public void setNewData(List<AttentionUserBean> beanList) {
        // Replaces the held reference; a null list would make getItemCount throw on the next
        // layout pass.
        this.beanList = beanList;
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attention_user_rv_layout, null, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binding is handed to the holder, which reads the shared preferences again on every bind.
        viewHolder.setData(position);

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_vip, iv_close;
        private CircleImageView iv_resistance;
        private TextView tv_nickname;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_close = itemView.findViewById(R.id.iv_close);
            iv_resistance = itemView.findViewById(R.id.iv_resistance);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);

        }

        /**
         * Every row is bound the same way whatever its position, with the same badge rule and
         * nickname.
         */
        public void setData(int data) {

            // Badge rule: "1" shows the VIP icon, while an empty or missing value, or any other
            // value such as "0", hides it.
            if (TextUtils.isEmpty(mappPreferences.getString("isstart", ""))) {
                iv_vip.setVisibility(View.GONE);
            } else {
                if (mappPreferences.getString("isstart", "").equals("1")) {
                    iv_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_vip.setVisibility(View.GONE);
                }
            }
            tv_nickname.setText("用户昵称");

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A new popup is built on every tap, with the confirmation question, confirm
                    // and cancel labels, and an empty title.
                    new DialogPopup(mcontext)
                            .setContent("你确认取消关注吗？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setdialog_title("")
                            .setClickListener(new DialogPopup.ViewClickListener() {
                                @Override
                                public void confirm(View v) {
                                }

                                @Override
                                public void cancel(View v) {
                                }
                            }).showPopupWindow();
                }
            });



        }


    }


}
