/*
 * Shows the user's saved service addresses as RecyclerView rows and handles each row's actions.
 * onBindViewHolder builds a styled phone line: chips mark the default address and its label. It
 * also wires four click handlers. The checkbox makes the row the default (upData), edit opens
 * Details_Add_AddressActivity, and delete asks for confirmation before calling deleteData. When
 * mtype is non-empty, tapping the row returns that address to the calling activity. The two
 * network calls do not change the list; on a "200" reply they post an AddressEvent.
 */
package com.lannofen.dongfnagjian.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.Details_Add_AddressActivity;
import com.lannofen.dongfnagjian.bean.AddressBean;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.event.AddressEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.CommonUtils;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.lannofen.dongfnagjian.utils.RadiusBackgroundSpan2;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class my_serve_address_adapter extends RecyclerView.Adapter<my_serve_address_adapter.ViewHolder> {

    /**
     * Declared as Activity rather than Context because the row click calls setResult and finish on
     * it.
     */
    private Activity mContext;
    public List<AddressBean.AddressListData> mbeanList;
    private AppPreferences mappPreferences;
    private boolean selectAddress = true;
    /**
     * A non-empty value puts the list in picking mode (see the ll_item click); null or "" leaves
     * row taps inert.
     */
    private String mtype;

    public my_serve_address_adapter(Activity mContext, List<AddressBean.AddressListData> mbeanList, AppPreferences mappPreferences, String type) {
        mtype = type;
        this.mbeanList = mbeanList;
        this.mContext = mContext;
        this.mappPreferences = mappPreferences;
    }

    /**
     * Empties the list held so far in place, so any other holder of that list sees it cleared. It
     * then uses mData as given, without copying.
     */
    public void setData(List<AddressBean.AddressListData> mData) {
        if (mbeanList.size() > 0) {
            mbeanList.clear();
        }
        this.mbeanList = mData;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_serve_address_item, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Recycled holders keep the last row's check state, so it is reset before the default
        // check below.
        holder.cb_moren.setChecked(false);
        SpannableString span = null;


        // Only an isDefault of exactly 1 counts as default; any other value takes the non-default
        // branch.
        if (mbeanList.get(position).getIsDefault()==1) {
            holder.cb_moren.setChecked(true);
            holder.cb_moren.setTextColor(Color.parseColor("#22ac79"));
            if (!TextUtils.isEmpty(mbeanList.get(position).getAddrLabel())) {
                // Text is phone, two spaces, "默认", two spaces, label. With a 3-character phone
                // (n=3), "默认" occupies 5..7 and gets the default_bg chip. The label starts at
                // n+6=9 and runs to the end with the default_gray chip.
                span = new SpannableString(mbeanList.get(position).getPhone() + "  " + "默认" + "  " + mbeanList.get(position).getAddrLabel());
                span.setSpan(new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext,
                        13.0F), mContext.getResources().getColor(R.color.white), 0, 1, 0),
                        mbeanList.get(position).getPhone().length() + 2,
                        mbeanList.get(position).getPhone().length() + 4
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext,
                        13.0F), mContext.getResources().getColor(R.color.white), 0, 1, 0),
                        mbeanList.get(position).getPhone().length() + 6,
                        span.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //15为要设置的字体大小
                span.setSpan(new AbsoluteSizeSpan(15, true), mbeanList.get(position).getPhone().length(), span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {
                // Default with no label: only the "默认" chip, from n+2 to the end, plus 15dp text
                // over the same range.
                span = new SpannableString(mbeanList.get(position).getPhone() + "  " + "默认");
                span.setSpan(new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_bg), 5, CommonUtils.dip2px(mContext,
                        13.0F), mContext.getResources().getColor(R.color.white), 0, 1, 0),
                        mbeanList.get(position).getPhone().length() + 2,
                        span.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //15为要设置的字体大小
                span.setSpan(new AbsoluteSizeSpan(15, true), mbeanList.get(position).getPhone().length() + 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            }
        } else {
            holder.cb_moren.setChecked(false);
            holder.cb_moren.setTextColor(Color.parseColor("#666666"));
            if (!TextUtils.isEmpty(mbeanList.get(position).getAddrLabel())) {
                // Non-default with a label: the label gets the default_gray chip from n+2 to the
                // end, with no "默认" chip.
                span = new SpannableString(mbeanList.get(position).getPhone() + "  " + mbeanList.get(position).getAddrLabel());
                span.setSpan(new RadiusBackgroundSpan2(mContext.getResources().getColor(R.color.default_gray), 5, CommonUtils.dip2px(mContext,
                        13.0F), mContext.getResources().getColor(R.color.white), 0, 1, 0),
                        mbeanList.get(position).getPhone().length() + 2,
                        span.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //15为要设置的字体大小
                span.setSpan(new AbsoluteSizeSpan(15, true), mbeanList.get(position).getPhone().length() + 2, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {
                // No default and no label: the phone is shown with no spans.
                span = new SpannableString(mbeanList.get(position).getPhone());
            }
        }
        // Parts are joined with no separator; a null part prints as "null" through string
        // concatenation.
        holder.tv_address.setText(mbeanList.get(position).getCity() + mbeanList.get(position).getDistrict() + mbeanList.get(position).getAddress());
        holder.tv_name.setText(mbeanList.get(position).getReceiveName());
        holder.tv_tel.setText(span);


        // Listeners are replaced on every bind, so a recycled holder acts on the row it currently
        // shows.
        holder.cb_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checkbox's own checked state toggles at once; the list only changes when
                // something reacts to the AddressEvent posted on success.
                upData(mbeanList.get(position));
            }
        });
        holder.cb_moren.setTag(position);

        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, Details_Add_AddressActivity.class);
                // Passing the bean as an extra requires AddressListData to be Serializable or
                // Parcelable; the same "AddressListData" key is used for the picked-address
                // result.
                intent.putExtra("AddressListData", mbeanList.get(position));
                mContext.startActivity(intent);
            }
        });
        holder.tv_edit.setTag(position);

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Deletion runs only from confirm; cancel does nothing and the row stays.
                DialogPopup dialogPopup = new DialogPopup(mContext);
                dialogPopup.setContent("确定要删除该地址吗？")
                        .setConfirmText("删除").setCancelText("取消").setdialog_title("")
                        .setClickListener(new DialogPopup.ViewClickListener() {
                            @Override
                            public void confirm(View view) {
                                deleteData(mbeanList.get(position));
                            }
                            @Override
                            public void cancel(View view) {
                            }
                        })
                        .showPopupWindow();
            }
        });

        holder.tv_delete.setTag(position);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!TextUtils.isEmpty(mtype)) {
                    Intent intent = new Intent();
                    intent.putExtra("AddressListData", mbeanList.get(position));
                    // Hands the chosen address back to the activity that started this one for a
                    // result, then closes it.
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();

                }
            }
        });
    }
    /**
     * Marks an address as default by sending its addrId in the request path through
     * Http.putTempJson, with a "请求中..." progress handler.
     */
    private void upData(AddressBean.AddressListData data) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("addrId", data.getAddrId());
        Gson gson = new Gson();

        Http.putTempJson("设置默认地址", "http://address-server.example/api/v1/member/addr/default/" + data.getAddrId() + "", new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                BaseStatusBean statusBean = gson.fromJson(s, new TypeToken<BaseStatusBean>() {
                }.getType());
                // The code is compared as the string "200"; an empty reply makes Gson return null,
                // and statusBean.getCode() then throws.
                if (statusBean.getCode().equals("200")) {
                    // Subscribers to AddressEvent are left to reload; the adapter itself does not
                    // touch mbeanList.
                    EventBus.getDefault().post(new AddressEvent());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Failure is only passed to the base handler; no state here changes.
                super.onFailure(e);
            }
        });
    }

    /**
     * Deletes by addrId; the same id-suffixed Http.DELETEADDRESS value is passed as both of the
     * first two arguments to Http.delete1.
     */
    private void deleteData(AddressBean.AddressListData data) {
        final RequestParams requestParams = new RequestParams();

        Http.delete1(Http.DELETEADDRESS + data.getAddrId(), Http.DELETEADDRESS + data.getAddrId(),
                requestParams, new MyTextAsyncResponseHandler(mContext, "请求中...") {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Gson gson = new Gson();
                        BaseStatusBean statusBean = gson.fromJson(s, new TypeToken<BaseStatusBean>() {
                        }.getType());
                        // Unlike upData, success here also needs a non-null data field before the
                        // event is posted.
                        if (statusBean.getCode().equals("200") && statusBean.getData() != null) {
                            // Reports through EventBusUtils instead of EventBus.getDefault() as
                            // upData does.
                            EventBusUtils.post(new AddressEvent());
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list setData last installed.
        return mbeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_tel, tv_address, tv_edit, tv_delete;
        private CheckBox cb_moren;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_address = itemView.findViewById(R.id.tv_address);
            cb_moren = itemView.findViewById(R.id.cb_moren);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
