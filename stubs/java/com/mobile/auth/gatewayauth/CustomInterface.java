/** Stand-in for Aliyun number login's CustomInterface: a click on a view added to the login page. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
