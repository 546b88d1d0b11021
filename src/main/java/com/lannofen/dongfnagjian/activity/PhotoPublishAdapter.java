/*
 * Grid adapter for choosing photos to publish: each cell shows one image path from mData, plus a
 * trailing add cell while fewer than 9 are held. getItemCount and getItem treat position
 * mData.size() as that add cell and return "" for it. fillData draws the add icon there and a
 * thumbnail with a delete button everywhere else. Deleting removes the entry, lowers limit and
 * reports the removal to the PhotoPublishInterface.
 */
package com.lannofen.dongfnagjian.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.utils.DisplayUtil;
import com.lannofen.dongfnagjian.view.PhotoPublishInterface;

import java.io.File;
import java.util.List;

public class PhotoPublishAdapter extends BGARecyclerViewAdapter<String> {

    private int limit;

    public PhotoPublishAdapter(RecyclerView recyclerView, int limit, PhotoPublishInterface photoPublishInterface) {
        super(recyclerView, R.layout.exercise_item_upload_photo);
        this.limit = limit;
        this.mphotoPublishInterface = photoPublishInterface;
    }

    public int getSize_initial() {
        return size_initial;
    }

    //已有数据个数
    private int size_initial;

    public void setSize_initial(int size) {
        size_initial = size;

    }

    private PhotoPublishInterface mphotoPublishInterface;



    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, final int position, String imagePath) {

        ImageView img_close = viewHolderHelper.getImageView(R.id.iv_close);
        ImageView iv_photo = viewHolderHelper.getImageView(R.id.img_upload);
        ImageView img_delete = viewHolderHelper.getImageView(R.id.img_delete);

        // Cells are square, a third of the screen width left after dp60; the cast requires
        // mContext to be an Activity. Example: 1080 px wide with dp60 = 180 px gives 300 px per
        // side.
        int width = DisplayUtil.getScreenWidth((Activity) mContext);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_photo.getLayoutParams();
        params.width = (int) ((float) width - mContext.getResources().getDimension(
                R.dimen.dp60)) / 3;
        params.height = (int) ((float) width - mContext.getResources().getDimension(
                R.dimen.dp60)) / 3;
        iv_photo.setLayoutParams(params);


        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                limit = limit - 1;
                mphotoPublishInterface.OnRemoveItem(1);
                // Removes by the position bound to this cell; notifyDataSetChanged then rebinds
                // every cell, so each listener gets its new position.
                mData.remove(position);
                notifyDataSetChanged();
            }
        });

        if (position == mData.size()) {
            img_close.setVisibility(View.GONE);
            img_delete.setVisibility(View.GONE);
            iv_photo.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.drq_img_tjtp));

            if (position >= 9) {
                iv_photo.setVisibility(View.GONE);
            } else {
                iv_photo.setVisibility(View.VISIBLE);
            }

        } else {
            img_close.setVisibility(View.VISIBLE);
            img_delete.setVisibility(View.VISIBLE);

            if (position < size_initial) {
                Glide.with(mContext)
                        .load(mData.get(position))
                        .into(iv_photo);
            } else {
                // Entries from size_initial onward are file paths, wrapped as file Uris for Glide.
                Glide.with(mContext).load(Uri.fromFile(new File(mData.get(position)))).into(iv_photo);
            }
        }
    }

    public List<String> getImgData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at 9 cells: with 9 or more entries there is no add cell and only positions
        // 0 to 8 are bound; otherwise one extra cell is added.
        if (mData.size() >= 9) {
            return 9;
        } else {
            return mData.size() + 1;
        }
    }

    @Override
    public String getItem(int position) {
        return position == mData.size() ? "" : super.getItem(position);
    }


}
