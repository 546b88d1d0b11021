/*
 * Lists notices, each row showing a thumbnail, title, content text and creation time. Tapping a
 * row wraps its content in a small HTML page via getHtmlData. That page is sent to WebViewActivity
 * as the "url" extra, with "type" set to "1". setData replaces the whole list and refreshes.
 * beanList is public, so assigning it directly skips the refresh.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.bean.MessageBean;
import com.lannofen.dongfnagjian.view.RoundAngleImageView2;

import java.util.List;

public class MessageActivityAdapter extends RecyclerView.Adapter<MessageActivityAdapter.ViewHolder> {


    /**
     * Public and read on every bind and tap. Assigning it directly does not redraw the list;
     * setData does.
     */
    public List<MessageBean.MessageList> beanList;
    private Context mContext;

    public MessageActivityAdapter(Context mContext, List<MessageBean.MessageList> beanList) {

        this.beanList = beanList;
        this.mContext = mContext;

    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setData(List<MessageBean.MessageList> beanList) {

        this.beanList = beanList;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and attachToRoot is false because
        // RecyclerView attaches the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_activity_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position given at bind time is handed to the holder and also captured by its click
        // listener.
        holder.setData(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_item;
        private TextView tv_time;
        private RoundAngleImageView2 iv_icon;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_doy_text;
        private View v_doy;

        public ViewHolder(View view) {
            super(view);
            rl_item = view.findViewById(R.id.rl_item);
            tv_time = view.findViewById(R.id.tv_time);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);

            tv_doy_text = view.findViewById(R.id.tv_doy_text);
            v_doy = view.findViewById(R.id.v_doy);

        }

        public void setData(int position) {

            // Every bind hides tv_doy_text and shows v_doy, so a recycled row always ends up in
            // the same state. Each change is also reported to VdsAgent.
            tv_doy_text.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_doy_text, View.GONE);
            v_doy.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(v_doy, View.VISIBLE);

            // The jiazai_21 placeholder shows until the thumbnail arrives.
            Picasso.get()
                    .load(beanList.get(position).getThumbnail()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            tv_title.setText(beanList.get(position).getNoticeTitle());
            tv_content.setText(beanList.get(position).getContent());
            tv_time.setText(beanList.get(position).getCreateTime());

            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // Reads beanList at the position captured at bind time when the row is tapped.
                    // It wraps that item's content as a full HTML page rather than passing a web
                    // address.
                    intent.putExtra("url", getHtmlData(beanList.get(position).getContent()));
                    intent.putExtra("type", "1");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return beanList.size();
    }

    /**
     * Builds a page shell around the notice body. The viewport is set to device width with zooming
     * off. Images are limited to 100% width with automatic height, and border, margin and padding
     * are zeroed on the listed elements. The body is inserted as-is, so its markup renders. For
     * example, "<p>Hi</p>" becomes "<html><head>…</head><body><p>Hi</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style><style>*," + "body,html,div,p,img" + "{border:0;margin:0;padding:0;} </style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }
}
