/** Stand-in for Aliyun number login's TokenResultListener: the outcome of a token request, as JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
