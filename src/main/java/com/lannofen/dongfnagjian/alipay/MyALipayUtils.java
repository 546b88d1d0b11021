/*
 * Instances come only from ALiPayBuilder.build, because the constructor is private. Each toALiPay
 * call starts its own thread, blocks that thread on PayTask.payV2, then posts the result toast
 * back to the activity's UI thread.
 */
package com.lannofen.dongfnagjian.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Map;

/**
 * Pays an order through Alipay: hands the server-signed order string to the Alipay SDK off the
 * main thread and toasts the outcome (9000 paid, 6001 cancelled, anything else failed).
 */
public class MyALipayUtils {

    private MyALipayUtils() {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a worker thread
        // instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A missing resultStatus leaves status null, which falls through to the failure
                // text because the literal-first equals accepts null.
                final String status = result.get("resultStatus");
                // Toasts must be shown from the UI thread, hence the hop back through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String text;
                        if ("9000".equals(status)) {
                            text = "支付成功";
                        } else if ("6001".equals(status)) {
                            text = "支付取消";
                        } else {
                            text = "支付失败";
                        }
                        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
