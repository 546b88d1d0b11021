/*
 * Callback interface through which drag handling reports its delete and drag states.
 */
package com.lannofen.dongfnagjian.fragment.my.pictureselector;

public interface DragListener {
    void deleteState(boolean isDelete);
    void dragState(boolean dragState);
}
