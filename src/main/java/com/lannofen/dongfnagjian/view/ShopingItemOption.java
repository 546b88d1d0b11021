package com.lannofen.dongfnagjian.view;

/**
 * Told when a spec option is chosen: the option group and the option in it.
 */
public interface ShopingItemOption {
    void OnOptionChange(int selectPosition, int position);
}
