/*
 * Single-method callback that receives one integer vertical value, y.
 */
package com.lannofen.dongfnagjian.listener;

public interface ScrollviewYChangeListener {
    void OnItemListener(int y);

}
