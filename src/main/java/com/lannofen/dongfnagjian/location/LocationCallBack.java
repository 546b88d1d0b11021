/*
 * Callback contract that hands a listener an AMap location result.
 */
package com.lannofen.dongfnagjian.location;

import com.amap.api.location.AMapLocation;

public interface LocationCallBack {
     void onCallLocationSuc(AMapLocation aMapLocation);

}
