/*
 * Shows the shopping cart as a list of shop groups, each row holding a store label, a group
 * checkbox icon and a nested list of that group's items built by ShopingCartRVItemAdapter. The
 * adapter keeps two independent selection states, isSelected for normal mode and isIscheck for
 * edit mode, and changeType picks which one a click toggles and which one the icon shows. A group
 * click flips its flag and every row's matching flag, posts the new select value to the server,
 * and reports the position to ShoppingItemCheckedListener so the owner can recompute totals.
 */
package com.lannofen.dongfnagjian.fragment.shopping.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.ShoppingGroupBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.listener.ShoppingItemCheckedListener;
import com.lannofen.dongfnagjian.span.CenteredImageSpan;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ShopingCartActivityAdapter extends RecyclerView.Adapter<ShopingCartActivityAdapter.VirtualViewHolder> {
    private List<ShoppingGroupBean> mEntityList;//数据集合
    private Context mContext;
    private ShoppingItemCheckedListener mitemCheckedListener;
    private AppPreferences mappPreferences;
    /**
     * Passed unchanged to each nested item adapter; setIsEdit does not notify, so a new value
     * reaches the rows only on their next bind.
     */
    private boolean isClick = false;
    //是否是编辑状态 0 不是 1 是
    private String changeType = "0";


    public ShopingCartActivityAdapter(Context mContext, List<ShoppingGroupBean> mEntityList, AppPreferences appPreferences, ShoppingItemCheckedListener itemCheckedListener) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
        this.mitemCheckedListener = itemCheckedListener;
        this.mappPreferences = appPreferences;

    }

    //设置数据源
    public void setData(List<ShoppingGroupBean> list) {
        this.mEntityList = list;
        notifyDataSetChanged();
    }

    //添加数据源
    public void addData(List<ShoppingGroupBean> list) {
        mEntityList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Switches between normal ("0") and edit (any other value) mode and rebinds every row, so each
     * icon and nested adapter picks up the new mode.
     */
    public void setChange(String type) {
        this.changeType = type;
        notifyDataSetChanged();
    }

    public String getChange() {
        return changeType;
    }

    public void setIsEdit(boolean isEdit) {
        this.isClick = isEdit;

    }

    //获取数据源
    public List<ShoppingGroupBean> getData() {
        return mEntityList;
    }

    @NonNull
    @Override
    public VirtualViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoping_cart_activity_rv_layout, parent, false);

        return new VirtualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualViewHolder holder, final int position) {
        //绑定ViewHolder，为每一项进行赋值
        SpannableStringBuilder builder = new SpannableStringBuilder("轻式自营  自营 ");
        // The span covers indexes 5 to 9 of the 9-character label, that is its last four
        // characters (space, two characters, space), so those render as the image and the first
        // four stay text.
        CenteredImageSpan imageSpan = new CenteredImageSpan(mContext, R.mipmap.ziying);
        builder.setSpan(imageSpan, 5, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_shopname.setText(builder);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_item.setLayoutManager(layoutmanager);
        // A new nested adapter is built on every bind with this group's rows, this adapter and the
        // current isClick and changeType, so the nested list always reflects the mode in effect at
        // bind time.
        ShopingCartRVItemAdapter itemadapter = new ShopingCartRVItemAdapter(mContext, mEntityList.get(position).getRows(), this, position, mappPreferences, isClick, changeType);
        holder.rv_item.setAdapter(itemadapter);

        holder.ll_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                //是否为非编辑状态
                if (changeType.equals("0")) {
                    // Deselecting reports to the listener at once; selecting does not, and leaves
                    // the report to the request's response and to the rebind below.
                    if (mEntityList.get(position).isSelected()) {
                        setData(position, "0");
                        for (int i = 0; i < mEntityList.get(position).getRows().size(); i++) {
                            mEntityList.get(position).getRows().get(i).setSelected(false);
                        }
                        mEntityList.get(position).setSelected(false);
                        //接口回调
                        mitemCheckedListener.OnItemCheckedListener(position);


                    } else {
                        setData(position, "1");
                        for (int i = 0; i < mEntityList.get(position).getRows().size(); i++) {
                            mEntityList.get(position).getRows().get(i).setSelected(true);
                        }

                        mEntityList.get(position).setSelected(true);
                    }
                } else {

                    // Edit mode uses isIscheck and each row's editSelected, leaving the
                    // normal-mode selection untouched so it survives leaving edit mode.
                    if (mEntityList.get(position).isIscheck()) {
                        setData(position, "0");
                        for (int i = 0; i < mEntityList.get(position).getRows().size(); i++) {
                            mEntityList.get(position).getRows().get(i).setEditSelected(false);
                        }
                        mEntityList.get(position).setIscheck(false);
                        //接口回调
                        mitemCheckedListener.OnItemCheckedListener(position);


                    } else {
                        setData(position, "1");
                        for (int i = 0; i < mEntityList.get(position).getRows().size(); i++) {
                            mEntityList.get(position).getRows().get(i).setEditSelected(true);
                        }

                        mEntityList.get(position).setIscheck(true);
                    }
                }
                // Rebinding this row redraws the icon from the flag just flipped and rebuilds the
                // nested list with the rows' new flags.
                notifyItemChanged(position);
            }
        });

        if (changeType.equals("0")) {
            if (mEntityList.get(position).isSelected()) {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_11);
            } else {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_07);
            }

            // Runs on every bind in normal mode, so the listener also hears about each row when it
            // is first shown and after every notify call; edit mode does not report here.
            mitemCheckedListener.OnItemCheckedListener(position);
        } else {
            if (mEntityList.get(position).isIscheck()) {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_11);
            } else {
                holder.cb_commodity.setBackgroundResource(R.mipmap.gouwuche_07);
            }


        }
    }

    /**
     * Overloads the public setData(List): it only sends a request and never touches mEntityList.
     * It always sends id "all", so the select value applies to the whole cart and not just the
     * group at position; example: a group deselect posts select 0.
     */
    private void setData(int position, String selectStatic) {
        RequestParams params = new RequestParams();
        params.put("token", mappPreferences.getString("token", ""));
        params.put("id", "all");
        if (selectStatic.equals("1")) {
            params.put("select", 1);
        } else {
            params.put("select", 0);
        }

        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Any response text other than exactly "1" reports the position; a response of "1"
                // skips the report.
                if (!response.equals("1")) {
                    //接口回调
                    mitemCheckedListener.OnItemCheckedListener(position);
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // Failures only reach the base handler, so local flags stay flipped even if the
                // server did not accept the change.
                super.onFailure(error);
            }
        });
    }

    /**
     * Lets code holding this adapter, such as the nested adapter it receives, send the same
     * position report to the listener without changing any selection.
     */
    public void upDataPrice(int position) {
        //接口回调
        mitemCheckedListener.OnItemCheckedListener(position);
    }


    /**
     * Needs a non-null list; addData also needs that list to accept addAll.
     */
    @Override
    public int getItemCount() {
        //获取条目数量
        return mEntityList.size();
    }

    class VirtualViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_commodity;
        public ImageView cb_commodity;
        public RecyclerView rv_item;
        private TextView tv_shopname;
        public VirtualViewHolder(@NonNull View itemView) {
            super(itemView);
            //绑定资源布局
            //第一层布局
            ll_commodity = itemView.findViewById(R.id.ll_commodity);
            tv_shopname = itemView.findViewById(R.id.tv_shopname);
            cb_commodity = itemView.findViewById(R.id.cb_commodity);
            rv_item = itemView.findViewById(R.id.rv_item);
        }
    }

}
