package com.lannofen.dongfnagjian.htpp;

import java.util.LinkedHashMap;

/**
 * The parameters of one request, in the order they were put: Http turns them into a query, a form,
 * a JSON body or path segments. Raw on purpose, so that it passes both as Map<String, String> and
 * as Map<String, Object>.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestParams extends LinkedHashMap {

    public RequestParams() {
    }
}
