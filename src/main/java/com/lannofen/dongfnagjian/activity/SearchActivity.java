/*
 * Drives a product search screen: text typed in the search box, a tapped tag or a chosen history
 * row goes to the goods search endpoint. The reply fills a two-column result grid or, when empty,
 * a "nothing found" panel with randomly fetched recommended goods. Two comma-joined keyword lists
 * live in SharedPreferences: "User"/"name", appended by the search button and shown newest-first
 * as tags, and "input"/KEY_SEARCH_HISTORY_KEYWORD, shown in a list. initViews must run before
 * initListeners and initData, because both use the views it looks up. Each search request carries
 * a sequence number so that only the reply to the latest one is shown.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.growingio.android.sdk.autoburry.VdsAgent;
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

public class SearchActivity extends BaseActivity implements OnClickListener {
	private RecyclerView rv_recommend;
	private DetailsRVAdapter commodityAdapter;
	private RecyclerView rv_search;
	private HomeCommodityRVAdapter commodityAdapter1;
	private TextView tv, tv_menu;
	private LinearLayout ll_return, ll_menu;
	private RelativeLayout rl_search;
	private ForbidEmojiEditText et_serach;
	private ImageView clear_history_btn;// 清空历史记录按钮
	private LinearLayout mSearchHistoryLl, ll_default, ll_nosearch, ll_content_title;
	private ListView listView;
	private List<DetailsGoodsBean> detailsGoodsBeans;
	private String mType;

	public static final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
	public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
	public static final String EXTRA_KEY_TYPE = "extra_key_type";

	private SharedPreferences mPref;

	private TagFlowLayout mFlowLayout, discover_flowlayout;

	private TextView tv_default;

	private ArrayAdapter<String> mArrAdapter;
	/**
	 * Entries of the "input" history; mArrAdapter wraps this list itself, so changes to it show
	 * after notifyDataSetChanged.
	 */
	private List<String> mHistoryKeywords;
	private String searchName, cateId;
	private LayoutInflater mInflater;
	/**
	 * Copy of the stored "User"/"name" string; searchContent appends to this copy and writes it
	 * back, so it must be reloaded whenever that preference changes or older entries would be
	 * overwritten.
	 */
	private String save = "";
	/**
	 * Tag texts in display order, newest first; tag click positions index into this list.
	 */
	private List<String> mVals = new ArrayList<String>();
	/**
	 * Set by searchContent to true when the input matches none of the stored tags; it is not reset
	 * between searches.
	 */
	private boolean isexist = false;
	/**
	 * Number of the latest postSearch request; a reply whose captured number differs from it is
	 * dropped.
	 */
	private int mSearchSeq;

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
		searchName = getIntent().getStringExtra("searchName");
		cateId = getIntent().getStringExtra("cateId");


		mInflater = LayoutInflater.from(this);

		rv_recommend = (RecyclerView) findViewById(R.id.rv_recommend);
		ll_default = findViewById(R.id.ll_default);
		tv_default = findViewById(R.id.tv_default);
		ll_nosearch = findViewById(R.id.ll_nosearch);
		ll_content_title = findViewById(R.id.ll_content_title);
		rv_search = (RecyclerView) findViewById(R.id.rv_search);

		ll_return = (LinearLayout) findViewById(R.id.ll_return);

		// Shows the header action as a "搜索" button; its click runs searchContent.
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		ll_menu.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(ll_menu, View.VISIBLE);
		tv_menu = (TextView) findViewById(R.id.tv_menu);
		tv_menu.setText("搜索");
		tv_menu.setTextSize(14);

		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(rl_search, View.VISIBLE);

		et_serach = (ForbidEmojiEditText) findViewById(R.id.et_serach);
		clear_history_btn = (ImageView) findViewById(R.id.clear_history_btn);
		mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
		listView = (ListView) findViewById(R.id.search_history_lv);
		mFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
		discover_flowlayout = (TagFlowLayout) findViewById(R.id.discover_flowlayout);

		// Result panels start hidden here; postSearch replies and searchContent decide which of
		// them appear.
		initHistoryView();
		rv_recommend.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(rv_recommend, View.GONE);
		ll_nosearch.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(ll_nosearch, View.GONE);
		tv_default.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(tv_default, View.GONE);
		rv_search.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(rv_search, View.GONE);
		ll_content_title.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(ll_content_title, View.GONE);
	}

	@Override
	public void initListeners() {

		ll_return.setOnClickListener(this);
		ll_menu.setOnClickListener(this);
		clear_history_btn.setOnClickListener(this);

		// Tapping a tag searches its text directly without copying it into the search box.
		mFlowLayout.setMaxSelectCount(1);
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {

				postSearch(mVals.get(position));
				return false;
			}
		});

		// Searches on every edit, including setText calls from history rows, so each keystroke
		// sends a request; mSearchSeq keeps late replies to older keystrokes off the screen.
		et_serach.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Blank text still goes on to postSearch below, which hides these panels again
				// until the reply arrives.
				if (TextUtils.isEmpty(s.toString().trim())) {
					ll_content_title.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(ll_content_title, View.VISIBLE);
					ll_nosearch.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(ll_nosearch, View.GONE);
					tv_default.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(tv_default, View.GONE);
					rv_search.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(rv_search, View.GONE);
				}
				postSearch(s.toString());
			}
		});

		// Runs one search at startup for the box's text, so results appear before any typing.
		postSearch(et_serach.getText().toString());
	}

	@Override
	public void initData() {
		detailsGoodsBeans = new ArrayList<>();
		/**
		 * 标签
		 */
		mVals.clear();
		// Stored as "a,b,c," with the newest last; split drops the trailing empty piece and the
		// loop reverses it, giving tags c, b, a.
		save = getSharedPreferences("User", MODE_PRIVATE).getString("name", "");
		if (!save.equals("")) {
			String splitResult[] = save.split(",");
			for (int i = splitResult.length - 1; i >= 0; i--) {
				mVals.add(splitResult[i]);
			}
			// The adapter is only set when something is stored, so with an empty store the flow
			// layout keeps whatever it had.
			mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
				@Override
				public View getView(FlowLayout parent, int position, String o) {
					TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_item, mFlowLayout, false);
					tv.setText(o);
					return tv;
				}
			});
		}

		// The result grid is built once here; postSearch only clears and refills
		// commodityAdapter1.
		StaggeredGridLayoutManager rv = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		rv_search.setNestedScrollingEnabled(false);
		rv_search.setLayoutManager(rv);
		commodityAdapter1 = new HomeCommodityRVAdapter(mActivity);
		rv_search.setAdapter(commodityAdapter1);
		// Recommendations load at once, but rv_recommend stays hidden until a search finds nothing
		// or the button is pressed with an empty box.
		getRandom();
	}

	/**
	 * Needs et_serach and the history views already looked up. No text watcher is attached yet at
	 * this point, so setting the extra keyword does not search by itself; the startup search in
	 * initListeners uses it.
	 */
	private void initHistoryView() {
		// 获取sharedPreferences对象
		mPref = getSharedPreferences("input", Context.MODE_PRIVATE);

		// 获得搜索类型
		mType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
		String keyword = getIntent().getStringExtra(EXTRA_KEY_KEYWORD);
		if (!TextUtils.isEmpty(keyword)) {
			// 如果关键词不为空，则使用它
			et_serach.setText(keyword);
		}
		mHistoryKeywords = new ArrayList<String>();
		initSearchHistory();
	}

	public void initSearchHistory() {
		// A stored value like "shoes,hat" becomes two rows; when nothing is stored, the empty list
		// from initHistoryView is kept.
		String keywords = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
		if (!TextUtils.isEmpty(keywords)) {
			List<String> mlist = new ArrayList<String>();
			String[] spilts = keywords.split(",");
			for (String string : spilts) {
				mlist.add(string);
			}
			mHistoryKeywords = mlist;
		}
		if (mHistoryKeywords.size() > 0) {
			mSearchHistoryLl.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(mSearchHistoryLl, View.VISIBLE);
		} else {
			mSearchHistoryLl.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(mSearchHistoryLl, View.VISIBLE);
		}
		// Built on mHistoryKeywords itself, so save() can insert into that list and refresh the
		// rows.
		mArrAdapter = new ArrayAdapter<String>(this, R.layout.goods_popwindow_bottom_item_tag, mHistoryKeywords);
		// 设置数组适配器
		listView.setAdapter(mArrAdapter);
		// 点击历史搜索项，提交搜索
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// setText fires the text watcher, which runs the search for this keyword.
				et_serach.setText(mHistoryKeywords.get(position));
				mSearchHistoryLl.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(mSearchHistoryLl, View.GONE);
			}
		});
		mArrAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.ll_return:
				finish();
				break;
			case R.id.ll_menu:
				searchContent();
				break;
			case R.id.clear_history_btn:
				shopingShowDialog();
				break;
		}
	}


	/**
	 * Asks before wiping the "User" tag store; setCancelable(false) keeps a back press from
	 * closing it, so only the two buttons dismiss it.
	 */
	public void shopingShowDialog() {
		getLayoutInflater();
		View layout = LayoutInflater.from(mContext).inflate(R.layout.shop_comment_dialog, null);

		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
		TextView tv_close = (TextView) layout.findViewById(R.id.tv_close);

		// 获取当前Activity所在的窗体
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final Dialog dialog = new Dialog(mContext, R.style.MyLoadDialog);
		dialog.show();
		VdsAgent.showDialog(dialog);
		dialog.setCancelable(false);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setContentView(layout);

		tv_content.setText("清空历史搜索记录？");
		tv_confirm.setText("清空");
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// Removes the tag views at once and empties the store; mVals keeps its entries
				// until search_btn_addView reloads it.
				mFlowLayout.removeAllViews();
				cleanHistory();
				dialog.dismiss();
			}
		});
		tv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Handles the "搜索" button: blank input shows the no-result panel with fresh recommendations;
	 * otherwise it searches the trimmed text and appends it to the "User" tag store when not
	 * already there.
	 */
	private void searchContent() {
		String input = et_serach.getText().toString().trim();
		if (input.equals("")) {
			ll_nosearch.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(ll_nosearch, View.VISIBLE);
			rv_recommend.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(rv_recommend, View.VISIBLE);
			getRandom();
			return;
		}
		postSearch(et_serach.getText().toString().trim());
		SharedPreferences share = getSharedPreferences("User", MODE_PRIVATE);

		String get = share.getString("name", "");
		if (!get.equals("")) {
			Log.e("getString", share.getString("name", ""));
			String string[] = share.getString("name", "").split(",");
			// isexist ends true only when no stored entry equals the input; with "shoes,hat,"
			// stored, input "cap" gives true and input "hat" gives false.
			for (int i = 0; i < string.length; i++) {
				if (input.equals(string[i])) {
					isexist = false;
					break;
				} else {
					isexist = true;
				}
			}
		}
		// Appending "cap" to "shoes,hat," writes "shoes,hat,cap,", and the reload shows tags cap,
		// hat, shoes.
		if (isexist == true) {
			save = save + input + ",";
			Editor editor = getSharedPreferences("User", Context.MODE_PRIVATE).edit();
			editor.putString("name", save);
			editor.commit();
			search_btn_addView();
		} else if (share.getString("name", "").equals("")) {
			save = save + input + ",";
			Editor editor = getSharedPreferences("User", Context.MODE_PRIVATE).edit();
			editor.putString("name", save);
			editor.commit();
			search_btn_addView();
		}
	}

	/**
	 * Rebuilds mVals and the save copy from the store, newest first, and gives the flow layout a
	 * fresh adapter.
	 */
	private void search_btn_addView() {
		mVals.clear();
		save = getSharedPreferences("User", MODE_PRIVATE).getString("name", "");
		if (!save.equals("")) {
			String splitResult[] = save.split(",");
			for (int i = splitResult.length - 1; i >= 0; i--) {
				mVals.add(splitResult[i]);
			}
			mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
				@Override
				public View getView(FlowLayout parent, int position, String o) {
					TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_item, mFlowLayout, false);
					tv.setText(o);
					return tv;
				}
			});
		}
	}

	public void cleanHistory() {
		Editor editor = getSharedPreferences("User", Context.MODE_PRIVATE).edit();
		editor.putString("name", "");
		// Keeps save in step with the now empty store so the next append starts from nothing.
		save = "";
		editor.commit();// 存入
	}

	/**
	 * 保存搜索记录
	 */
	public void save() {
		String text = et_serach.getText().toString();
		String historyInput = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
		Log.e("tag", "" + historyInput);
		Log.e("Tag", "" + text);
		// Whole stored keywords are compared, so with "apple," stored, "app" is still added.
		Log.e("Tag", "" + historyInput.contains(text));
		// Compares the untrimmed text; empty text or an existing entry leaves the store unchanged
		// but still refreshes the list.
		if (TextUtils.isEmpty(text) || Arrays.asList(historyInput.split(",")).contains(text)) {
			// 如果搜索的内容为空或者已经存储过了，不作处理
		} else {
			// Adds while the list holds five or fewer, so it can reach six; beyond that the method
			// returns without refreshing. New text goes in front, e.g. "cap" onto "shoes,hat"
			// stores "cap,shoes,hat".
			if (mHistoryKeywords.size() <= 5) {
				Editor editor = mPref.edit();
				editor.putString(KEY_SEARCH_HISTORY_KEYWORD, text + "," + historyInput);
				editor.commit();// 存入
				mHistoryKeywords.add(0, text);
			} else {
				return;
			}
		}
		mArrAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the result panels, then requests page 1 of up to 50 goods whose title matches s_str; a
	 * null or empty string is sent as an empty title.
	 */
	private void postSearch(String s_str) {
		rv_recommend.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(rv_recommend, View.GONE);
		ll_nosearch.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(ll_nosearch, View.GONE);
		tv_default.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(tv_default, View.GONE);
		rv_search.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(rv_search, View.GONE);
		ll_content_title.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(ll_content_title, View.GONE);
		RequestParams params = new RequestParams();
		if (TextUtils.isEmpty(s_str)) {
			params.put("goodsTitle", "");
		} else {
			params.put("goodsTitle", s_str);
		}
		params.put("pageNum", 1);
		params.put("pageSize", "50");
		// Typing "a" then "ab" issues 1 then 2; if reply 1 arrives last, mSearchSeq is 2 and that
		// reply is ignored.
		final int seq = ++mSearchSeq;
		Http.getTemp(Http.GOODSSEARCH, params,
				new MyTextAsyncResponseHandler(mContext, "") {
					@Override
					public void onSuccess(String json) {
						super.onSuccess(json);
						if (seq != mSearchSeq) {
							return;
						}
						FragmentHomeGoodsBean data = new Gson().fromJson(json,
								new TypeToken<FragmentHomeGoodsBean>() {
								}.getType());
						// A non-empty page replaces the grid contents; an empty one shows the
						// no-result panels with the recommendations fetched by getRandom.
						if (data.getRows().size() > 0) {
							commodityAdapter1.clear();
							rv_search.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(rv_search, View.VISIBLE);
							commodityAdapter1.addAll(data.getRows());
							ll_nosearch.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(ll_nosearch, View.GONE);
							tv_default.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(tv_default, View.GONE);
							ll_default.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(ll_default, View.GONE);
							rv_recommend.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(rv_recommend, View.GONE);
						} else {
							rv_recommend.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(rv_recommend, View.VISIBLE);
							ll_nosearch.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(ll_nosearch, View.VISIBLE);
							tv_default.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(tv_default, View.VISIBLE);
							ll_default.setVisibility(View.VISIBLE);
							VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
							rv_search.setVisibility(View.GONE);
							VdsAgent.onSetViewVisibility(rv_search, View.GONE);
						}
					}

					// On failure the panels stay as postSearch left them, with the result grid
					// hidden.
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	/**
	 * Fetches a list of random goods and installs a new DetailsRVAdapter in rv_recommend on each
	 * call; it never changes that view's visibility.
	 */
	private void getRandom() {
		RequestParams params = new RequestParams();
		Http.postTempJson(Http.RANDGOODS, "", params,
				new MyTextAsyncResponseHandler(mActivity, "请求中...") {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						// Parsed into a local that shadows the field of the same name; the field
						// stays the empty list from initData.
						List<DetailsGoodsBean> detailsGoodsBeans = new Gson().fromJson(data,
								new TypeToken<List<DetailsGoodsBean>>() {
								}.getType());
						// Vertical scrolling is turned off together with nested scrolling, so this
						// grid does not scroll on its own.
						StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
							@Override
							public boolean canScrollVertically() {
								return false;
							}
						};
						rv_recommend.setNestedScrollingEnabled(false);
						rv_recommend.setLayoutManager(manager);
						commodityAdapter = new DetailsRVAdapter(mActivity, detailsGoodsBeans, appPreferences);
						rv_recommend.setAdapter(commodityAdapter);
						commodityAdapter.setDataList(detailsGoodsBeans);
					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}
}
