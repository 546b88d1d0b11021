/*
 * Callback that receives a position together with a string of specification ids.
 */
package com.lannofen.dongfnagjian.listener;

public interface SpecificationItemSelectListener {
    void OnSelectChangeListener(int position,String achSpecificationIds);

}
