/** Stand-in for the OCR SDK's ThreadPoolUtil: one background thread for small jobs. */
package com.tencent.ocr.sdk.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    public static final ThreadPoolUtil instance = new ThreadPoolUtil();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
