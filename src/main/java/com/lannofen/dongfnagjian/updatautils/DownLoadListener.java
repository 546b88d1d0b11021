/*
 * Callback contract for a download: start, progress with rate and speed, suspension, failure with
 * a reason, and completion.
 */
package com.lannofen.dongfnagjian.updatautils;

public interface DownLoadListener {
    public void onFailure(int reason, long transferedBytes, long totalBytes);
    public void onFinish(long transferedBytes, long totalBytes);
    public void onProgress(int rate, long speed);
    public void onStart();
    public void onSuspend(int reason, long transferedBytes, long totalBytes);
}
