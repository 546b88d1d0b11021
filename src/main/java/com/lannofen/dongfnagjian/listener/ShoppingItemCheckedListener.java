/*
 * Single-method callback that receives the position of a checked item.
 */
package com.lannofen.dongfnagjian.listener;

public interface ShoppingItemCheckedListener {
    void OnItemCheckedListener(int position);

}
