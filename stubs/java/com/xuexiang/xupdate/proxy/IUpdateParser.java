package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

/** Stand-in for XUpdate's IUpdateParser: turns the version check's answer into an UpdateEntity. */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    /** True: parseJson(String, IUpdateParseCallback) is used, else parseJson(String). */
    boolean isAsyncParser();
}
