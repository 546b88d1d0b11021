/*
 * Lists CollectBean entries in a RecyclerView as circle-style rows: each bind hides the goods
 * block and shows the circle block. setEdit flips one adapter-wide flag that shows or hides the
 * select mark on every row. Tapping a mark toggles that bean's own isEidt flag and redraws only
 * that row. setNewData swaps the list and redraws all rows. The swipe delete button opens a
 * confirmation popup.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CollectBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.view.CircleImageView;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;
import com.lannofen.dongfnagjian.view.SwipeItemLayout;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CollectCircleFragmentAdapter extends RecyclerView.Adapter<CollectCircleFragmentAdapter.ViewHolder> {
    private Context mcontext;
    /**
     * Shared by all rows; it only controls whether the select mark is visible, not which rows are
     * marked.
     */
    private boolean isEdit = false;
    /**
     * Public, so the per-row isEidt flags toggled here can be read straight from the list.
     */
    public List<CollectBean> beanList;
    private AppPreferences mappPreferences;

    public CollectCircleFragmentAdapter(Context context, List<CollectBean> list, AppPreferences mappPreferences) {
        this.mcontext = context;
        this.beanList = list;
        this.mappPreferences = mappPreferences;
    }

    /**
     * Replaces the list reference and rebinds all rows; isEidt flags come from the new beans.
     */
    public void setNewData(List<CollectBean> list) {
        this.beanList = list;
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound so each select mark shows or hides together.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public CollectCircleFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(mcontext).inflate(R.layout.collect_circle_rv_item_layout, viewGroup, false);
        return new CollectCircleFragmentAdapter.ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final CollectCircleFragmentAdapter.ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        // beanList must not be null, or size() throws NullPointerException.
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView2 iv_icon;
        private ImageView iv_select;
        private TextView delete;
        private SwipeItemLayout swip;
        private TextView tv_name;
        private TextView tv_sale;
        private RelativeLayout rl_goods;  //商品
        private LinearLayout ll_circle;   //圈子
        private TextView tv_discounts;
        private TextView tv_price;
        private ImageView iv_shopping;
        private CircleImageView iv_portrait;
        private TextView tv_nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.delete);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_select = itemView.findViewById(R.id.iv_select);
            swip = itemView.findViewById(R.id.swip);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sale = itemView.findViewById(R.id.tv_sale);
            rl_goods = itemView.findViewById(R.id.rl_goods);
            ll_circle = itemView.findViewById(R.id.ll_circle);
            tv_discounts = itemView.findViewById(R.id.tv_discounts);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_shopping = itemView.findViewById(R.id.iv_shopping);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
        }

        private void setData(final int position) {
            if (isEdit) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }
            // A true isEidt shows anonymity_un and a false one shows gouwuche_07. The image is set
            // even while the mark is hidden, so it is already right when edit mode turns on.
            if (beanList.get(position).isEidt()) {
                iv_select.setImageResource(R.mipmap.anonymity_un);
            } else {
                iv_select.setImageResource(R.mipmap.gouwuche_07);
            }
            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Flips the bean at the position captured at bind time. For example, false
                    // becomes true, and notifyItemChanged rebinds just this row so the new image
                    // shows.
                    beanList.get(position).setEidt(!beanList.get(position).isEidt());
                    notifyItemChanged(position);
                }
            });

            // Fixed for this adapter: the goods block is always hidden and the circle block always
            // shown.
            rl_goods.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_goods, View.GONE);
            ll_circle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_circle, View.VISIBLE);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The popup asks the user to confirm deleting this favourite, with confirm and
                    // cancel buttons and an empty title; the list is not changed before the
                    // choice.
                    new DialogPopup(mcontext).setContent("确定要删除该收藏吗？").setConfirmText("确定").setdialog_title("").setCancelText("取消").setClickListener(new DialogPopup.ViewClickListener() {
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
