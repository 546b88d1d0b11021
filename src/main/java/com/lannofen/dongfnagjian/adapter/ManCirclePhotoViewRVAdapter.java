/*
 * Shows a list of image URLs as grid cells, each loaded by Glide center-cropped, with the same
 * image used as placeholder and error fallback. The adapter keeps the list reference it was given
 * and reads from it on every bind and count. A tap on a cell starts
 * FeedbackImageLookActivity_String with the whole list under "images" and the cell's index under
 * "pos".
 */
package com.lannofen.dongfnagjian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.activity.FeedbackImageLookActivity_String;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of a health-circle post or a recipe work: one square cell per image URL; a tap
 * opens the full-screen viewer at that picture.
 */
public class ManCirclePhotoViewRVAdapter extends RecyclerView.Adapter<ManCirclePhotoViewRVAdapter.ViewHolder> {

    private Context mcontext;
    private List<String> list;

    public ManCirclePhotoViewRVAdapter(Context mcontext, List<String> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.man_circle_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(mcontext)
                .load(list.get(position))
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.jiazai_21)
                        .error(R.mipmap.jiazai_21))
                .into(holder.iv_photo);
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mcontext, FeedbackImageLookActivity_String.class);
                // Copied into an ArrayList because putExtra needs a Serializable type, which the
                // List interface is not; the copy also fixes the viewer's contents as they were at
                // tap time.
                intent.putExtra("images", new ArrayList<>(list));
                // A new listener is attached on every bind, so a recycled holder opens the index
                // of the picture it currently shows.
                intent.putExtra("pos", position);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}
