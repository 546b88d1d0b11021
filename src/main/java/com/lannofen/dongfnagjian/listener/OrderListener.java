/*
 * Single-method callback that receives the position of a clicked item.
 */
package com.lannofen.dongfnagjian.listener;

public interface OrderListener {
    void OnitemClickListener(int position);

}
