/*
 * Shows a row of checkbox tiles built from StepZhuLiTypeBean.DataDTO entries and keeps at most one
 * tile checked. Checked state lives in a map keyed by position, not on the recycled views. Each
 * bind registers a fresh listener, then sets the checkbox from the map while onBind is raised, so
 * that change does not start a refresh. A user tap updates the map, the bean's select flag and
 * oldPostion, then redraws every tile so that a tile checked earlier shows as cleared.
 */
package com.lannofen.dongfnagjian.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.StepZhuLiTypeBean;
import com.lannofen.dongfnagjian.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

public class HelpRVItemAdapter extends RecyclerView.Adapter<HelpRVItemAdapter.ViewHolder> {
    /**
     * The constructor casts the caller's List to ArrayList, so callers must pass an ArrayList or
     * construction fails with a ClassCastException.
     */
    public ArrayList<StepZhuLiTypeBean.DataDTO> beanList;
    private Activity mcontext;
    /**
     * Position of the checked tile, or -1 when none is checked.
     */
    private int oldPostion = -1;
    /**
     * True only while setData sets the checkbox itself, so the listener can tell that change apart
     * from a user tap.
     */
    private boolean onBind;
    /**
     * Positions currently checked. It is cleared before each put, so it holds zero or one entry.
     */
    private Map<Integer,Boolean> map=new HashMap<>();

    public HelpRVItemAdapter(Context context, List<StepZhuLiTypeBean.DataDTO> beanList, AppPreferences appPreferences) {
        // The context must be an Activity, because setData reads the screen width through its
        // WindowManager.
        this.mcontext = (Activity) context;
        this.beanList=(ArrayList<StepZhuLiTypeBean.DataDTO>)beanList;

    }


    // 获取选中CheckBox
    public int getCheckedPosition() {
        // Returns -1 before any tap and again after the only checked tile is unchecked.
        return oldPostion;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_rv_layout, null, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox iv_help;
        TextView tv_step;
        RelativeLayout rl_item;

        public ViewHolder(View convertView) {
            super(convertView);
            rl_item=convertView.findViewById(R.id.rl_item);
            iv_help=convertView.findViewById(R.id.iv_help);
            tv_step=convertView.findViewById(R.id.tv_step);
        }

        public void setData(int position) {
            // The bean's flag is cleared on every bind and set again further down from the map, so
            // the map decides the state.
            beanList.get(position).setSelect(false);
            DisplayMetrics dm = new DisplayMetrics();
            mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_item.getLayoutParams();
            // Each tile takes a third of the screen width, using integer division: a 1080-pixel
            // screen gives 360-pixel tiles.
            layoutParams.width = dm.widthPixels /3 ;
            layoutParams.height = Utils.dip2px(mcontext,110);
            rl_item.setLayoutParams(layoutParams);
            // A new listener is set on every bind, so it captures this row's current position and
            // replaces the listener from the row this view showed before.
            iv_help.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {
                        // 单选：只保留当前选中项
                        map.clear();
                        map.put(position,true);
                        oldPostion=position;
                        beanList.get(position).setSelect(isChecked);

                    } else {
                        // Unchecking removes only this position. oldPostion returns to -1 only
                        // once no checked entry is left.
                        map.remove(position);
                        beanList.get(position).setSelect(isChecked);
                        if(map.size()==0){
                            oldPostion=-1;
                        }
                    }
                    // The full refresh clears other tiles on screen. It is skipped during binding
                    // so that notifying does not re-enter binding.
                    if (!onBind) {
                        notifyDataSetChanged();
                    }
                }
            });
            // Raised before setChecked because setChecked fires the listener registered just
            // above.
            onBind = true;
            if(map!=null&&map.containsKey(position)){
                iv_help.setChecked(true);
                beanList.get(position).setSelect(true);
            }else{
                iv_help.setChecked(false);
                beanList.get(position).setSelect(false);
            }
            onBind = false;
            tv_step.setText(beanList.get(position).getItemKeyValue()+"");

        }
    }
}
