/*
 * Wraps an AMap location client for a single high-accuracy fix with address: the constructor
 * configures it and registers itself as listener, startMapLocation starts the request, and
 * onLocationChanged forwards only a fix with error code 0 to the callback.
 */
package com.lannofen.dongfnagjian.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Asks AMap once for the current position with its address and hands a successful fix to the
 * callback; failed fixes are dropped.
 */
public class MapLocationHelper implements AMapLocationListener {
    private AMapLocationClient mLocationClient;
    private LocationCallBack mCallBack;

    public MapLocationHelper(Context context, LocationCallBack callBack) {
        mCallBack = callBack;
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, the client stops after one fix rather than reporting repeatedly.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    public void startMapLocation() {
        mLocationClient.startLocation();
    }

    public void stopMapLocation() {
        mLocationClient.stopLocation();
        // The client is destroyed as well as stopped, so this helper cannot start again
        // afterwards; call it last.
        mLocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A failed fix or a null callback gets nothing, so the caller receives no failure notice.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && mCallBack != null) {
            mCallBack.onCallLocationSuc(aMapLocation);
        }
    }
}
