/*
 * Shows the options on NumberPicker wheels in an AlertDialog instead of the library's own wheel
 * views, adding the second and third wheels only when their lists are set. Changing a wheel
 * refills the wheels after it, starting at index 0.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: a plain dialog with up to three linked
 * wheels (the second shows the options under the first choice, the third those under the
 * second). OK reports the chosen indexes to the listener.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        NumberPicker p1 = new NumberPicker(context);
        NumberPicker p2 = new NumberPicker(context);
        NumberPicker p3 = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        row.addView(p1, lp);
        if (options2 != null) {
            row.addView(p2, lp);
        }
        if (options3 != null) {
            row.addView(p3, lp);
        }
        fill(p1, options1);
        Runnable fill3 = () -> {
            if (options3 != null) {
                fill(p3, options3.get(p1.getValue()).get(p2.getValue()));
            }
        };
        Runnable fill2 = () -> {
            if (options2 != null) {
                fill(p2, options2.get(p1.getValue()));
                fill3.run();
            }
        };
        fill2.run();
        p1.setOnValueChangedListener((picker, oldVal, newVal) -> fill2.run());
        p2.setOnValueChangedListener((picker, oldVal, newVal) -> fill3.run());
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        listener.onOptionsSelect(p1.getValue(), p2.getValue(), p3.getValue(), row))
                .show();
    }

    /** Shows these items in the wheel, starting at the first. */
    private static void fill(NumberPicker picker, List<?> items) {
        // An empty list still shows one blank entry, so the range stays 0 to 0.
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
