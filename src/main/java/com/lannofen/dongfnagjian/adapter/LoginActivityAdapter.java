/*
 * Drives an endlessly scrolling strip of images from a list of image URLs. The adapter claims
 * Integer.MAX_VALUE items and maps each position onto the list with a modulo, so the images repeat
 * in order. Absolute position 0 uses the item1 layout and every later position uses item2. Both
 * holders load the URL through Glide with shared RequestOptions, and skip the load once the
 * LoginActivity is finishing.
 */
package com.lannofen.dongfnagjian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.LoginActivity;

import java.util.List;

public class LoginActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LoginActivity mcontext;
    private List<String> mData;
    private RequestOptions options;

    public LoginActivityAdapter(LoginActivity mcontext, List<String> mData) {
        this.mcontext = mcontext;
        this.mData = mData;
        // The same ceshi image is used as placeholder during loading, as fallback for a null URL
        // and as the error image.
        options =
                new RequestOptions().placeholder(R.mipmap.ceshi_pic_icon).fallback(R.mipmap.ceshi_pic_icon).error(R.mipmap.ceshi_pic_icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes only from absolute position 0, as set in getItemViewType.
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
        // Wraps the huge position back into the list. For example, with 3 URLs, position 7 gives 7
        // % 3 = 1, the second URL. The list must not be empty, because % 0 throws
        // ArithmeticException.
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
            // Once the activity is finishing, no load is started and the view keeps whatever image
            // it already had.
            if (!mcontext.isFinishing()) {
                Glide.with(mcontext)
                        .load(mData.get(position))
                        .apply(options)
                        .into(iv_price);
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
                Glide.with(mcontext)
                        .load(mData.get(position))
                        .apply(options).into(iv_price);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the very first item gets the other layout. Later wrap-arounds, such as positions 3
        // and 6 with 3 URLs, use item2.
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
        // Paired with the modulo in onBindViewHolder, this lets the same images repeat as far as
        // the user scrolls.
        return Integer.MAX_VALUE;
    }
}
