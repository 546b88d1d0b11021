package com.lannofen.dongfnagjian.view;

import android.content.Context;

/**
 * Tab title of the talent-system screens: looks like the home tabs (bold at the selected size when
 * selected).
 */
public class TalentSystemPagerTitleView extends HomeSimplePagerTitleView {

    public TalentSystemPagerTitleView(Context context) {
        super(context);
    }
}
