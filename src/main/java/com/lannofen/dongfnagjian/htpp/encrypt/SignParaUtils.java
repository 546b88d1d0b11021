/*
 * Fills fixed keys of a RequestParams with caller values and hands it to the one-argument
 * signParams or newSignParams. map2Str joins entries into a key=value string, which
 * getRequestParam stores under one key.
 */
package com.lannofen.dongfnagjian.htpp.encrypt;

import com.lannofen.dongfnagjian.htpp.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SignParaUtils {

    public static Map<String, String> signParams(RequestParams ret) {
        // Returns the same object it was given, including any entries the overloads added.
        return ret;
    }

    public static Map<String, String> newSignParams(RequestParams ret) {
        // Writes the JSON content type into the caller's map itself before returning it.
        ret.put("Content-Type","application/json");
        return ret;
    }

    public static Map<String, String> newSignH5Params(RequestParams ret) {

        Map<String, String> map = new HashMap<>();
        return map;
    }

    public static Map<String, String> getRequestParam(RequestParams ret){

        Map<String, String> map = new HashMap<>();

        // Turns all parameters into one string; for example, entries a=1 and b=2 become "a=1&b=2".
        String string = map2Str(ret).toString();
        map.put("enDesParams",string);


        return map;

}


    public static Map<String, String> signParams(RequestParams ret, String sign, String timestamp) {
        // A null argument is replaced with a new RequestParams; otherwise the caller's instance is
        // changed in place.
        if (ret == null) {
            ret = new RequestParams();
        }
        // The timestamp argument is stored under "service" and sign under "operation".
        ret.put("service",timestamp);
        ret.put("operation",sign);
        return signParams(ret);
    }

    public static Map<String, String> newSignParams(RequestParams ret, String sign, String timestamp) {
        if (ret == null) {
            ret = new RequestParams();
        }
        ret.put("service",timestamp);
        ret.put("operation",sign);
        return newSignParams(ret);
    }

    /**
     * 获取签名需要参数
     * @return 签名map
     */

    public static Map<String, String> signParams(String timestamp, String ts_time, RequestParams ret, String st_state) {
        if (ret == null) {
            ret = new RequestParams();
        }
        ret.put("service",st_state);
        ret.put("operation",timestamp);
        ret.put("moduleId",ts_time);
        return signParams(ret);
    }

    public static Map<String, String> newSignParams(String timestamp, String ts_time, RequestParams ret, String st_state) {
        if (ret == null) {
            ret = new RequestParams();
        }
        ret.put("service",st_state);
        ret.put("operation",timestamp);
        ret.put("moduleId",ts_time);
        return newSignParams(ret);
    }

    private static void addCommonPara(RequestParams ret) {
    }

    public static StringBuilder map2Str(RequestParams map) {
        StringBuilder stringBuilder = new StringBuilder();
        if (map != null) {
            // Entries follow the map's key iteration order, and StringBuilder.append(Object)
            // writes a null value as "null".
            for (String key : (Set<String>) map.keySet()) {
                stringBuilder.append(key).append("=").append((Object) map.get(key)).append("&");
            }
            // strip the trailing separator, if any entry was written
            int last = stringBuilder.lastIndexOf("&");
            // The last '&' is always the one the loop appended, even if values contain '&'. With
            // no entries, lastIndexOf returns -1 and nothing is removed.
            if (last >= 0) {
                stringBuilder.deleteCharAt(last);
            }
        }
        return stringBuilder;
    }

}
