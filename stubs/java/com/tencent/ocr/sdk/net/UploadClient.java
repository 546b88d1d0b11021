/** Stand-in for the OCR SDK's UploadClient: where an upload reports its result. */
package com.tencent.ocr.sdk.net;

import com.tencent.could.component.common.net.e;

public class UploadClient {
    public final e callback;

    public UploadClient(e callback) {
        this.callback = callback;
    }
}
