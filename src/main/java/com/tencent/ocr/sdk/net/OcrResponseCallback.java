/*
 * Turns the outcome of an OCR network request into the SDK's result callbacks for the recognition
 * screen. The success method parses the body's Response object and either reports its Error
 * through notifyProcessFailed, or passes the raw Response JSON to the shared OcrTaskHolder
 * listener and then to ResultOcrEntityUtil. The failure method reports the network error. Every
 * path dismisses the loading dialog and finishes the activity before notifying, and the callback
 * given to the constructor must be an OcrRecognitionFragment.
 */
package com.tencent.ocr.sdk.net;

import com.tencent.could.component.common.net.e;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrTaskHolder;
import com.tencent.ocr.sdk.fragment.OcrDetectFragment;
import com.tencent.ocr.sdk.fragment.OcrRecognitionFragment;
import com.tencent.ocr.sdk.utils.LogUtil;
import com.tencent.ocr.sdk.utils.ResultOcrEntityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class OcrResponseCallback implements e {

    public final OcrRequestCallback callback;

    public OcrResponseCallback(OcrRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object response) {
        String result = (String) response;
        // Both methods cast to OcrRecognitionFragment to reach its detectFragment, which holds the
        // dialog, the activity and the image data.
        OcrRecognitionFragment ocrFragment = (OcrRecognitionFragment) this.callback;

        // Dismiss dialog
        OcrDetectFragment detectFragment = ocrFragment.detectFragment;
        // The dialog is dismissed before the body is checked; a null or empty body closes the
        // activity and is reported as code "400".
        OcrDetectFragment.dismissDialog(detectFragment, detectFragment.loadingDialog);

        // Check server response
        if (result != null && !result.isEmpty()) {
            try {
                String rawResult;
                JSONObject resultJson = new JSONObject(result);
                JSONObject response1 = resultJson.getJSONObject("Response");

                // RequestId is read before checking for Error, so a body without it, such as
                // {"Response":{}}, throws JSONException and is reported as code 400 with an empty
                // request id.
                String requestId = response1.getString("RequestId");
                if (response1.has("Error")) {
                    JSONObject error = response1.getJSONObject("Error");
                    String errorCode = error.getString("Code");
                    String errorMsg = error.getString("Message");

                    // 完成当前界面
                    OcrDetectFragment.finishActivity(ocrFragment.detectFragment);

                    // 业务流程失败, 返回错误信息
                    OcrDetectFragment.notifyProcessFailed(ocrFragment.detectFragment, errorCode, errorMsg, requestId);
                } else {//业务流程成功
                    // 完成当前activity
                    rawResult = response1.toString();
                    // The activity is finished before the listener receives the raw Response
                    // string and image data.
                    OcrDetectFragment.finishActivity(ocrFragment.detectFragment);
                    String imageData = ocrFragment.detectFragment.imageData;

                    // 业务流程成功, 回调方法
                    ISDKKitResultListener resultListener = OcrTaskHolder.TaskHolder.INSTANCE.resultListener;
                    if (resultListener != null) {
                        resultListener.onProcessSucceed(rawResult, imageData, requestId);
                    }
                    // 回调后清除监听
                    OcrTaskHolder taskHolder = OcrTaskHolder.TaskHolder.INSTANCE;
                    // Clearing the shared listener after one success means a later response cannot
                    // reach it again.
                    if (taskHolder.resultListener != null) {
                        taskHolder.resultListener = null;
                    }

                    // 解析结果字符串
                    ResultOcrEntityUtil.doDecodeResultString(OcrTaskHolder.TaskHolder.INSTANCE.ocrType, rawResult, imageData);
                }

            } catch (JSONException e) {
                OcrDetectFragment.finishActivity(ocrFragment.detectFragment);
                OcrDetectFragment.notifyProcessFailed(ocrFragment.detectFragment, "400", e.getMessage(), "");
            }
        } else {
            OcrDetectFragment.finishActivity(ocrFragment.detectFragment);
            OcrDetectFragment.notifyProcessFailed(ocrFragment.detectFragment, "400", "empty response", "");
        }
    }

    @Override
    public void a(String exceptionMsg) {
        // The error is logged first; the view handling below mirrors the empty-response path of
        // the success method.
        LogUtil.LogHolder.INSTANCE.e("NetWorkManager", "netWork error:" + exceptionMsg);

        // 视图处理
        OcrRecognitionFragment ocrFragment = (OcrRecognitionFragment) this.callback;
        OcrDetectFragment detectFragment = ocrFragment.detectFragment;
        OcrDetectFragment.dismissDialog(detectFragment, detectFragment.loadingDialog);
        LogUtil.LogHolder.INSTANCE.e("OcrDetectFragment", "ocr识别请求失败！");
        // A network failure closes the screen and is reported as code "400".
        OcrDetectFragment.finishActivity(ocrFragment.detectFragment);
        OcrDetectFragment.notifyProcessFailed(ocrFragment.detectFragment, "400", exceptionMsg, "");
    }
}
