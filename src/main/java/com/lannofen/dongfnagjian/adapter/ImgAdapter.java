/*
 * Backs a grid of tiles from two parallel arrays of resource ids: imgs gives each tile's image and
 * texts its string resource. getView reuses recycled views through a ViewHolder stored as the
 * view's tag. findViewById therefore runs only when a fresh view is inflated.
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannofen.dongfnagjian.R;

public class ImgAdapter extends BaseAdapter {

    private Context context;
    private Integer[] imgs;
    /**
     * Must be at least as long as imgs, because the count comes from imgs and getView indexes both
     * arrays by the same position.
     */
    private Integer[] texts;

    public ImgAdapter(Context context, Integer[] imgs, Integer[] texts) {
        super();
        this.context = context;
        this.imgs = imgs;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        // The image resource id itself serves as the item id, so two tiles with the same image
        // share an id.
        return imgs[position];
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            // A recycled view already carries the holder attached through setTag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.img.setImageResource(imgs[position]);
        // The Integer unboxes to int, so setText treats it as a string resource id, not as text.
        holder.text.setText(texts[position]);

        return view;
    }
}
