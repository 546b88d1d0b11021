/*
 * Finds each view of one row by id and caches the result for later calls.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for BGA's BGAViewHolderHelper: finds (and caches) views of one item. */
public class BGAViewHolderHelper {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BGAViewHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    public ImageView getImageView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (ImageView) view;
    }
}
