/*
 * Backs a ViewPager with one full-size ImageView per item of the list given to setAdapterData,
 * showing that item's cover picture. instantiateItem builds and adds a new view each time and
 * destroyItem removes it, the view itself serving as the page key. Because getItemPosition answers
 * POSITION_NONE, every notifyDataSetChanged makes the pager drop and rebuild all pages it holds.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.bean.TraceToTheSourceBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter showing the cover picture of each traceability video, one per page.
 */
public class ImageAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Never null: it starts empty, and setAdapterData turns null into an empty list. A non-null
     * list given there is stored by reference.
     */
    private List<TraceToTheSourceBean.TraceToTheSourceItem> data = new ArrayList<>();

    public ImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setAdapterData(List<TraceToTheSourceBean.TraceToTheSourceItem> data) {
        this.data = data == null ? new ArrayList<TraceToTheSourceBean.TraceToTheSourceItem>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = data.get(position).getCoverPic();
        // A missing or empty URL shows the loading picture directly, with no Picasso request.
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.mipmap.jiazai_21);
        } else {
            // The placeholder shows until Picasso delivers the cover.
            Picasso.get().load(url).placeholder(R.mipmap.jiazai_21).into(imageView);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
