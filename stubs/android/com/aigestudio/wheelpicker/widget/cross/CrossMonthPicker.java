/*
 * Stand-in for WheelPicker's CrossMonthPicker, which no registry serves: a wheel of the months
 * "01" to "12" (two digits, so that year + "-" + month reads as yyyy-MM), starting on this month.
 */
package com.aigestudio.wheelpicker.widget.cross;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.Calendar;

public class CrossMonthPicker extends AbstractWheelPicker {

    public CrossMonthPicker(Context context) {
        this(context, null);
    }

    public CrossMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setData(CrossDatePicker.numbers(12));
        setItemIndex(Calendar.getInstance().get(Calendar.MONTH));
    }
}
