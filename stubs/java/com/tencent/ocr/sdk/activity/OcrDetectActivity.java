/**
 * Stand-in for the OCR SDK's scan activity, which the SDK starts for a scan: a title bar over the
 * card scan fragment, whose uploads answer through OcrResponseCallback.
 */
package com.tencent.ocr.sdk.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ocr.sdk.fragment.OcrDetectFragment;
import com.tencent.ocr.sdk.fragment.OcrRecognitionFragment;
import com.tencent.ocr.sdk.net.OcrResponseCallback;
import com.tencent.ocr.sdk.net.UploadClient;

public class OcrDetectActivity extends BaseActivity {
    /** The card type of the scan ("id_card", "bank_card", "ML_id_card", or a business card). */
    public static final String CARD_TYPE = "card_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBarLayout = new RelativeLayout(this);
        titleTextView = new TextView(this);
        titleBarLayout.addView(titleTextView);
        root.addView(titleBarLayout);
        LinearLayout content = new LinearLayout(this);
        content.setId(android.R.id.widget_frame);
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        if (savedInstanceState == null) {
            OcrDetectFragment fragment = new OcrDetectFragment();
            String cardType = getIntent().getStringExtra(CARD_TYPE);
            fragment.cardType = cardType == null ? "" : cardType;
            fragment.imageDir = getCacheDir().getPath();
            // The recognition request's answer comes back through OcrResponseCallback.
            OcrRecognitionFragment recognition = new OcrRecognitionFragment();
            recognition.detectFragment = fragment;
            fragment.uploadClient = new UploadClient(new OcrResponseCallback(recognition));
            getFragmentManager().beginTransaction().add(android.R.id.widget_frame, fragment).commit();
        }
    }
}
