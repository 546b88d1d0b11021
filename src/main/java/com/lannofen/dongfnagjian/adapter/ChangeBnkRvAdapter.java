/*
 * Lists a member's bank cards in a RecyclerView, showing a masked card number, the opening bank,
 * the holder name and an icon for whether the card is the default. Each row's delete action sends
 * the card id to the remove endpoint. When the server answers code "200" with data, it drops that
 * card from the shared list. The default action is offered only for cards whose isDefault is 0. It
 * sends the card id and member id to the bind endpoint, and on the same kind of success it posts a
 * ReturnPayResult on EventBus instead of changing the list. setDataList swaps in new data and
 * redraws all rows.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.BankListBeans;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ReturnPayResult;
import com.lannofen.dongfnagjian.view.CircleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class ChangeBnkRvAdapter extends RecyclerView.Adapter<ChangeBnkRvAdapter.ViewHolder> {


    private Context mcontext;
    private List<BankListBeans.DataDTO> dataList;

    /**
     * Read by the default action to get the member id sent with the request.
     */
    private AppPreferences mappPreferences;

    public ChangeBnkRvAdapter(Activity mcontext, List<BankListBeans.DataDTO> dataList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.dataList = dataList;
        this.mappPreferences = mappPreferences;
    }

    public void setDataList(List<BankListBeans.DataDTO> resultBean) {

        // The held list is cleared before the swap, so passing the very list already held leaves
        // the adapter empty. A separate list must be passed.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        this.dataList = resultBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.change_bank_rv_item_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_edit, tv_delete, tv_default, tv_name, tv_card, tv_bankaddress;
        private CircleImageView img_header;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_card = itemView.findViewById(R.id.tv_card);
            tv_bankaddress = itemView.findViewById(R.id.tv_bankaddress);

        }

        /**
         * Both click listeners capture position. After a removal, notifyDataSetChanged rebinds
         * every row, so the listeners pick up the shifted positions.
         */
        public void setData(int position) {

            String cardid = "";
            // Spaces are stripped first. For a 16-digit number this gives 8 stars between the
            // first 4 and last 4 digits.
            int cardi = dataList.get(position).getBankCardNo().replaceAll(" ", "").length() - 8;

            for (int i = 0; i < cardi; i++) {
                cardid = "*" + cardid;
            }
            // The result is the first four characters, then the stars, then the last four; a
            // 19-digit number gives 11 stars. With fewer than 8 characters no stars are added, and
            // with fewer than 4 characters substring throws StringIndexOutOfBoundsException.
            tv_card.setText(dataList.get(position).getBankCardNo().replaceAll(" ", "").substring(0, 4) + cardid + dataList.get(position).getBankCardNo().replaceAll(" ", "").substring(dataList.get(position).getBankCardNo().replaceAll(" ", "").length() - 4, dataList.get(position).getBankCardNo().replaceAll(" ", "").length()));
            // An empty opening bank leaves whatever text the recycled row already had.
            if (!TextUtils.isEmpty(dataList.get(position).getOpenBank())) {
                tv_bankaddress.setText(dataList.get(position).getOpenBank());
            }
            // isDefault 0 shows the bank_select icon and any other value shows pay_success.
            // setBounds is required because setCompoundDrawables draws nothing for a drawable
            // without bounds.
            if (dataList.get(position).getIsDefault() == 0) {
                Drawable drawable = mcontext.getResources().getDrawable(R.mipmap.bank_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_default.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mcontext.getResources().getDrawable(R.mipmap.pay_success);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_default.setCompoundDrawables(drawable, null, null, null);
            }
            tv_name.setText(dataList.get(position).getCardholderName());

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    RequestParams params = new RequestParams();
                    final BankListBeans.DataDTO item = dataList.get(position);
                    // The card id is sent as a string built by concatenation.
                    params.put("bankCardId", item.getBankCardId() + "");
                    Http.postTemp1(Http.REMOVEBANKCARD, params, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            BaseStatusBean bean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                            }.getType());
                            // A code other than "200", null data or a request failure leaves the
                            // card in the list.
                            if (bean.getCode().equals("200")) {
                                if (bean.getData() != null) {
                                    // The clicked card is removed by identity, so other removals
                                    // finishing first do not shift it.
                                    dataList.remove(item);
                                    notifyDataSetChanged();
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);

                        }
                    });

                }
            });


            tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only a card that is not yet the default sends a request; tapping the current
                    // default does nothing.
                    if(dataList.get(position).getIsDefault()==0) {
                    RequestParams params = new RequestParams();
                    // Sends the card id value itself, plus the member id from preferences, which
                    // is empty if none is stored.
                    params.put("bankCardId", dataList.get(position).getBankCardId());
                    params.put("mbrId", mappPreferences.getString("mbrId", ""));
                    Http.postTemp1(Http.BANGCARD, params, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            BaseStatusBean bean = new Gson().fromJson(s, new TypeToken<BaseStatusBean>() {
                            }.getType());
                            if (bean.getCode().equals("200")) {
                                if (bean.getData() != null) {
                                    // The list is not updated here, so the default icons change
                                    // only when new data comes in through setDataList.
                                    EventBus.getDefault().post(new ReturnPayResult(""));
                                }

                            }

                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);

                        }
                    });
                    }

                }
            });
        }

    }


}
