/*
 * Shows a grid of photo thumbnails backed by a list of path strings, with one extra "add photo"
 * cell after the last photo while fewer than nine are held. getItemCount and getItem treat the
 * position equal to the list size as that add cell, and fillData checks the same condition to draw
 * a camera icon there instead of a photo. Entries before size_initial are loaded by Glide from the
 * string itself, and later ones as local files. Deleting a photo notifies the
 * PhotoPublishInterface, removes the entry and redraws the whole list.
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

public class SalesReturnPhotoAdapter extends BGARecyclerViewAdapter<String> {
    private int limit;
    /**
     * Count of leading entries that Glide loads straight from their string; entries at or past
     * this index are read as local file paths.
     */
    private int size_initial;


    private PhotoPublishInterface mphotoPublishInterface;

    public SalesReturnPhotoAdapter(RecyclerView recyclerView, int limit, PhotoPublishInterface photoPublishInterface) {
        super(recyclerView, R.layout.exercise_item_upload_photo);
        this.limit = limit;
        this.mphotoPublishInterface = photoPublishInterface;
    }

    public int getSize_initial() {
        return size_initial;
    }

    public void setSize_initial(int size_initial) {
        this.size_initial = size_initial;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, String model) {
        ImageView imgClose = helper.getImageView(R.id.iv_close);
        ImageView imgPublish = helper.getImageView(R.id.img_upload);
        ImageView imgDelete = helper.getImageView(R.id.img_delete);
        int width = DisplayUtil.getScreenWidth((Activity) mContext);
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) imgPublish.getLayoutParams();
        // Each cell is a square a third of the screen width once the dp60 margin is taken off; a
        // 1080px screen with dp60 at 180px gives (1080-180)/3 = 300px.
        relParams.width = (int) (width - mContext.getResources().getDimension(R.dimen.dp60)) / 3;
        relParams.height = (int) (width - mContext.getResources().getDimension(R.dimen.dp60)) / 3;
        imgPublish.setLayoutParams(relParams);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                limit -= 1;
                mphotoPublishInterface.OnRemoveItem(1);
                // The position was captured when the cell was bound; notifyDataSetChanged rebinds
                // every cell, so later clicks see the shifted positions.
                mData.remove(position);
                notifyDataSetChanged();
            }
        });
        // The add cell has no backing entry, so its close and delete icons are hidden and only the
        // camera icon shows.
        if (position == mData.size()) {
            imgClose.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
            imgPublish.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.camera_icon));
            if (position >= 9) {
                imgPublish.setVisibility(View.GONE);
            } else {
                imgPublish.setVisibility(View.VISIBLE);
            }
        } else {
            imgClose.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.VISIBLE);
            if (position < size_initial) {
                Glide.with(mContext).load(mData.get(position)).into(imgPublish);
            } else {
                // Entries past the initial ones are treated as file-system paths and wrapped in a
                // file Uri before loading.
                Glide.with(mContext).load(Uri.fromFile(new File(mData.get(position)))).into(imgPublish);
            }
        }


    }

    public List<String> getImgData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at nine cells: with nine or more entries no add cell appears, and below
        // that one extra cell is appended, e.g. 4 photos give 5 cells.
        if (mData.size() >= 9) {
            return 9;
        } else {
            return mData.size() + 1;
        }
    }

    @Override
    public String getItem(int position) {
        // The add-cell position has no list entry, so an empty string is returned instead of
        // reading past the end of the list.
        if (position != mData.size()) {
            return super.getItem(position);
        } else {
            return "";
        }
    }


}
