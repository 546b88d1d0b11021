/*
 * Models one entry of a three-level picker list: its name is what the picker shows, and each child
 * holds a name plus area strings.
 */
package com.lannofen.dongfnagjian.address;

import java.util.List;

public class ShengBean implements IPickerViewData {
    public String name;
    public List<Shi> city;

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class Shi {
        public String name;
        public List<String> area;
    }
}
