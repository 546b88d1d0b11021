package com.youth.banner.listener;

/**
 * Stand-in for Banner 1.4's OnBannerListener: told which image (from 0) was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
