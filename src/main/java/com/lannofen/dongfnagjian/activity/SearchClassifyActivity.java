/*
 * Lists goods of one category named by the intent extras cateId and searchName, lets the user
 * narrow them by a typed goods title, and keeps past keywords. Two separate comma-separated
 * histories exist: the "User" prefs key "name" feeds the tag flow layout through searchContent and
 * search_btn_addView, while the "input" prefs key KEY_SEARCH_HISTORY_KEYWORD feeds the ListView
 * through initSearchHistory and save. postSearch controls the panels: it hides all of them, then
 * the response shows either rv_search results or the empty-state panels with the random goods that
 * getRandom loads into rv_recommend. The field save must mirror the stored "name" string, because
 * searchContent appends to the field and writes it back whole.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.DetailsRVAdapter;
import com.lannofen.dongfnagjian.adapter.HomeCommodityRVAdapter;
import com.lannofen.dongfnagjian.bean.DetailsGoodsBean;
import com.lannofen.dongfnagjian.bean.FragmentHomeGoodsBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.ForbidEmojiEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchClassifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv, tv_title, tv_default;

    private ForbidEmojiEditText et_serach;
    private ImageView clear_history_btn;
    private ListView listView;
    private SharedPreferences mPref;
    private ArrayAdapter<String> mArrAdapter;
    /**
     * The ArrayAdapter is built on this very list object, so save() can insert into it and only
     * call notifyDataSetChanged; replacing the list after initSearchHistory would leave the
     * adapter showing the old one.
     */
    private List<String> mHistoryKeywords;
    private String mType;
    public static final String EXTRA_KEY_TYPE = "extra_key_type";
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
    public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

    private LayoutInflater mInflater;
    private RecyclerView rv_recommend;
    private LinearLayout ll_nosearch;
    private LinearLayout ll_default;
    private LinearLayout ll_return;
    private LinearLayout ll_menu;
    private LinearLayout ll_content_title;
    private RecyclerView rv_search;
    private RelativeLayout rl_search;

    private DetailsRVAdapter commodityAdapter;
    private TagFlowLayout mFlowLayout;
    private TagFlowLayout discover_flowlayout;
    private LinearLayout mSearchHistoryLl;
    private String cateId;
    private HomeCommodityRVAdapter commodityAdapter1;
    private List<DetailsGoodsBean> detailsGoodsBeans;
    private String searchName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.search);
    }

    @Override
    public void initViews() {
        // searchName is both the page title and the keyword that postSearch treats as no title
        // filter, so searching it lists the whole category.
        searchName = getIntent().getStringExtra("searchName");
        cateId = getIntent().getStringExtra("cateId");
        mInflater = LayoutInflater.from(SearchClassifyActivity.this);
        rv_recommend = findViewById(R.id.rv_recommend);
        ll_default = findViewById(R.id.ll_default);
        tv_default = findViewById(R.id.tv_default);
        ll_nosearch = findViewById(R.id.ll_nosearch);
        ll_content_title = findViewById(R.id.ll_content_title);
        rv_search = findViewById(R.id.rv_search);
        ll_return = findViewById(R.id.ll_return);
        ll_menu = findViewById(R.id.ll_menu);
        // The search bar row is hidden below and ll_menu takes its place as the trigger that runs
        // searchContent.
        ll_menu.setVisibility(View.VISIBLE);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(searchName);
        rl_search = findViewById(R.id.rl_search);
        rl_search.setVisibility(View.GONE);
        et_serach = findViewById(R.id.et_serach);
        clear_history_btn = findViewById(R.id.clear_history_btn);
        mSearchHistoryLl = findViewById(R.id.search_history_ll);
        listView = findViewById(R.id.search_history_lv);
        mFlowLayout = findViewById(R.id.flowlayout);
        discover_flowlayout = findViewById(R.id.discover_flowlayout);
        initHistoryView();
        // Every result panel starts hidden; postSearch decides which ones appear once a response
        // arrives.
        rv_recommend.setVisibility(View.GONE);
        ll_nosearch.setVisibility(View.GONE);
        tv_default.setVisibility(View.GONE);
        ll_content_title.setVisibility(View.GONE);
        rv_search.setVisibility(View.GONE);

    }

    @Override
    public void initListeners() {
        ll_return.setOnClickListener(this);
        ll_menu.setOnClickListener(this);

        clear_history_btn.setOnClickListener(this);
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag searches its stored keyword directly, so the text is not put into
                // et_serach and the "User" history is not touched.
                postSearch(mVals.get(position));
                return false;
            }
        });


        et_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clearing the field changes the panels here; typing never sends a request, a
                // search needs ll_menu or a tag.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ll_content_title.setVisibility(View.VISIBLE);
                    ll_nosearch.setVisibility(View.GONE);
                    tv_default.setVisibility(View.GONE);
                    rv_search.setVisibility(View.GONE);
                }
            }
        });
        // With a category name, searchContent sends it (postSearch then omits goodsTitle) and also
        // records it as a tag; without one, postSearch("") lists goods filtered only by cateId, if
        // set.
        if (!TextUtils.isEmpty(searchName)) {
            et_serach.setText(searchName);
            searchContent();
        } else {
            postSearch("");
        }

    }

    @Override
    public void initData() {
        detailsGoodsBeans = new ArrayList<>();
        // mVals is rebuilt from scratch so tags are not duplicated when the stored list is read
        // again.
        mVals.clear();
        SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
        save = sp.getString("name", "");
        if (!save.equals("")) {
            String[] d = save.split(",");
            // Reversed iteration puts the newest keyword first: stored "a,b,c," splits to [a,b,c]
            // (split drops the trailing empty string) and becomes tags c, b, a.
            for (int i = d.length - 1; i >= 0; i--) {
                mVals.add(d[i]);
            }
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_item, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            });
        }
        //布局管理器
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Results use a two-column vertical staggered grid with nested scrolling turned off.
        rv_search.setNestedScrollingEnabled(false);
        rv_search.setLayoutManager(manager);
        //适配器
        commodityAdapter1 = new HomeCommodityRVAdapter(mActivity);
        rv_search.setAdapter(commodityAdapter1);
        getRandom();
    }

    /**
     * 初始化历史搜索
     */
    private void initHistoryView() {
        // This "input" store is separate from the "User" store that drives the tags and that
        // cleanHistory empties.
        mPref = getSharedPreferences("input", MODE_PRIVATE);
        mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
        String s = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
        if (!TextUtils.isEmpty(s)) {
            et_serach.setText(s);
        }
        mHistoryKeywords = new ArrayList<String>();
        initSearchHistory();
    }

    public void initSearchHistory() {
        String historyWord = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        // An empty stored value keeps the empty list; a trailing comma yields no empty entry
        // because split drops it.
        if (!TextUtils.isEmpty(historyWord)) {
            List<String> tempList = new ArrayList<String>();
            String[] array = historyWord.split(",");
            for (String e : array) {
                tempList.add(e);
            }
            mHistoryKeywords = tempList;
        }
        if (mHistoryKeywords.size() > 0) {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
            mSearchHistoryLl.setVisibility(View.VISIBLE);
        }
        mArrAdapter = new ArrayAdapter<String>(this, R.layout.goods_popwindow_bottom_item_tag, mHistoryKeywords);
        listView.setAdapter(mArrAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history row fills the field and hides the history block but sends no
                // request.
                et_serach.setText(mHistoryKeywords.get(position));
                mSearchHistoryLl.setVisibility(View.GONE);
            }
        });
        mArrAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_btn:
                shopingShowDialog();
                break;
            case R.id.ll_menu:
                searchContent();
                break;
            case R.id.ll_return:
                finish();
                break;
        }
    }

    public void shopingShowDialog() {
        getLayoutInflater();
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_comment_dialog, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Dialog dialog = new Dialog(mContext, R.style.MyLoadDialog);
        dialog.show();
        // Not cancelable, so only the two buttons below close the dialog.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        tv_content.setText("清空历史搜索记录？");
        tv_confirm.setText("清空");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFlowLayout.removeAllViews();
                // Confirm removes the tag views, then empties the stored "name" and the save field
                // so later appends start from nothing.
                cleanHistory();
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private List<String> mVals = new ArrayList<>();
    private String save = "";

    private void searchContent() {
        String name = et_serach.getText().toString().trim();
        // An empty or blank field sends no request and shows the empty-state and recommendation
        // panels instead.
        if (name.equals("")){
            ll_nosearch.setVisibility(View.VISIBLE);
            rv_recommend.setVisibility(View.VISIBLE);
        }else {
            postSearch(et_serach.getText().toString().trim());
            SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
            // Afterwards isexist is true only when the name matched no stored entry: with "a,b,"
            // and "b", i=0 sets true, i=1 matches, sets false and breaks, so "b" is not added
            // again.
            if (!sp.getString("name", "").equals("")) {
                Log.e("getString", sp.getString("name", ""));
                String[] d = sp.getString("name", "").split(",");
                for (int i = 0; i < d.length; i++) {
                    if (name.equals(d[i])) {
                        isexist = false;
                        break;
                    } else {
                        isexist = true;
                    }
                }
            }
            // The new name is appended to the field with a trailing comma, e.g. "a,b," plus "c"
            // gives "a,b,c,", and the whole string replaces the stored value.
            if (isexist) {
                save = save + name + ",";
                SharedPreferences mySharedPreferences = getSharedPreferences("User",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("name", save);
                editor.commit();
                // Reloads the tags from what was just committed, so the new keyword shows first.
                search_btn_addView();
            } else {
                // With an empty store the loop never runs and isexist keeps the value from an
                // earlier call; this branch still appends, so a first keyword is always recorded.
                if (sp.getString("name", "").equals("")) {
                    save = save + name + ",";
                    SharedPreferences mySharedPreferences = getSharedPreferences("User",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putString("name", save);
                    editor.commit();
                    search_btn_addView();
                }
            }
        }
    }

    private void search_btn_addView() {
        // Same rebuild as in initData; a fresh TagAdapter is set because mVals is refilled in
        // place.
        mVals.clear();
        SharedPreferences sp = getSharedPreferences("User", MODE_PRIVATE);
        save = sp.getString("name", "");
        if (!save.equals("")) {
            String[] d = save.split(",");
            for (int i = d.length - 1; i >= 0; i--) {
                mVals.add(d[i]);
            }
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_item, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            });
        }
    }

    /**
     * Kept across calls; searchContent overwrites it through its loop whenever the store holds
     * entries.
     */
    private boolean isexist = false;


    /**
     * Clears only the "User" tag history; the "input" list shown in the ListView stays.
     */
    public void cleanHistory() {
        SharedPreferences mySharedPreferences = getSharedPreferences(
                "User", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("name", "");
        save = "";
        editor.commit();
    }


    /**
     * Records the field text into the "input" history and its ListView, newest first.
     */
    public void save() {
        String string = et_serach.getText().toString();
        String historyWord = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        Log.e("tag", "" + historyWord);
        Log.e("Tag", "" + string);
        Log.e("Tag", "" + historyWord.contains(string));
        // Whole stored keywords are compared, so "ph" is still recorded when "phone" is stored.
        if (TextUtils.isEmpty(string) || Arrays.asList(historyWord.split(",")).contains(string)) {
            //如果EditText是空或已记录,就不再记录
        } else if (mHistoryKeywords.size() > 5) {
            // Adds are allowed while the list holds five or fewer keywords, so at most six reach
            // it this way; this path returns without notifying the adapter.
            return;
        } else {
            SharedPreferences.Editor edit = mPref.edit();
            // The new keyword is prepended: stored "a,b" and "c" give "c,a,b"; into an empty store
            // it gives "c,", whose trailing comma split drops.
            edit.putString(KEY_SEARCH_HISTORY_KEYWORD, string + "," + historyWord);
            edit.commit();
            // Index 0 keeps the list in the same order as the stored string.
            mHistoryKeywords.add(0, string);
        }
        mArrAdapter.notifyDataSetChanged();
    }

    /**
     * Every panel is hidden until the response decides what to show. The request carries cateId
     * when set, the id argument as the goods title to search for, page 1 and a page size of 50.
     * The category's own name (searchName) searches for no title, so it lists the whole category.
     */
    private void postSearch(String id) {
        rv_recommend.setVisibility(View.GONE);
        ll_nosearch.setVisibility(View.GONE);
        tv_default.setVisibility(View.GONE);
        rv_search.setVisibility(View.GONE);
        ll_content_title.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        // cateId is sent only when non-empty, otherwise the request is not limited to a category.
        if (!TextUtils.isEmpty(cateId)) {
            params.put("cateId", cateId);
        }
        if (!TextUtils.isEmpty(id) && !id.equals(searchName)) {
            params.put("goodsTitle", id);
        }
        // Always the first page of 50; no further pages are requested.
        params.put("pageNum", 1);   // 页码
        params.put("pageSize", "50");  // 每页个数
        Http.getTemp("http://shop.example/api/v1/goods/list", params,
                new MyTextAsyncResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // 以获取总bean
                        FragmentHomeGoodsBean sup = new Gson().fromJson(content, new TypeToken<FragmentHomeGoodsBean>() {

                        }.getType());
                        // Results replace the adapter contents, clearing first so earlier search
                        // results are not mixed in.
                        if (sup.getRows().size() > 0) {
                            commodityAdapter1.clear();
                            rv_search.setVisibility(View.VISIBLE);
                            commodityAdapter1.addAll(sup.getRows());
                            ll_nosearch.setVisibility(View.GONE);
                            tv_default.setVisibility(View.GONE);
                            ll_default.setVisibility(View.GONE);
                            rv_recommend.setVisibility(View.GONE);
                        } else {
                            // No rows shows the empty-state message together with the recommended
                            // goods grid.
                            rv_recommend.setVisibility(View.VISIBLE);
                            ll_nosearch.setVisibility(View.VISIBLE);
                            tv_default.setVisibility(View.VISIBLE);
                            ll_default.setVisibility(View.VISIBLE);
                            rv_search.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    private void getRandom() {
        RequestParams params = new RequestParams();
        // Random goods are fetched once per initData and only fill rv_recommend, which postSearch
        // and searchContent show in empty states.
        Http.postTempJson(Http.RANDGOODS, "", params, new MyTextAsyncResponseHandler(mActivity, "请求中...") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                List<DetailsGoodsBean> dataList = new Gson().fromJson(s, new TypeToken<List<DetailsGoodsBean>>() {
                }.getType());
                // canScrollVertically returns false, so the recommendation grid never scrolls on
                // its own.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_recommend.setNestedScrollingEnabled(false);
                rv_recommend.setLayoutManager(layoutManager);
                // A new adapter is created for each response, holding the parsed list.
                commodityAdapter = new DetailsRVAdapter(mActivity, dataList, appPreferences);
                rv_recommend.setAdapter(commodityAdapter);
                commodityAdapter.setDataList(dataList);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }
}
