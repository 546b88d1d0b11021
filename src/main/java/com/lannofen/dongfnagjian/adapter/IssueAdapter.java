/*
 * Lists feedback questions by title; tapping one fetches its answer from the server by quesId and
 * opens it in WebViewActivity. The reply is JSON that Gson parses into a QuestionCommentBean, and
 * its HTML body is wrapped by getHtmlData into a full mobile page before it goes into the intent.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.WebViewActivity;
import com.lannofen.dongfnagjian.bean.FeedBackQuestBean;
import com.lannofen.dongfnagjian.bean.QuestionCommentBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.ViewHolder> {
    private Context mcontext;
    /**
     * Public and read directly by bind and click code, so callers that change it must call a
     * notify method themselves.
     */
    public List<FeedBackQuestBean.RowsDTO> beanList;
    private AppPreferences mappPreferences;

    public IssueAdapter(Context context, List<FeedBackQuestBean.RowsDTO> beanList, AppPreferences mappPreferences) {
        this.mcontext = context;
        this.beanList = beanList;
        this.mappPreferences = mappPreferences;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issue_rv_layout, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;
        private LinearLayout ll_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_item = itemView.findViewById(R.id.ll_item);
        }

        public void setData(int position) {
            tv_content.setText(beanList.get(position).getIssueTitle());
            // The listener captures the bound position, so a click requests the question the row
            // showed when it was last bound.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 获取答案
                    RequestParams params = new RequestParams();
                    params.put("quesId", beanList.get(position).getQuesId());
                    // The two trailing values, 5000 each, are handed to Http.getTemp unchanged.
                    Http.getTemp(Http.FEEDBACKCONTENT, params, new MyTextAsyncResponseHandler(mcontext, "") {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            Gson gson = new Gson();
                            QuestionCommentBean dataBean = gson.fromJson(content, new TypeToken<QuestionCommentBean>() {
                            }.getType());
                            // Only code 200 with a non-null data part opens the page; any other
                            // reply ends here with nothing shown beyond what the handler's own
                            // onSuccess does.
                            if (dataBean.getCode() == 200) {
                                if (dataBean.getData() != null) {
                                    Intent intent = new Intent(mcontext, WebViewActivity.class);
                                    // The extra named url carries the wrapped HTML text itself
                                    // rather than an address, and type 5 goes with it to
                                    // WebViewActivity.
                                    intent.putExtra("url", getHtmlData(dataBean.getData().getIssueContent()));
                                    intent.putExtra("type", "5");
                                    mcontext.startActivity(intent);
                                }

                            }
                        }


                        @Override
                        public void onFailure(Throwable error) {
                            // Failure handling is left entirely to MyTextAsyncResponseHandler.
                            super.onFailure(error);
                        }
                    }, 5 * 1000, 5 * 1000);

                }
            });

        }
    }

    /**
     * Wraps a fragment in a page whose viewport matches the device width with zoom off, whose
     * images shrink to at most the page width with proportional height, and whose elements have no
     * border, margin or padding. Example: "<p>a</p>" becomes head + "<p>a</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style><style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style></head><body>";
        String end = "</body></html>";
        String jiaohu = head + bodyHTML + end;
        return jiaohu;
    }


}
