/*
 * Callback contract reporting either a grant or the list of denied permission names.
 */
package com.lannofen.dongfnagjian.location;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
