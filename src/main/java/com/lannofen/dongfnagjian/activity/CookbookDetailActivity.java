/*
 * Shows one recipe's detail screen and lets the user like it. initViews reads the recipe id from
 * the launching intent and starts the detail request; that request's handler fills the header,
 * nutrition labels, ingredient list and tags, and the step-by-step HTML, then chains a second
 * request for shared photos of the same recipe. Tapping the like label goes through postPoint,
 * which updates the count and icon at once and rolls them back through restorePoint if the server
 * rejects the change. basebean holds the parsed detail and is the shared state that later like
 * taps read and change.
 */
package com.lannofen.dongfnagjian.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.adapter.IngredientRvAdapter;
import com.lannofen.dongfnagjian.adapter.ProductionRvAdapter;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CookBookDetailBean;
import com.lannofen.dongfnagjian.bean.ProductionBean;
import com.lannofen.dongfnagjian.event.AddressEvent;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.utils.EventBusUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:食谱详情
 */
public class CookbookDetailActivity extends BaseActivity {
    /**
     * The four nutrition labels get the numeric values from the detail response with a unit suffix
     * appended.
     */
    private TextView tv_Protein;
    private TextView tv_Carbohydrate;
    private TextView tv_Heat;
    private TextView tv_fat;
    private ImageView iv_poster;
    private TextView tv_name;
    private TextView tv_foodname;
    /**
     * Holds one tag per ingredient name, built from the same food list as the ingredient
     * RecyclerView.
     */
    private TagFlowLayout mFlowLayout;
    private WebView webview;
    private RecyclerView rv_ingredient;
    private RecyclerView rv_production;
    private LinearLayout ll_return;
    private String titleName;
    private TextView tv_title;
    private String recipeId;
    private IngredientRvAdapter adapter;
    /**
     * Starts empty and is handed to the ingredient adapter in initData; the detail response later
     * replaces the adapter's contents through setDataList.
     */
    private List<CookBookDetailBean.CookBookIngredient> ingredientBeans = new ArrayList<>();
    private LinearLayout ll_publish;
    /**
     * Stays null until the detail request succeeds, so postPoint does nothing before then.
     */
    private CookBookDetailBean basebean;
    private TextView tv_comment;
    /**
     * Reused for the top drawable of the like label whenever the liked state is drawn.
     */
    Drawable drawableLeft;
    private TextView tv_praise;
    private TextView tv_production;
    /**
     * Flipped on each like tap; postPoint picks the request direction from the stored pointType,
     * not from this value.
     */
    private boolean isPoint;
    /**
     * True while a like request is in flight so further taps are ignored until it succeeds or
     * fails.
     */
    private boolean pointPending;

    @Override
    public void setContentView() {
        setContentView(R.layout.cookbook_detail_layout);

    }

    @Override
    public void initViews() {

        // Both extras come from the launching intent; recipeId is sent with every request and
        // forwarded to the comment and upload screens.
        titleName = getIntent().getStringExtra("titleName");
        recipeId = getIntent().getStringExtra("recipeId");
        tv_production = (TextView) findViewById(R.id.tv_production);
        tv_fat = (TextView) findViewById(R.id.tv_fat);
        tv_Protein = (TextView) findViewById(R.id.tv_Protein);
        tv_Carbohydrate = (TextView) findViewById(R.id.tv_Carbohydrate);
        tv_Heat = (TextView) findViewById(R.id.tv_Heat);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_foodname = (TextView) findViewById(R.id.tv_foodname);
        iv_poster = (ImageView) findViewById(R.id.iv_poster);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        webview = (WebView) findViewById(R.id.webview);
        rv_ingredient = (RecyclerView) findViewById(R.id.rv_ingredient);
        rv_production = (RecyclerView) findViewById(R.id.rv_production);
        ll_return = (LinearLayout) findViewById(R.id.ll_return);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // The detail request is started here, after every view is bound, because its response
        // handler writes straight into those views.
        tv_title.setText(titleName);
        breakfast();

    }

    @Override
    public void initData() throws IOException {
        // The ingredient list scrolls vertically, while the shared-photo list set up in
        // breakfast(String) scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_ingredient.setLayoutManager(manager);

        // The response handler started in initViews calls setDataList on this adapter, so the
        // adapter must exist by the time the detail response arrives.
        adapter = new IngredientRvAdapter(mActivity, ingredientBeans,appPreferences);
        rv_ingredient.setAdapter(adapter);


    }

    @Override
    public void initListeners() {
        tv_comment.setOnClickListener(this);
        ll_return.setOnClickListener(this);
        ll_publish.setOnClickListener(this);
        tv_praise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_praise:
                // The flag is toggled even when postPoint returns early because no detail is
                // loaded or a request is still pending.
                isPoint = !isPoint;
                postPoint(isPoint);
                break;
            case R.id.tv_comment:
                Intent intent = new Intent(mContext, RecipeCommentActivity.class);
                intent.putExtra("recipeId", recipeId);
                startActivity(intent);
                break;
            case R.id.ll_publish:
                intent = new Intent();
                intent.putExtra("type", "CookbookDetailActivity");
                intent.putExtra("recipeId", recipeId);
                intent.setClass(mContext, RecipeUpLoadPhoteActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_return:
                finish();
                break;
        }

    }

    /**
     * Requests the recipe detail for recipeId and the current member id, which is empty when none
     * is stored, and fills the screen from the result.
     */
    public void breakfast() {
        RequestParams params = new RequestParams();
        params.put("recipeId", recipeId);
        params.put("mbrId", appPreferences.getString("mbrId",""));
        Http.getTemp(Http.DINNER2, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                // A body of exactly "1" is skipped and leaves the screen unfilled; anything else
                // is parsed as a CookBookDetailBean.
                if (!responseBody.equals("1")) {


                    Gson gson = new Gson();
                    Type type = new TypeToken<CookBookDetailBean>() {
                    }.getType();
                    basebean = gson.fromJson(responseBody, type);
                    Picasso.get().load(basebean.getData().getRecipeImg())
                            .placeholder(R.mipmap.jiazai_21).into(iv_poster);
                    tv_foodname.setText(basebean.getData().getName());
                    tv_name.setText(basebean.getData().getDescription());
                    tv_praise.setText(basebean.getData().getPointNum());
                    tv_comment.setText(basebean.getData().getCmtNum());
                    tv_Heat.setText(basebean.getData().getNormHeat() + "kcal");
                    tv_Carbohydrate.setText(basebean.getData().getNormCarbohydrate() + "g");
                    tv_fat.setText(basebean.getData().getNormFat() + "g");
                    tv_Protein.setText(basebean.getData().getNormProtein() + "g");

                    // A pointType of 0 draws the not-liked icon, and any other value draws the
                    // liked one; postPoint and restorePoint use the same mapping.
                    if (basebean.getData().getPointType() == 0) {
                        drawableLeft = mContext.getResources().getDrawable( R.mipmap.recipe_zan);
                    } else {
                        drawableLeft = mContext.getResources().getDrawable( R.mipmap.recipe_yizan);
                    }
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);

                    // The ingredient adapter is only updated when the food list is present, so a
                    // missing list leaves it empty.
                    if(basebean.getData().getFoods() !=null) {
                        adapter.setDataList(basebean.getData().getFoods());
                    }
                    // JavaScript and file access are off, so the preparation steps are rendered as
                    // static markup wrapped by getHtmlData.
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(false);
                    webSettings.setAllowFileAccess(false);
                    webSettings.setBuiltInZoomControls(false);
                    String str = getHtmlData(basebean.getData().getMakeFlow());
                    webview.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
                    // The VdsAgent call repeats the loadDataWithBaseURL arguments exactly.
                    VdsAgent.loadDataWithBaseURL(webview, null, str, "text/html", "utf-8", null);

                    webview.getSettings().setCacheMode(1);
                    webview.getSettings().setJavaScriptEnabled(false);
                    // Links tapped inside the steps open in this same WebView through myWebclient.
                    webview.setWebViewClient(new myWebclient());

                    mFlowLayout.setAdapter(new TagAdapter<CookBookDetailBean.CookBookIngredient>(basebean.getData().getFoods()) {
                        @Override
                        public View getView(FlowLayout parent, int position, CookBookDetailBean.CookBookIngredient o) {
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.cookbooktv_item,
                                    mFlowLayout, false);

                            tv.setText(o.getFoodName());
                            return tv;

                        }
                    });

                    // The shared-photo request starts only after a successful detail parse and
                    // uses the recipe id returned by the server, not the one from the intent.
                    breakfast(basebean.getData().getRecipeId());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Fetches the first page of up to ten shared items for the given recipe, with hot set to 0,
     * and shows them in a horizontal list.
     */
    public void breakfast(String recipeId) {
        RequestParams params = new RequestParams();
        params.put("hot", 0);
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        params.put("recipeId", recipeId);
        params.put("mbrId", appPreferences.getString("mbrId",""));

        Http.getTemp("http://recipes.example/api/v1/recipe/share/list", params,
                new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                if (!responseBody.equals("1")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ProductionBean>() {
                    }.getType();
                    ProductionBean productionBean = gson.fromJson(responseBody, type);
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    manager.setOrientation(RecyclerView.HORIZONTAL);
                    rv_production.setLayoutManager(manager);
                    // The list and its header are made visible only when at least one row comes
                    // back; otherwise their visibility is left as set in the layout.
                    if (productionBean.getRows() != null && productionBean.getRows().size() > 0) {
                        ProductionRvAdapter productionRvAdapter = new ProductionRvAdapter(mActivity,
                                productionBean.getRows(), appPreferences, recipeId);
                        rv_production.setAdapter(productionRvAdapter);
                        rv_production.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rv_production, View.VISIBLE);
                        tv_production.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_production, View.VISIBLE);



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
     * Updates the like optimistically: the count changes by one and the icon swaps before the
     * request is sent. For example, with pointNum "12" and pointType 0, the label shows 13 and
     * pointType "1" is posted; a failure then restores "12" and the not-liked icon.
     */
    public void postPoint(boolean isPoint) {
        if (basebean == null || pointPending) {
            return;
        }
        // The count before the tap is kept so either failure path can put it back.
        final String oldPointNum = basebean.getData().getPointNum();
        RequestParams params = new RequestParams();
        params.put("mbrId", appPreferences.getString("mbrId", ""));
        params.put("associateId", recipeId);
        params.put("pointtagType", "0");
        // The direction follows the stored pointType: 0 sends a like and adds one, and any other
        // value sends an unlike and subtracts one.
        if(basebean.getData().getPointType()==0) {
            drawableLeft = mContext.getResources().getDrawable( R.mipmap.recipe_yizan);
            params.put("pointType", "1");
            tv_praise.setText((Integer.valueOf(basebean.getData().getPointNum())+1)+"");
            basebean.getData().setPointNum((Integer.valueOf(basebean.getData().getPointNum())+1)+"");
        }else {
            drawableLeft = mContext.getResources().getDrawable( R.mipmap.recipe_zan);
            params.put("pointType", "0");
            tv_praise.setText((Integer.valueOf(basebean.getData().getPointNum())-1)+"");
            basebean.getData().setPointNum((Integer.valueOf(basebean.getData().getPointNum())-1)+"");
        }
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
        // The flag is set only after the UI changes and is cleared in both callbacks, so at most
        // one like request is outstanding.
        pointPending = true;
        Http.postTemp(Http.SHIPUZAN, params, new MyTextAsyncResponseHandler(mContext, "") {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseStatusBean>() {
                }.getType();
                BaseStatusBean baseStatusBean = gson.fromJson(responseBody, type);
                pointPending = false;
                // On code "200", pointType flips only when the response carries data, so the icon
                // mapping matches the new count; the event is posted either way.
                if (baseStatusBean.getCode().equals("200")) {
                    if (baseStatusBean.getData() != null) {
                        if(basebean.getData().getPointType()==0){
                            basebean.getData().setPointType(1);
                        }else {

                            basebean.getData().setPointType(0);
                        }
                    }
                    EventBusUtils.post(new AddressEvent());
                } else {
                    // Any other status code rolls back the count and icon as the network failure
                    // path does.
                    restorePoint(oldPointNum);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                pointPending = false;
                restorePoint(oldPointNum);
            }
        });
    }


    /**
     * Restores the saved count and redraws the icon from pointType, which is still unchanged after
     * a failure, so the label returns to its state before the tap.
     */
    private void restorePoint(String pointNum) {
        basebean.getData().setPointNum(pointNum);
        tv_praise.setText(pointNum);
        drawableLeft = mContext.getResources().getDrawable(basebean.getData().getPointType() == 0
                ? R.mipmap.recipe_zan : R.mipmap.recipe_yizan);
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(null, drawableLeft, null, null);
    }

    /**
     * Loads every link tapped in the WebView into the same view and returns true, so the tap is
     * not passed to another app.
     */
    private class myWebclient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            VdsAgent.loadUrl(view, url);
            return true;
        }
    }

    /**
     * Wraps the server's HTML fragment in a page with a device-width viewport, CSS that scales
     * images to the screen width, zero margins and padding, and an empty leading paragraph.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "<style>" +
                "*,body,html,div,p,img{border:0;margin:0;padding:0;} " +
                "</style>" +
                "</head><body><p><br/></p>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
