package com.lannofen.dongfnagjian.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Home tab underline: a short rounded line, 16 dp wide by default, or as wide as given (px).
 */
public class HomeLinePagerIndicator extends LinePagerIndicator {

    public HomeLinePagerIndicator(Context context) {
        this(context, UIUtil.dip2px(context, 16));
    }

    public HomeLinePagerIndicator(Context context, int lineWidth) {
        super(context);
        setLineWidth(lineWidth);
        setRoundRadius(UIUtil.dip2px(context, 2));
    }
}
