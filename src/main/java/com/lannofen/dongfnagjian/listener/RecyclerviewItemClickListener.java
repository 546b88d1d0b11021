/*
 * Callback that receives an item position together with a second index value.
 */
package com.lannofen.dongfnagjian.listener;

public interface RecyclerviewItemClickListener {
    void OnItemClickListener(int position,int index);

}
