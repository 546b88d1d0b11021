/*
 * Lists recipe ingredients as rows of name and weight, with backgrounds alternating by position.
 * setDataList swaps in a whole new list and redraws. Each bind reads the item at its position from
 * whatever list is current.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.CookBookDetailBean;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class IngredientRvAdapter extends RecyclerView.Adapter<IngredientRvAdapter.ViewHolder> {
    /**
     * Must not be null: getItemCount calls size() without a check.
     */
    private List<CookBookDetailBean.CookBookIngredient> dataList;
    private Context mcontext;
    private AppPreferences mappPreferences;

    public IngredientRvAdapter(Activity context, List<CookBookDetailBean.CookBookIngredient> cookBookIngredients, AppPreferences appPreferences) {
        this.mcontext = context;
        this.dataList = cookBookIngredients;
        this.mappPreferences = appPreferences;
    }

    public void setDataList(List<CookBookDetailBean.CookBookIngredient> cookBookIngredients) {
        this.dataList = cookBookIngredients;
        // The adapter keeps the caller's list reference, not a copy, and redraws all rows at once.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row root its layout
        // params, and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.ingredient_rv_layout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        private TextView tv_name,tv_quantity;

        public ViewHolder(View convertView) {
            super(convertView);
            ll_item=convertView.findViewById(R.id.ll_item);
            tv_name=convertView.findViewById(R.id.tv_name);
            tv_quantity=convertView.findViewById(R.id.tv_quantity);
        }

        public void setData(int position) {
            tv_name.setText(dataList.get(position).getFoodName());
            tv_quantity.setText(dataList.get(position).getFoodWeight());

            // Even positions (0, 2, 4) are white and odd ones use the ingredient colour. Both
            // branches set a background, so a recycled row never keeps its old colour.
            if (position % 2 == 0) {
                ll_item.setBackgroundResource(R.color.white);
            } else {
                ll_item.setBackgroundResource(R.color.ingredient);

            }
        }
    }
}
