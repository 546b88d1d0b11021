/*
 * Runs three requests: two GETs when the page opens and one POST on submit. The question-type
 * reply rebuilds the radio group, with one button per type and the type id kept in the button's
 * tag. The common-question reply refills the list that the adapter shows. Submitting reads the
 * checked button's tag and the trimmed text and sends them with the member id. A reply with code
 * "200" closes the page.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.IssueAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.FeedBackQuestBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtil;
import com.lannofen.dongfnagjian.utils.ToastUtils;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: pick a question type (FEEDBACKQUESTTYPE), write the problem and submit it
 * (FEEDBACKADD); below, the common questions (FEEDBACKNORMALQUEST) open their answers.
 * adapter.IssueAdapter compiles only together with the MainActivity cycle (it opens
 * WebViewActivity), so it is named here by class name.
 */
public class FeedbackActivity extends BaseActivity {
    private LinearLayout ll_return;
    private TextView tv_title, tv_submit;
    private RadioGroup rg_type;
    private EditText et_content;
    private RecyclerView rv_issue;
    /**
     * This is the adapter's backing list. It is changed in place and never reassigned, because the
     * adapter was built with this same reference.
     */
    private List<FeedBackQuestBean.RowsDTO> issueList = new ArrayList<>();
    private IssueAdapter issueAdapter;

    /** Reply of FEEDBACKQUESTTYPE. */
    static class QuestTypeBean {
        int code;
        List<TypeDTO> data;

        static class TypeDTO {
            String typeId;
            String typeName;
        }
    }

    /** Reply of FEEDBACKNORMALQUEST. */
    static class NormalQuestBean {
        /**
         * Here the code is an int and the list sits under "rows", unlike BaseStatusBean, which has
         * a string code.
         */
        int code;
        List<FeedBackQuestBean.RowsDTO> rows;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.feedback_layout);
    }

    @Override
    public void initViews() {
        ll_return = findViewById(R.id.ll_return);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        rg_type = findViewById(R.id.rg_type);
        et_content = findViewById(R.id.et_content);
        tv_submit = findViewById(R.id.tv_submit);
        rv_issue = findViewById(R.id.rv_issue);
        rv_issue.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built before any data arrives and starts out empty.
        issueAdapter = new IssueAdapter(mContext, issueList, appPreferences);
        rv_issue.setAdapter(issueAdapter);
    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void initData() throws IOException {
        // The two requests run independently, and their replies may arrive in either order.
        getQuestType();
        getNormalQuest();
    }

    @Override
    public void onClick(View view) {
        // The click goes to the analytics agent before it is handled here.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_submit:
                // With nothing checked, the group returns -1, and findViewById(-1) gives null.
                // That is what the first check catches.
                RadioButton checked = findViewById(rg_type.getCheckedRadioButtonId());
                String content = et_content.getText().toString().trim();
                if (checked == null) {
                    ToastUtils.shortToast(mContext, "请选择问题类型");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtils.shortToast(mContext, "请描述您的问题");
                } else {
                    // The tag is the typeId that getQuestType stored on each button.
                    addFeedback((String) checked.getTag(), content);
                }
                break;
        }
    }

    /**
     * 问题类型, one radio button each
     */
    private void getQuestType() {
        Http.getTemp(Http.FEEDBACKQUESTTYPE, new RequestParams(), new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                QuestTypeBean bean = new Gson().fromJson(content, new TypeToken<QuestTypeBean>() {
                }.getType());
                if (bean.code == 200 && bean.data != null) {
                    // Old buttons are removed first, so a repeated reply does not list the types
                    // twice.
                    rg_type.removeAllViews();
                    for (QuestTypeBean.TypeDTO type : bean.data) {
                        RadioButton button = new RadioButton(mContext);
                        // Each button gets its own unique id, because RadioGroup tracks the
                        // checked button and the check above looks it up by that id.
                        button.setId(View.generateViewId());
                        button.setText(type.typeName);
                        button.setTag(type.typeId);
                        rg_type.addView(button);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 常见问题
     */
    private void getNormalQuest() {
        RequestParams params = new RequestParams();
        // Only the first page of 20 questions is requested, and nothing loads further pages.
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        Http.getTemp(Http.FEEDBACKNORMALQUEST, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                NormalQuestBean bean = new Gson().fromJson(content, new TypeToken<NormalQuestBean>() {
                }.getType());
                if (bean.code == 200 && bean.rows != null) {
                    // Clearing and then adding keeps the adapter's reference. A reply without rows
                    // or with a code other than 200 leaves the old list.
                    issueList.clear();
                    issueList.addAll(bean.rows);
                    issueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 提交反馈
     */
    private void addFeedback(String typeId, String content) {
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("typeId", typeId);
        params.put("issueContent", content);
        Http.postTemp(Http.FEEDBACKADD, params, new MyTextAsyncResponseHandler(mContext, "请求中...") {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseStatusBean bean = new Gson().fromJson(result, new TypeToken<BaseStatusBean>() {
                }.getType());
                // In BaseStatusBean the code is a string, so it is compared with the text "200".
                if ("200".equals(bean.getCode())) {
                    ToastUtil.success("提交成功，感谢您的反馈");
                    finish();
                } else {
                    ToastUtil.error(TextUtils.isEmpty(bean.getMsg()) ? "提交失败" : bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }
}
