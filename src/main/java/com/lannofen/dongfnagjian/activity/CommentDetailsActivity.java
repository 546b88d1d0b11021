/*
 * Shows one comment and its replies, lets the user like it, and opens a bottom reply box.
 * initViews binds the views and initListeners wires the clicks and the pull gestures; both must
 * run before initData, whose first request drives everything else. pinglunupData posts for a page
 * of replies and parses the response into the bean field. setData then fills the header from that
 * bean, and the adapter gets the reply rows. updianzan and setData both read bean, so a like tap
 * only works once a request has succeeded. updianzan then changes that bean's like state and count
 * in place.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ShopCommentAdapter;
import com.lannofen.dongfnagjian.bean.ShopCommentBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.utils.ToastUtils;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * The like icon pair depends on type: an empty type uses the jiangkang_22/quanbu_23 icons, and any
 * other value uses the recipe_yizan/recipe_zan icons.
 */
public class CommentDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_gif;
    private ImageView iv_comment;
    private ShopCommentAdapter adapter;
    private  List<ShopCommentBean.ShopCommentDataComment>list=new ArrayList<>();
    private RecyclerView rv_dynamic;
    private LinearLayout ll_dianzhan;
    private ImageView iv_attention;
    private TextView tv_yuanwen;
    private TextView tv_content;
    private TextView tv_time;
    private CircleImageView iv_icon;
    private TextView tv_nickname;
    private LinearLayout ll_return;
    private TextView tv_title;
    private ImageView dpjj_dptb_icon_dp;
    private RefreshLayout smart_refresh;
    /**
     * Set when a load-more response pushes the running total past 20 rows. It is read by the next
     * load-more that lands at 20 or fewer.
     */
    private boolean isrefreshpage;
    private TextView et_input;
    RelativeLayout rl_particulars_bottom;
    private TextView tv_send;
    private String pinglunID="555";
    private ShopCommentBean bean=new ShopCommentBean();
    /**
     * Page number sent on load-more. It becomes 2 after each refresh and goes up by one only when
     * a load-more ends above 20 rows in total.
     */
    private int page=1;
    /**
     * Page number sent on refresh. Nothing in this class changes it, so every refresh asks for
     * page 1.
     */
    private int uppage=1;
    private int totlesize=0;
    private String type;
    @Override
    public void setContentView() {

        setContentView(R.layout.shop_comment_activity_layout);
    }

    @Override
    public void initViews() {

        // A null extra is treated like an empty one by the TextUtils.isEmpty checks that pick the
        // icon set.
        type=getIntent().getStringExtra("type");
        iv_gif =  findViewById(R.id.iv_gif);
        iv_comment=  findViewById(R.id.iv_comment);
        rl_particulars_bottom=  findViewById(R.id.rl_particulars_bottom);
        tv_send=  findViewById(R.id.tv_send);
        et_input=  findViewById(R.id.et_input);
        ll_dianzhan=  findViewById(R.id.ll_dianzhan);
        iv_attention=  findViewById(R.id.iv_attention);
        tv_yuanwen=  findViewById(R.id.tv_yuanwen);
        tv_content=  findViewById(R.id.tv_content);
        tv_time=  findViewById(R.id.tv_time);
        iv_icon=  findViewById(R.id.iv_icon);
        tv_nickname=  findViewById(R.id.tv_nickname);
        ll_return=  findViewById(R.id.ll_return);
        tv_title=  findViewById(R.id.tv_title);
        dpjj_dptb_icon_dp=  findViewById(R.id.dpjj_dptb_icon_dp);
         rv_dynamic=  findViewById(R.id.rv_dynamic);
        smart_refresh=  findViewById(R.id.smart_refresh);
        // Load-more fires only when the user pulls up at the bottom, never on its own while
        // scrolling.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableAutoLoadMore(false);


    }

    @Override
    public void initListeners() {

        iv_comment.setOnClickListener(CommentDetailsActivity.this);
        rl_particulars_bottom.setOnClickListener(CommentDetailsActivity.this);
        tv_send.setOnClickListener(CommentDetailsActivity.this);
        ll_dianzhan.setOnClickListener(CommentDetailsActivity.this);
        ll_return.setOnClickListener(CommentDetailsActivity.this);
        tv_yuanwen.setOnClickListener(CommentDetailsActivity.this);


        // Both gestures go through pinglunupData and differ only in the isRefresh flag. The empty
        // title is passed on to the response handler, unlike the first load, which passes a title.
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pinglunupData(true,"");

            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pinglunupData(false,"");

            }
        });

    }

    @Override
    public void initData() {



        // RESOURCE caches the decoded and transformed image on disk, not the source file, so the
        // animated badge is not decoded again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).load(R.mipmap.rank_vip).apply(options).into(iv_gif);
        tv_title.setText("评论详情");
        // Vertical scrolling is turned off in the RecyclerView's own layout manager, so drags
        // aren't consumed by the list itself.
        LinearLayoutManager llm = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false; //屏蔽掉滑动
            }
        };
        // Two references to the same item go into the list, so the adapter starts with two
        // identical rows until the first response replaces them through adapter.setData.
        ShopCommentBean.ShopCommentDataComment item=new ShopCommentBean.ShopCommentDataComment();

        item.setAvatar("555");
        item.setBnickname("666");
        item.setComment_count("556");
        item.setComment_openid("666");
        item.setContent("gegawgwgewgewgweg");
        item.setCreate_time("2020-08-06");
        item.setNickname("54514");
        item.setZan_count("555");
        item.setSupport("0");
        item.setId("65650");
        item.setOpenid("gawegswgesg");
        list.add(item);
        list.add(item);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new ShopCommentAdapter(mContext, list,appPreferences,type);
        rv_dynamic.setLayoutManager(llm);
        rv_dynamic.setAdapter(adapter);

        // The title is handed to MyTextAsyncResponseHandler for the first load; later refreshes
        // pass an empty string.
        pinglunupData(true,"请求中...");
    }


    /**
     * Needs bean.getData() to be non-null and its support field to be non-null, or equals throws.
     * Support "1" means the user has liked the comment and shows the filled icon of the set chosen
     * by type.
     */
    public void setData(){
        Picasso.get().load(bean.getData().getAvatar()).into(iv_icon);
        tv_nickname.setText(bean.getData().getNickname());
        tv_time.setText(bean.getData().getCreate_time());
        tv_content.setText(bean.getData().getContent());
        if (TextUtils.isEmpty(type)){
            if (bean.getData().getSupport().equals("1")){
                iv_attention.setImageResource(R.mipmap.jiangkang_22);
            }else {
                iv_attention.setImageResource(R.mipmap.quanbu_23);
            }
        }else {
            if (bean.getData().getSupport().equals("1")){
                iv_attention.setImageResource(R.mipmap.recipe_yizan);
            }else {
                iv_attention.setImageResource(R.mipmap.recipe_zan);
            }
        }

    }
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.iv_comment:
                editinputdialog("666");
                break;
            case R.id.tv_yuanwen:
                finish();
                break;
            case R.id.ll_dianzhan:
                // Passes the current support value captured now, so updianzan decides the
                // direction from the state at tap time and not from the state when the response
                // arrives.
                updianzan(bean.getData().getSupport(),bean);
                break;
            case R.id.rl_particulars_bottom:
                editinputdialog("666");
                break;
        }
    }
    /**
     * openid is only shown in the hint text. The local et_input shadows the field of the same
     * name, so the dialog reads its own input box.
     */
    public void editinputdialog(String openid) {

        getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.mancircle_info_edit_input_dialog, null);
        ForbidEmojiEditText et_input = view.findViewById(R.id.et_input);
        TextView send = view.findViewById(R.id.tv_send);
        // Clears FLAG_ALT_FOCUSABLE_IM on the activity window so that it can interact with the
        // soft keyboard.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        // The dialog is shown before its window is sized and filled. The width is then set to the
        // full display width, and gravity pins the box to the bottom of the screen.
        dialog.show();
        VdsAgent.showDialog(dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setContentView(view);
        et_input.setHint("正在回复 " + openid + ":");

        // Focus and the keyboard request wait 100 ms so that the newly shown dialog window exists
        // and can take input before showSoftInput is called.
        et_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et_input, 0);
                }
            }
        }, 100);

        // Hides the keyboard as soon as the input box loses focus, using the window token of the
        // view that lost it.
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus) {
                    //关键的语句，隐藏软键盘
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (im != null) {
                        im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog closes on every tap. Empty or whitespace-only input only shows the
                // "please enter a comment" toast.
                dialog.dismiss();
                if (TextUtils.isEmpty(et_input.getText().toString().trim())){
                    ToastUtils.shortToast(mContext, "请输入评论");
                }
            }
        });


    }


    /**
     * Flips the like state on success. For example, with iszan "1" and zan_count "12", support
     * becomes "0" and the count becomes "11"; with iszan "0" and "12" it becomes "1" and "13".
     * zan_count must parse as an integer, or parseInt throws inside the callback.
     */
    public void updianzan(String iszan, ShopCommentBean dianzanbean) {
        com.lannofen.dongfnagjian.htpp.RequestParams params = new com.lannofen.dongfnagjian.htpp.RequestParams();
        // Reads the login token from a fresh AppPreferences instance rather than the inherited
        // appPreferences used by pinglunupData.
        AppPreferences appPreferences = new AppPreferences(mContext);
        params.put("token", appPreferences.getString("token", ""));
        params.put("id", dianzanbean.getData().getId());
        params.put("type", 2);
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);



                if (iszan.equals("1")) {
                    dianzanbean.getData().setSupport("0");
                    dianzanbean.getData().setZan_count("" + (Integer.parseInt(dianzanbean.getData().getZan_count()) - 1));
                } else {
                    dianzanbean.getData().setSupport("1");
                    dianzanbean.getData().setZan_count("" + (Integer.parseInt(dianzanbean.getData().getZan_count()) + 1));
                }


                // Picks the icon from the old state iszan rather than the updated bean. Unliking
                // shows the empty icon and liking shows the filled one, from the set chosen by
                // type.
                if (iszan.equals("1")) {
                    iv_attention.setImageResource(TextUtils.isEmpty(CommentDetailsActivity.this.type) ? R.mipmap.quanbu_23 : R.mipmap.recipe_zan);

                } else {
                    iv_attention.setImageResource(TextUtils.isEmpty(CommentDetailsActivity.this.type) ? R.mipmap.jiangkang_22 : R.mipmap.recipe_yizan);

                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * isRefresh selects which page counter is sent and whether the adapter's rows are replaced or
     * appended. comment_id is always pinglunID.
     */
    private void pinglunupData(boolean isRefresh, String title) {

        com.lannofen.dongfnagjian.htpp.RequestParams params = new com.lannofen.dongfnagjian.htpp.RequestParams();
        params.put("token", appPreferences.getString("token", ""));
        params.put("type", "1");
        params.put("comment_id", pinglunID);
        if (isRefresh) {
            params.put("page", uppage);
        } else {
            params.put("page", page);
        }

        Http.postTempJson(Http.BASE_URL, "",
                params, new MyTextAsyncResponseHandler(mContext, title) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Type type = new TypeToken<ShopCommentBean>() {
                        }.getType();
                        Gson gson = new Gson();
                          // Replaces the shared bean on every success, so later like taps act on
                          // the latest response.
                          bean = gson.fromJson(response, type);
                          setData();

                        if (bean.getData().getComment()!=null&&bean.getData().getComment().size() > 0) {
                            // The rows reach the screen only through adapter.setData or
                            // adapter.addData below. Reassigning this field does not feed the
                            // adapter.
                            list = bean.getData().getComment();

                            // totlesize adds up every non-empty response since the latest refresh,
                            // which restarts it. So the 20-row checks below compare a running
                            // total, not the size of this page.
                            totlesize = totlesize + bean.getData().getComment().size();
                            if (isRefresh) {
                                // A refresh overwrites the running total with this page's size,
                                // dropping the addition just above.
                                totlesize = bean.getData().getComment().size();
                                // After a refresh, which loaded page 1, the next load-more asks
                                // for page 2.
                                page = 2;
                                adapter.setData(bean.getData().getComment());
                                smart_refresh.finishRefresh(500);
                            } else {
                                // With a total of 20 or fewer, rows are appended only if the
                                // previous load-more had pushed the total past 20. For example, a
                                // refresh of 10 rows followed by a load-more of 5 gives 15, and
                                // since isrefreshpage is false those 5 rows are not shown.
                                if (totlesize <= 20) {
                                    if (isrefreshpage) {
                                        adapter.addData(bean.getData().getComment());
                                    }
                                    isrefreshpage = false;
                                } else {
                                    isrefreshpage = true;

                                    adapter.addData(bean.getData().getComment());
                                    page++;
                                }

                                // Both spinners are stopped after 500 ms whichever gesture started
                                // the request, so a stale indicator never stays up.
                                smart_refresh.finishRefresh(500);
                                smart_refresh.finishLoadMore(500);
                            }
                        } else {
                            smart_refresh.finishRefresh(500);
                            smart_refresh.finishLoadMore(500);

                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        smart_refresh.finishRefresh(500);
                        smart_refresh.finishLoadMore(500);
                    }
                });

    }
    /**
     * Posts a reply with content under parent comment pid. On success it reloads page 1 so the new
     * reply can appear, which resets the paging counters the way a pull-to-refresh does.
     */
    public void comment(String content, String pid) {
        com.lannofen.dongfnagjian.htpp.RequestParams params = new com.lannofen.dongfnagjian.htpp.RequestParams();
        AppPreferences appPreferences = new AppPreferences(mContext);
        params.put("token", appPreferences.getString("token", ""));
        params.put("type", "2");
        params.put("parent_id", pid);
        params.put("content", content);
        Http.postTempJson(Http.BASE_URL, "", params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);



                pinglunupData(true,"");

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

}
