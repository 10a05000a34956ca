/*
 * Stand-in for WheelPicker's CrossYearPicker, which no registry serves: a wheel of the years 1900
 * to this year, as four digits, starting on this year.
 */
package com.aigestudio.wheelpicker.widget.cross;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CrossYearPicker extends AbstractWheelPicker {

    static final int FIRST_YEAR = 1900;

    public CrossYearPicker(Context context) {
        this(context, null);
    }

    public CrossYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int year = FIRST_YEAR; year <= thisYear; year++) {
            years.add(String.valueOf(year));
        }
        setData(years);
        setItemIndex(thisYear - FIRST_YEAR);
    }
}
