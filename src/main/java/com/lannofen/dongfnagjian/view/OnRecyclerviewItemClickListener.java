package com.lannofen.dongfnagjian.view;

/**
 * Reports the position of the clicked list item.
 */
public interface OnRecyclerviewItemClickListener {
    void setItemClickListener(int position);
}
