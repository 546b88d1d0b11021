/*
 * Builds the gift-pack tab: onCreateView reads isStar from the arguments to label the buy button,
 * wires a list to ExperGifBagItemAdapter, then fetches page 1 of the goods list. The reply
 * replaces the rows field and is handed to the adapter; the buy click reads the adapter's checked
 * position and opens the order screen with rows at that index, so rows and the adapter's data must
 * stay the same length and order.
 */
package com.lannofen.dongfnagjian.fragment.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.ExperGifBagItemAdapter;
import com.lannofen.dongfnagjian.fragment.shopping.Order_confirmActivity1;
import com.lannofen.dongfnagjian.bean.ExpertGifBagBean;
import com.lannofen.dongfnagjian.fragment.BaseFragment;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

/**
 * The "达人礼包" (star-member gift pack) tab: lists the gift packs from the goods list; the member
 * checks one and buys it through Order_confirmActivity1 ("darenbean").
 */
public class ExpertGifBagOneFragment extends BaseFragment {

    private View inflate;
    private RecyclerView recyclerview;
    private LinearLayout ll_default;
    private TextView tv_buy;
    private ExperGifBagItemAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first reply, and is swapped for the parsed
     * list on each reply.
     */
    private List<ExpertGifBagBean.RowsDTO> rows = new ArrayList<>();
    /** The member's isStar: 1 when already a star member. */
    private int isStar;

    public ExpertGifBagOneFragment() {

    }

    /**
     * isStar goes through the arguments Bundle rather than a field, because onCreateView reads it
     * back from getArguments().
     */
    public ExpertGifBagOneFragment(int isStar) {
        Bundle args = new Bundle();
        args.putInt("isStar", isStar);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.expert_gif_bag_one_fragment, container, false);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        ll_default = inflate.findViewById(R.id.ll_default);
        tv_buy = inflate.findViewById(R.id.tv_buy);
        isStar = getArguments().getInt("isStar");
        // isStar 1 shows "立即购买"; any other value, including 0, shows "立即开通".
        tv_buy.setText(isStar == 1 ? "立即购买" : "立即开通");
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExperGifBagItemAdapter(getActivity(), rows, new AppPreferences(getActivity()));
        recyclerview.setAdapter(adapter);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int checked = adapter.getCheckedPosition();
                // A negative checked position means no pack is selected, so the order screen is
                // not opened.
                if (checked < 0) {
                    ToastUtil.normal("请选择礼包");
                    return;
                }
                Intent intent = new Intent(getActivity(), Order_confirmActivity1.class);
                intent.putExtra("darenbean", rows.get(checked));
                startActivity(intent);
            }
        });
        // Only the first 20 packs are ever loaded; there is no paging here.
        getGifBags();
        return inflate;
    }

    private void getGifBags() {
        RequestParams params = new RequestParams();
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        // Gift packs are taken to be goods list recommendType 4 (1-3 are used elsewhere).
        params.put("recommendType", "4");
        // An empty loading message makes MyTextAsyncResponseHandler skip the progress dialog.
        Http.getTemp(Http.GOODSINDEX, params, new MyTextAsyncResponseHandler(mActivity, "") {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JsonElement json = JsonParser.parseString(s).getAsJsonObject().get("rows");
                // A missing or JSON-null "rows" gives an empty list, which shows the ll_default
                // placeholder instead of a blank list.
                List<ExpertGifBagBean.RowsDTO> list = json == null || json.isJsonNull() ? null
                        : new Gson().<List<ExpertGifBagBean.RowsDTO>>fromJson(json,
                        new TypeToken<List<ExpertGifBagBean.RowsDTO>>() {
                        }.getType());
                rows = list == null ? new ArrayList<ExpertGifBagBean.RowsDTO>() : list;
                ll_default.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setData(rows);
            }
        });
    }
}
