/*
 * Callbacks receiving the selected value codes and names after each pick or cancel.
 */
package com.lannofen.dongfnagjian.sku;

public interface SKUInterface {
    void selectedAttribute(String[] value);

    void selectedAttributeName(String[] valueName);

    void uncheckAttribute(String[] value);

    void uncheckAttributeName(String[] valueName);

}
