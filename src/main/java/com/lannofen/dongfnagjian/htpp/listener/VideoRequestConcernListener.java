/*
 * Callback pair reporting that a request succeeded, or failed and why.
 */
package com.lannofen.dongfnagjian.htpp.listener;

public interface VideoRequestConcernListener {
    void onSuccess();

    void onFailure(Throwable t);
}
