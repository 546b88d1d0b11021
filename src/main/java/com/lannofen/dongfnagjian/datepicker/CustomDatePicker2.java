/*
 * Builds a bottom dialog with year and month wheels and an optional hour and minute pair, limited
 * to a begin and end time. show parses the starting string, clamps it into that range and
 * positions every wheel; the year wheel's listener rebuilds the month wheel through setYear so
 * only months inside the range appear; confirm turns the wheel positions into a timestamp for the
 * callback. show must run first, because it is what sets mYear and mFirstMonth before any confirm
 * click.
 */
package com.lannofen.dongfnagjian.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog to pick a month (year and month wheels, plus hour and minute when the precise
 * time is on) between a begin and an end time. Confirm hands the picked time to the callback.
 */
public class CustomDatePicker2 implements View.OnClickListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Dialog mDialog;
    private final PickerView2 mYearView;
    private final PickerView2 mMonthView;
    private final PickerView2 mHourView;
    private final PickerView2 mMinuteView;
    private final View mTimeViews;
    private final TextView mCancel;
    private boolean mCanShowPreciseTime = true;
    private int mYear;
    /**
     * First month, 1 to 12, listed on the month wheel for mYear; wheel index i means month
     * mFirstMonth + i.
     */
    private int mFirstMonth;

    public CustomDatePicker2(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        mCancel = button(context, "取消");
        TextView confirm = button(context, "确定");
        View gap = new View(context);
        bar.addView(mCancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        // 200 dp tall; PickerView2 splits its height into five rows, so each row is 40 dp.
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mYearView = wheel(context, wheels, "年");
        mMonthView = wheel(context, wheels, "月");
        LinearLayout time = new LinearLayout(context);
        // Weight 2 against 1 for each of the year and month wheels, so the hour and minute pair
        // gets roughly the width of both date wheels together.
        wheels.addView(time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mHourView = wheel(context, time, "时");
        mMinuteView = wheel(context, time, "分");
        mTimeViews = time;

        // Both lists start at 0, so a wheel's selected index equals the hour or minute itself,
        // which onClick relies on.
        mHourView.setDataList(numbers(0, 23));
        mMinuteView.setDataList(numbers(0, 59));
        mYearView.setDataList(numbers(mBegin.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)));
        // Fires only when the user releases the year wheel, not on setSelected, so show calls
        // setYear itself. currentMonth is read before the month list is rebuilt, so the old month
        // carries over and is clamped.
        mYearView.setOnSelectListener(new PickerView2.OnSelectListener() {
            @Override
            public void onSelect(View view, String selected) {
                setYear(Integer.parseInt(selected), currentMonth());
            }
        });

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static PickerView2 wheel(Context context, LinearLayout parent, String unit) {
        PickerView2 picker = new PickerView2(context);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView label = new TextView(context);
        label.setText(unit);
        label.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return picker;
    }

    /**
     * Inclusive range, padded to two digits below 10: numbers(8, 11) gives 08, 09, 10, 11.
     */
    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    /** The months of year that lie between begin and end; keeps month if it is one of them. */
    private void setYear(int year, int month) {
        mYear = year;
        // With begin March 2021 and end August 2023: 2021 lists 03 to 12, 2022 lists 01 to 12, and
        // 2023 lists 01 to 08.
        mFirstMonth = year == mBegin.get(Calendar.YEAR) ? mBegin.get(Calendar.MONTH) + 1 : 1;
        int last = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        mMonthView.setDataList(numbers(mFirstMonth, last));
        // setDataList reset the selection to 0, so this reselects the wanted month clamped into
        // the list: month 10 in 2023 becomes 08, at index 7.
        mMonthView.setSelected(Math.max(mFirstMonth, Math.min(last, month)) - mFirstMonth);
    }

    private int currentMonth() {
        return mFirstMonth + mMonthView.getSelectedIndex();
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    /** Whether the hour and minute wheels show. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        mTimeViews.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies to all four wheels; with looping on, the year wheel wraps from the last year back to
     * the first.
     */
    public void setScrollLoop(boolean canLoop) {
        mYearView.setCanScrollLoop(canLoop);
        mMonthView.setCanScrollLoop(canLoop);
        mHourView.setCanScrollLoop(canLoop);
        mMinuteView.setCanScrollLoop(canLoop);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mYearView.setCanShowAnim(canShowAnim);
        mMonthView.setCanShowAnim(canShowAnim);
        mHourView.setCanShowAnim(canShowAnim);
        mMinuteView.setCanShowAnim(canShowAnim);
    }

    /** Opens the dialog on dateStr (as DateFormatUtils2 writes it), or on the end time. */
    public void show(String dateStr) {
        // A parse failure comes back as 0, which opens the dialog on the end time. The pattern
        // follows mCanShowPreciseTime, so setCanShowPreciseTime has to be called before show.
        long time = DateFormatUtils2.str2Long(dateStr, mCanShowPreciseTime);
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(time == 0 ? mEnd.getTimeInMillis() : time);
        // Clamping into the range keeps every index computed below inside the wheels' lists.
        if (selected.before(mBegin)) {
            selected.setTimeInMillis(mBegin.getTimeInMillis());
        } else if (selected.after(mEnd)) {
            selected.setTimeInMillis(mEnd.getTimeInMillis());
        }
        int year = selected.get(Calendar.YEAR);
        // The year list starts at the begin year, so the index is the difference in years.
        mYearView.setSelected(year - mBegin.get(Calendar.YEAR));
        setYear(year, selected.get(Calendar.MONTH) + 1);
        mHourView.setSelected(selected.get(Calendar.HOUR_OF_DAY));
        mMinuteView.setSelected(selected.get(Calendar.MINUTE));
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than cancel counts as confirm; both paths close the dialog.
        if (v != mCancel) {
            Calendar picked = Calendar.getInstance();
            // clear leaves every unset field at its base value, so the result is day 1 of the
            // month with seconds 0, and with hour and minute 0 when the precise time is off.
            picked.clear();
            picked.set(Calendar.YEAR, mYear);
            picked.set(Calendar.MONTH, currentMonth() - 1);
            picked.set(Calendar.DAY_OF_MONTH, 1);
            if (mCanShowPreciseTime) {
                picked.set(Calendar.HOUR_OF_DAY, mHourView.getSelectedIndex());
                picked.set(Calendar.MINUTE, mMinuteView.getSelectedIndex());
            }
            mCallback.onTimeSelected(picked.getTimeInMillis());
        }
        mDialog.dismiss();
    }
}
