package com.lannofen.dongfnagjian.address;

/**
 * Implementations supply the text the picker shows for each item.
 */
public interface IPickerViewData {
    //getPickerViewText()方法是获得需要在 Picker 上显示的文本值
    String getPickerViewText();
}
