/*
 * Shows a list of gift-bag goods rows, each with title, subtitle, price and image, and lets the
 * user check at most one row. The checked row is tracked in `map` and `checkedPosition`, which the
 * caller reads through `getCheckedPosition`, and is mirrored into each row bean's select flag.
 * Tapping a row's image requests that goods item's detail from the server. When the reply has code
 * "200" and data, it opens `WebViewActivity` with the detail HTML wrapped in a full page.
 * `setData` swaps the list and drops any selection, since old positions would point at different
 * rows.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.app.TSApplication;
import com.lannofen.dongfnagjian.bean.ExpertGifBagBean;
import com.lannofen.dongfnagjian.bean.GoodsDetialBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class ExperGifBagItemAdapter extends RecyclerView.Adapter<ExperGifBagItemAdapter.ViewHolder> {

    public List<ExpertGifBagBean.RowsDTO> beanList;
    private Context mcontext;
    /**
     * Positions whose checkbox is checked. A put only ever follows a clear, so the map holds zero
     * or one entry, and binding reads it to restore each checkbox.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * True only while `ViewHolder.setData` restores a checkbox. During that time the checked
     * listener skips `notifyDataSetChanged`, so a bind does not trigger a full refresh.
     */
    private boolean onBind;
    /**
     * Position of the single checked row, or -1 when none is checked; `setData` and the last
     * uncheck reset it to -1.
     */
    private int checkedPosition = -1;
    private AppPreferences mappPreferences;
    private RequestOptions options;


    public ExperGifBagItemAdapter(Context mcontext, List<ExpertGifBagBean.RowsDTO> beanList, AppPreferences mappPreferences) {
        this.mcontext = mcontext;
        this.mappPreferences = mappPreferences;
        this.beanList = beanList;
    }

    public void setData(List<ExpertGifBagBean.RowsDTO> beanList) {
        this.beanList = beanList;
        map.clear();
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @NonNull
    @Override
    public ExperGifBagItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_bag_rv_item_layout, null, false);
        return new ExperGifBagItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExperGifBagItemAdapter.ViewHolder holder, int position) {
        holder.setData(position);


    }

    @Override
    public int getItemCount() {
        if (beanList != null) {
            return beanList.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox iv_select;
        private TextView tv_name;
        private TextView tv_equity;
        private TextView tv_price;
        private RelativeLayout rl_item;
        RoundAngleImageView2 icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Rebuilt each time a holder is created and kept on the adapter, where `setData` hands
            // it to Glide. It shows the same mipmap while loading, when the URL is null and when
            // loading fails.
            options = new RequestOptions()
                    .placeholder(R.mipmap.jiazai_21)
                    .fallback(R.mipmap.jiazai_21)
                    .error(R.mipmap.jiazai_21);

            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.iv_icon);
            tv_equity = itemView.findViewById(R.id.tv_equity);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

        public void setData(int position) {
            tv_name.setText(beanList.get(position).getGoodsTitle());
            tv_equity .setText(beanList.get(position).getGoodsSubTitle());
             // Appending "" turns the price into a String, so `setText` receives text whatever
             // type `getSalePrice` returns.
             tv_price.setText(beanList.get(position).getSalePrice()+"");


            Glide.with(TSApplication.getContext())
                    .load(beanList.get(position).getGoodsImg())
                    .apply(options).into(icon);
            // The listener captures this bind's position, so a recycled holder gets a new listener
            // with the new position on every bind.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    RequestParams params = new RequestParams();
                    params.put("goodsId", beanList.get(position).getGoodsId());

                    Http.getTemp("http://shop.example/api/v1/goods/detail/", params, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                            Gson gson = new Gson();
                            // The reply text is parsed into a `GoodsDetialBean`. Any code other
                            // than "200", or null data, leaves the screen as it is.
                            GoodsDetialBean bean = gson.fromJson(data, new TypeToken<GoodsDetialBean>() {
                            }.getType());

                            if (bean.getCode().equals("200")) {
                                if (bean.getData() != null) {
                                    Intent intent = new Intent(mcontext, WebViewActivity.class);
                                    // The "url" extra carries a whole HTML document rather than an
                                    // address, and "type" is set to "3" for `WebViewActivity` to
                                    // read.
                                    String str = getHtmlData(bean.getData().getDetial());
                                    intent.putExtra("url", str);
                                    intent.putExtra("type", "3");

                                    mcontext.startActivity(intent);


                                }

                            }

                        }


                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }
                    }, 1000 * 5, 1000 * 5);
                }
            });

            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    for (int i = 0; i < beanList.size(); i++) {
                    }

                    // Tapping the row body flips only the bean's select flag. It does not change
                    // the checkbox, `map` or `checkedPosition`, and the next bind overwrites the
                    // flag from `map`.
                    beanList.get(position).setIsselect(!beanList.get(position).isIsselect());
                }
            });

            // The listener is installed before the state is restored below, so the `setChecked`
            // call there runs this row's handler with `onBind` set to true. Example: row 2 is
            // checked, then the user checks row 5. The map goes from {2} to {5}, `checkedPosition`
            // becomes 5, and the refresh rebinds row 2. That bind sets its checkbox to false,
            // which removes 2 (absent) and leaves the size at 1, so `checkedPosition` stays 5.
            iv_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {

                        map.clear();
                        map.put(position, true);
                        checkedPosition = position;
                        beanList.get(position).setIsselect(isChecked);
                    } else {
                        // Unchecking clears `checkedPosition` only when no entry is left. This is
                        // always the case after removing the single stored position.
                        map.remove(position);
                        beanList.get(position).setIsselect(isChecked);
                        if (map.size() == 0) {
                            checkedPosition = -1;
                        }
                    }
                    // No refresh while the checked state is being restored during binding
                    if (!onBind) {
                        notifyDataSetChanged();
                    }
                }
            });
            // The checkbox and the bean flag are set from `map` on every bind, so a recycled view
            // never keeps the previous row's tick.
            onBind = true;
            if (map != null && map.containsKey(position)) {
                iv_select.setChecked(true);
                beanList.get(position).setIsselect(true);
            } else {
                iv_select.setChecked(false);
                beanList.get(position).setIsselect(false);
            }
            onBind = false;
        }
    }

    /**
     * Wraps a body fragment in a page with a device-width, non-zoomable viewport. Its CSS caps
     * image width at 100% with auto height and zeroes border, margin and padding. For example,
     * "<p>x</p>" becomes head + "<p>x</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style><style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }
}
