/*
 * Shows a list of bank names as a picker: tapping a row returns that name to the screen that
 * started the host Activity, then closes it.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;

import java.util.List;

public class IssuingRVAdapter extends RecyclerView.Adapter<IssuingRVAdapter.ViewHolder> {

    /**
     * Must be the Activity that returns the choice, since setResult and finish are called on it.
     */
    public Activity mcontext;
    public List<String> mbeanList;

    public IssuingRVAdapter(Activity context, List<String> beanList) {
        this.mcontext = context;
        this.mbeanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issuing_rv_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mbeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        TextView tv_bank;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_bank = itemView.findViewById(R.id.tv_bank);
        }

        private void setData(int position) {
            tv_bank.setText(mbeanList.get(position));
            // The listener reads the name again at click time from the bound position.
            ll_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent();
                    // The chosen text goes back under the extra key bank.
                    intent.putExtra("bank", mbeanList.get(position));
                    // Result code 200 is used instead of RESULT_OK, so the caller's
                    // onActivityResult must check for 200.
                    mcontext.setResult(200, intent);
                    mcontext.finish();

                }
            });
        }

    }
}
