/*
 * Single-method callback that receives the position of a clicked view.
 */
package com.lannofen.dongfnagjian.listener;

public interface OnViewClickListener {
    void OnclickListener(int position);

}
