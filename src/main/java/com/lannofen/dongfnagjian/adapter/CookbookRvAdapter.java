/*
 * Shows recipes, each with an image, heat in "kal", a like count, a name and ingredient tags in a
 * flow layout. Tapping a row opens CookbookDetailActivity with the recipe's name and id. The like
 * button updates the count and icon at once and disables itself. It then posts to Http.SHIPUZAN
 * with the member id from preferences and pointType "1" to like or "0" to unlike. On a "200" reply
 * with data, the item's pointType is flipped; otherwise restoreZan puts back the saved count and
 * the icon for the unchanged pointType.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.CookbookDetailActivity;
import com.lannofen.dongfnagjian.bean.BaseStatusBean;
import com.lannofen.dongfnagjian.bean.CookBookBean;
import com.lannofen.dongfnagjian.htpp.Http;
import com.lannofen.dongfnagjian.htpp.MyTextAsyncResponseHandler;
import com.lannofen.dongfnagjian.htpp.RequestParams;
import com.lannofen.dongfnagjian.view.RoundAngleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CookbookRvAdapter extends RecyclerView.Adapter<CookbookRvAdapter.ViewHolder> {
    /**
     * Used for inflating, loading drawables and starting activities.
     */
    private Context mcontext;
    /**
     * getItemCount calls size() directly, so this list must not be null.
     */
    private List<CookBookBean.CookBookDetail> dataList;
    private AppPreferences mappPreferences;
    public CookbookRvAdapter(Activity context, List<CookBookBean.CookBookDetail> list, AppPreferences mappPreferences) {
        this.mcontext = context;
        this.dataList = list;
        this.mappPreferences = mappPreferences;
    }  public void setDataList(List<CookBookBean.CookBookDetail> dataList1) {
        this.dataList = dataList1;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so no parent's layout params are applied to the row root.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.cookbook_rv_layout,null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView iv_icon;
        private TextView tv_heat;
        private TextView tv_praise;
        private TextView tv_title;//食谱名称
        public LinearLayout ll_commodity;
        private TagFlowLayout mFlowLayout;
        private ImageView mImgZan;
        private boolean iszan = false;//默认是没有点赞
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = (RoundAngleImageView) itemView.findViewById(R.id.iv_icon);
            tv_heat = (TextView) itemView.findViewById(R.id.tv_heat);
            tv_praise = (TextView) itemView.findViewById(R.id.tv_praise);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            ll_commodity = (LinearLayout) itemView.findViewById(R.id.ll_commodity);
            mFlowLayout = itemView.findViewById(R.id.flowlayout);
            mImgZan = itemView.findViewById(R.id.img_zan);
        }

        public void setData(int position) {
            Picasso.get().load(dataList.get(position).getRecipeImg()).placeholder(R.mipmap.jiazai_21).into(iv_icon);
            // Heat is shown as the raw value with a "kal" suffix.
            tv_heat.setText(""+dataList.get(position).getNormHeat()+"kal");
            // The like count is kept as text; it must hold an integer for the like toggle to work.
            tv_praise.setText(dataList.get(position).getPointNum());
            tv_title.setText(dataList.get(position).getName());
            ll_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mcontext, CookbookDetailActivity.class);
                    intent.putExtra("titleName",dataList.get(position).getName());//食谱名称
                    intent.putExtra("recipeId",dataList.get(position).getRecipeId());//食谱id
                    mcontext.startActivity(intent);
                }
            });
            // A pointType of 0 means not liked; any other value shows the liked icon.
            if(dataList.get(position).getPointType() == 0){
                mImgZan.setBackgroundDrawable(mcontext.getDrawable(R.mipmap.recipe_zan));
            }else{
                mImgZan.setBackgroundDrawable(mcontext.getDrawable(R.mipmap.recipe_yizan));
            }
            mImgZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The count is saved before the change so a failed request can restore it
                    // exactly.
                    final String oldNum = dataList.get(position).getPointNum();
                    // Blocks further taps while a request is pending; both the success path and
                    // restoreZan enable the button again.
                    mImgZan.setEnabled(false);
                    if(dataList.get(position).getPointType() == 0){
                        // Raises the count by one in both the view and the bean; for example "7"
                        // becomes "8".
                        tv_praise.setText(""+(Integer.valueOf(dataList.get(position).getPointNum())+1));
                        dataList.get(position).setPointNum(""+(Integer.valueOf(dataList.get(position).getPointNum())+1));
                        mImgZan.setBackgroundDrawable(mcontext.getDrawable(R.mipmap.recipe_yizan));
                        RequestParams params = new RequestParams();
                        params.put("mbrId",mappPreferences.getString("mbrId",""));
                        params.put("associateId",dataList.get(position).getRecipeId());
                        // pointType "1" asks the server to record a like.
                        params.put("pointType","1");
                        params.put("pointtagType","0");
                        Http.postTemp(Http.SHIPUZAN, params, new MyTextAsyncResponseHandler(mcontext, "") {
                            @Override
                            public void onSuccess(String str) {
                                super.onSuccess(str);
                                mImgZan.setEnabled(true);
                                BaseStatusBean mBaseStatusBean = new Gson().fromJson(str, new TypeToken<BaseStatusBean>(){}.getType());
                                // Only a "200" code with non-null data counts as success; then
                                // pointType becomes 1, so the next tap unlikes.
                                if(mBaseStatusBean.getCode().equals("200")&&mBaseStatusBean.getData()!=null){
                                    dataList.get(position).setPointType(1);
                                }else{
                                    restoreZan(position, oldNum);
                                }
                            }
                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                                restoreZan(position, oldNum);
                            }
                        });
                    }else{
                        // The unlike branch lowers the count by one in both the view and the bean;
                        // for example "8" becomes "7".
                        tv_praise.setText(""+(Integer.valueOf(dataList.get(position).getPointNum())-1));
                        dataList.get(position).setPointNum(""+(Integer.valueOf(dataList.get(position).getPointNum())-1));
                        mImgZan.setBackgroundDrawable(mcontext.getDrawable(R.mipmap.recipe_zan));

                        RequestParams params = new RequestParams();
                        params.put("mbrId",mappPreferences.getString("mbrId",""));
                        params.put("associateId",dataList.get(position).getRecipeId());
                        // pointType "0" asks the server to remove the like.
                        params.put("pointType","0");
                        params.put("pointtagType","0");
                        Http.postTemp(Http.SHIPUZAN, params, new MyTextAsyncResponseHandler(mcontext, "") {
                            @Override
                            public void onSuccess(String str) {
                                super.onSuccess(str);
                                mImgZan.setEnabled(true);
                                BaseStatusBean mBaseStatusBean = new Gson().fromJson(str, new TypeToken<BaseStatusBean>(){}.getType());
                                if(mBaseStatusBean.getCode().equals("200")&&mBaseStatusBean.getData()!=null){
                                    // On success the item returns to the not-liked state, so the
                                    // next tap likes again.
                                    dataList.get(position).setPointType(0);
                                }else{
                                    restoreZan(position, oldNum);
                                }
                            }
                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                                restoreZan(position, oldNum);
                            }
                        });
                    }
                }
            });
            // Ingredient tags are built only when the recipe has a foods list.
            if(dataList.get(position).getFoods() != null){
                mFlowLayout.setAdapter(new TagAdapter<CookBookBean.CookBookIngredient>(dataList.get(position).getFoods())
                {

                    @Override
                    public View getView(FlowLayout parent, int position, CookBookBean.CookBookIngredient s)
                    {
                        TextView tv = (TextView) LayoutInflater.from(mcontext).inflate(R.layout.cookbooktv_item,
                                mFlowLayout, false);
                        tv.setText(s.getFoodName());
                        return tv;
                    }
                });
            }
        }

        /**
         * Because pointType is changed only on success, it still holds its pre-tap value here. For
         * example, with pointType 0 and saved count "7", the view goes back to 7 with the
         * not-liked icon.
         */
        private void restoreZan(int position, String pointNum) {
            mImgZan.setEnabled(true);
            dataList.get(position).setPointNum(pointNum);
            tv_praise.setText(pointNum);
            mImgZan.setBackgroundDrawable(mcontext.getDrawable(dataList.get(position).getPointType() == 0 ? R.mipmap.recipe_zan : R.mipmap.recipe_yizan));
        }
    }
}
