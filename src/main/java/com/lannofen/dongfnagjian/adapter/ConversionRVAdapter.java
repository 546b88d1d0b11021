/*
 * Shows a list of goods that can be exchanged for resistance, measured in grams. Each row shows
 * the crossed-out market price, the count already exchanged, the title, the resistance required
 * and an image. Tapping a row fetches the goods detail and opens WebViewActivity with the detail
 * wrapped as an HTML page by getHtmlData. Tapping the exchange button first checks the "isstart"
 * preference, then compares the user's amount given at construction with the item's resistance. If
 * the user has enough, showDlialog opens a full-width dialog whose play button passes the item to
 * the activity's playVideo; if not, a DialogPopup explains why. Both the holders and the dialog
 * read items from the shared mlist.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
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

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.ConversionActivity;
import com.lannofen.dongfnagjian.activity.SpecialActivity;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.bean.GoodsDetialBean;
import com.lannofen.dongfnagjian.dialog.DialogPopup;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class ConversionRVAdapter extends RecyclerView.Adapter<ConversionRVAdapter.ViewHolder>{
    /**
     * Backing list, read by position in both the row holders and the exchange dialog; it may be
     * null, in which case no rows are shown.
     */
    private List<FragmentHomeGoodsBean.HomeGoodsChild> mlist;
    /**
     * Kept as ConversionActivity rather than a plain Context because the dialog's play button
     * calls playVideo on it.
     */
    private ConversionActivity mcontext;
    private AppPreferences mappPreferences;
    private RequestOptions options;
    /**
     * The user's own resistance amount as text, assigned only in the constructor; it must parse as
     * a number for the exchange check and is shown with a "g" suffix in the dialog.
     */
    private String mnumber;
    public ConversionRVAdapter(ConversionActivity mcontext, List<FragmentHomeGoodsBean.HomeGoodsChild> mlist, AppPreferences mappPreferences, String number) {
        this.mlist = mlist;
        this.mnumber=number;
        this.mcontext = mcontext;
        this.mappPreferences = mappPreferences;
        // Glide options using the same image for placeholder, fallback and error.
        options = new RequestOptions()
                .placeholder(R.mipmap.ceshi_pic_icon)
                .fallback(R.mipmap.ceshi_pic_icon)
                .error(R.mipmap.ceshi_pic_icon);

    }

    /**
     * Swaps the list reference rather than copying it and redraws every row; a null list gives an
     * empty adapter.
     */
    public void setDataList(List<FragmentHomeGoodsBean.HomeGoodsChild> datalist) {
        this.mlist = datalist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView does the attaching
        // while the row still gets layout params suited to that parent.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.conversion_rv_layout, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list so an adapter built before data arrives reports zero rows.
        return mlist!=null?mlist.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_peice;
        private LinearLayout ll_commodity;
        private TextView tv_energy;
        private RoundAngleImageView iv_icon;
        private TextView tv_name;
        private TextView tv_seal_num;
        private TextView tv_conversion;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_peice = (TextView) itemView.findViewById(R.id.tv_peice);
            ll_commodity = (LinearLayout) itemView.findViewById(R.id.ll_commodity);
            tv_energy = (TextView) itemView.findViewById(R.id.tv_energy);
            iv_icon = (RoundAngleImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_seal_num = (TextView) itemView.findViewById(R.id.tv_seal_num);
            tv_conversion = (TextView) itemView.findViewById(R.id.tv_conversion);
        }

        public void setData(int position) {
            // Strikes through the market price so it reads as the original price next to the
            // resistance cost.
            tv_peice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_seal_num.setText("已兑"+mlist.get(position).getSalesSum()+"件");
            tv_peice.setText("￥"+mlist.get(position).getMarketPrice());
            // Listeners are replaced on every bind, so a recycled holder always acts on the
            // position captured in this call.
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    RequestParams params = new RequestParams();
                    params.put("goodsId",mlist.get(position).getGoodsId());
                    // Asynchronous GET keyed by goodsId; the result is only acted on in onSuccess.
                    Http.getTemp("http://api.example/api/v1/goods/detail/", params, new MyTextAsyncResponseHandler(mcontext,"") {
                        @Override
                        public void onSuccess(String str) {
                            super.onSuccess(str);
                            GoodsDetialBean mGoodsDetialBean = new Gson().fromJson(str, new TypeToken<GoodsDetialBean>(){}.getType());
                            // A page opens only when the code is "200" and data is present; other
                            // codes and failures leave the user on the list.
                            if(mGoodsDetialBean.getCode().equals("200")){
                                if(mGoodsDetialBean.getData()!=null){
                                    //商品详情
                                    Intent intent = new Intent(mcontext, WebViewActivity.class);
                                    // The detail markup itself travels in the "url" extra together
                                    // with type "3", so WebViewActivity receives HTML content
                                    // rather than an address.
                                    String html = getHtmlData(mGoodsDetialBean.getData().getDetial());
                                    intent.putExtra("url",html);
                                    intent.putExtra("type","3");
                                    mcontext.startActivity(intent);
                                }

                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                        }
                    }, 5000, 5000);
                }
            });
            tv_name.setText(mlist.get(position).getGoodsTitle());
            tv_energy.setText(mlist.get(position).getConverResistance()+"g");
            tv_conversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A missing "isstart" key yields the "" default, so only a stored value of
                    // exactly "1" lets the user exchange; any other value gets the upgrade prompt.
                    if(!TextUtils.isEmpty(mappPreferences.getString("isstart",""))
                            &&mappPreferences.getString("isstart","").equals("1")){
                        //可以进入
                        Log.e("TAG",""+mnumber);
                        // Both strings must parse as doubles; for example, mnumber "12.5" against
                        // resistance "10" gives 12.5 >= 10 and opens the dialog, and equal values
                        // also pass.
                        if(Double.parseDouble(mnumber)>=Double.parseDouble(mlist.get(position).getConverResistance())){
                            //可以兑换
                            showDlialog(position);
                        }else{
                        //抗力不足//不能兑换
                            DialogPopup dialogPopup = new DialogPopup(mcontext)
                                    .setContent("你的抵抗力还不够哦，快去锻炼吧~")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setdialog_title("确定")
                                    .setClickListener(new DialogPopup.ViewClickListener() {
                                        // Both buttons are empty, so this popup does nothing
                                        // beyond what DialogPopup itself does on a click.
                                        @Override
                                        public void confirm(View view) {

                                        }

                                        @Override
                                        public void cancel(View view) {

                                        }
                                    });
                            dialogPopup.showPopupWindow();
                        }
                    }else{
                        // 不能进入

                        DialogPopup dialogPopup = new DialogPopup(mcontext)
                                .setContent("您还不是达人，升级达人能够尊享更多权益哦~")
                                .setConfirmText("去升级")
                                .setCancelText("取消")
                                .setdialog_title("升级达人")
                                .setClickListener(new DialogPopup.ViewClickListener() {
                                    @Override
                                    public void confirm(View view) {
                                        // Confirming the upgrade prompt sends the user to
                                        // SpecialActivity.
                                        Intent intent = new Intent(mcontext, SpecialActivity.class);
                                        mcontext.startActivity(intent);
                                    }

                                    @Override
                                    public void cancel(View view) {

                                    }
                                });
                        dialogPopup.showPopupWindow();
                    }
                }
            });
            // Picasso shows a loading image until the remote picture arrives; this is separate
            // from the Glide options above.
            Picasso.get().load(mlist.get(position).getGoodsImg()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        }
    }

    /**
     * Builds the exchange dialog for one item: it inflates the custom view, shows the dialog,
     * widens its window, fills in the item and user amounts, then wires the three buttons.
     */
    public void showDlialog(int postion) {
        // Inflated with no parent because the dialog window becomes its parent through
        // setContentView below.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.conversion_dialog_layout,null);;
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView iv_message = (TextView) view.findViewById(R.id.iv_message);
        TextView tv_details = (TextView) view.findViewById(R.id.tv_details);
        TextView tv_accumulate = (TextView) view.findViewById(R.id.tv_accumulate);
        TextView tv_palyvideo = (TextView) view.findViewById(R.id.tv_palyvideo);
        TextView details = (TextView) view.findViewById(R.id.details);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_specification = (TextView) view.findViewById(R.id.tv_specification);
        TextView tv_resistance = (TextView) view.findViewById(R.id.tv_resistance);
        TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        TextView tv_num_di = (TextView) view.findViewById(R.id.tv_num_di);

        Picasso.get().load(mlist.get(postion).getGoodsImg()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
        AlertDialog dialog = new AlertDialog.Builder(mcontext, R.style.MyDialog).create();
        // The dialog is shown before its window is resized and given the custom view; the second
        // show further down runs on an already showing dialog.
        dialog.show();
        VdsAgent.showDialog(dialog);
        tv_palyvideo.setText("立即兑换");
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取屏幕的宽高
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Makes the dialog as wide as the default display.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(view);
        tv_name.setText("产品名称："+mlist.get(postion).getGoodsTitle());
        // Shows the user's own amount next to the item's required resistance so the two can be
        // compared.
        tv_num_di.setText(mnumber+"g");
        tv_specification.setText("产品副标题："+mlist.get(postion).getGoodsSubTitle());
        tv_resistance.setText(mlist.get(postion).getConverResistance()+"g");
        tv_rule.setText("兑换规则："+mlist.get(postion).getConverRule());
        dialog.show();
        VdsAgent.showDialog(dialog);
        // This button only closes the dialog.
        tv_accumulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        // Runs the same detail fetch as a row tap; the dialog is not dismissed, so it stays
        // underneath the opened page.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                RequestParams params = new RequestParams();
                params.put("goodsId",mlist.get(postion).getGoodsId());
                Http.getTemp("http://api.example/api/v1/goods/detail/", params, new MyTextAsyncResponseHandler(mcontext,"") {
                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        GoodsDetialBean mGoodsDetialBean = new Gson().fromJson(str, new TypeToken<GoodsDetialBean>(){}.getType());
                        if(mGoodsDetialBean.getCode().equals("200")){
                            if(mGoodsDetialBean.getData()!=null){
                                //商品详情
                                Intent intent = new Intent(mcontext, WebViewActivity.class);
                                String html = getHtmlData(mGoodsDetialBean.getData().getDetial());
                                intent.putExtra("url",html);
                                intent.putExtra("type","3");
                                mcontext.startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                }, 5000, 5000);
            }
        });
        // The dialog is dismissed before the item is handed to the activity's playVideo.
        tv_palyvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                mcontext.playVideo(mlist.get(postion));
            }
        });
    }


    /**
     * Wraps a fragment in a page head whose viewport fits the device width and whose CSS scales
     * images to the width and removes all margins and padding. Plain string concatenation is used,
     * so a null body becomes the text "null" inside the body.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style><style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }
}
