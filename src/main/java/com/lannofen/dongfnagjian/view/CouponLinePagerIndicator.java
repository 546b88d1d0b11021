/*
 * Sets up the underline once at construction: 24 dp long and 2 dp thick, with a 1 dp corner radius
 * that is half the thickness, so its ends are fully round.
 */
package com.lannofen.dongfnagjian.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Coupon tab underline: a rounded line 24 dp wide and 2 dp high.
 */
public class CouponLinePagerIndicator extends LinePagerIndicator {

    public CouponLinePagerIndicator(Context context) {
        super(context);
        setLineWidth(UIUtil.dip2px(context, 24));
        setLineHeight(UIUtil.dip2px(context, 2));
        setRoundRadius(UIUtil.dip2px(context, 1));
    }
}
