/** Stand-in for the OCR SDK's BaseActivity: the host of the scan fragments, with an optional title bar. */
package com.tencent.ocr.sdk.activity;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseActivity extends Activity {
    public TextView titleTextView;
    public RelativeLayout titleBarLayout;
}
