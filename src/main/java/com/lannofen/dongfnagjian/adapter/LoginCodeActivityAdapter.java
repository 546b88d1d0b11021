/*
 * Drives an endlessly scrolling strip of images given as Integer drawable resource ids. Like the
 * login carousel, it reports Integer.MAX_VALUE items, wraps each position with a modulo over the
 * list, and uses the item1 layout only at position 0. Each holder loads its image with Picasso and
 * a jiazai_21 placeholder, and skips the load while LogincodeActivity is finishing.
 */
package com.lannofen.dongfnagjian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.LogincodeActivity;

import java.util.List;

public class LoginCodeActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LogincodeActivity mcontext;
    private List<Integer> mData;
    private RequestOptions options;

    public LoginCodeActivityAdapter(LogincodeActivity mcontext,List<Integer> mData) {
        this.mcontext = mcontext;
        this.mData = mData;
        options =
                new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).
                        fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes only from absolute position 0, and every other position gets the item2
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.login_activity_adapter_item1, null, false);
            return new LoginViewHolder(view);
        } else {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.login_activity_adapter_item2, null, false);
            return new LoginViewHolder2(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the position onto the list. For example, with 4 ids, position 10 gives 10 % 4 = 2,
        // the third id. An empty list would throw ArithmeticException here.
        position = position % mData.size();
        if (holder instanceof LoginViewHolder) {
            ((LoginViewHolder) holder).setdata(position);
        } else {
            ((LoginViewHolder2) holder).setdata(position);
        }
    }

    public class LoginViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_price;

        public LoginViewHolder(View view) {
            super(view);
            iv_price = view.findViewById(R.id.iv_price);

        }

        public void setdata(int position) {
            // Nothing is loaded once the activity is finishing, so the view keeps its current
            // image.
            if (!mcontext.isFinishing()) {
                // The Integer unboxes to Picasso's load(int) overload, so it is treated as a
                // resource id.
                Picasso.get().
                        load(mData.get(position)).placeholder(R.mipmap.jiazai_21).into(iv_price);
            }

        }
    }

    public class LoginViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView iv_price;

        public LoginViewHolder2(View view) {
            super(view);
            iv_price = view.findViewById(R.id.iv_price);

        }

        public void setdata(int position) {
            if (!mcontext.isFinishing()) {
                Picasso.get().
                        load(mData.get(position)).placeholder(R.mipmap.jiazai_21).into(iv_price);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first item overall differs; wrapped positions never return to type 0.
        if (0 == position) {
            return 0;
        }
        return 1;
    }


    /*
     * 返回极大值，使列表可无限循环滚动
     * */
    @Override
    public int getItemCount() {
        // With the modulo in onBindViewHolder, the ids repeat without end.
        return Integer.MAX_VALUE;
    }
}
