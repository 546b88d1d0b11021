package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Stand-in for XUpdate's IUpdateParseCallback: an async parser hands its result here. */
public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
