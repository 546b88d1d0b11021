/*
 * Callback that passes the position of a selected shopping-list item.
 */
package com.lannofen.dongfnagjian.listener;

public interface FragmentShoppingListener {
    void OnItemListener(int position);

}
