package com.lannofen.dongfnagjian.view;

/**
 * Told when a photo is removed from a publish grid.
 */
public interface PhotoPublishInterface {
    void OnRemoveItem(int position);
}
