package com.lannofen.dongfnagjian.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lannofen.dongfnagjian.R;

/**
 * The standard load-more footer: a progress bar, a status text and an error text.
 */
public class DefaultLoadMoreFooterView extends BaseLoadMoreFooterView {

    public DefaultLoadMoreFooterView(Context context) {
        super(context);
    }

    public DefaultLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLoadMoreLayoutResource() {
        return R.layout.default_load_more_footer;
    }
}
