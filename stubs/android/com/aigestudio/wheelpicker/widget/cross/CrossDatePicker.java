/*
 * Stand-in for WheelPicker's CrossDatePicker, which no registry serves: year, month and day wheels
 * side by side, starting on today, the days following the chosen month. The listener is told the
 * whole date as "yyyy-MM-dd" (with the day's index) whenever a wheel settles, and when it is set.
 */
package com.aigestudio.wheelpicker.widget.cross;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CrossDatePicker extends LinearLayout {

    private final CrossYearPicker year;
    private final CrossMonthPicker month;
    private final AbstractWheelPicker day;
    private AbstractWheelPicker.OnWheelChangeListener listener;

    public CrossDatePicker(Context context) {
        this(context, null);
    }

    public CrossDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        year = new CrossYearPicker(context);
        month = new CrossMonthPicker(context);
        day = new AbstractWheelPicker(context) {
        };
        AbstractWheelPicker.OnWheelChangeListener wheels = new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {
                if (listener != null) {
                    listener.onWheelScrolling(deltaX, deltaY);
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                report();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onWheelScrollStateChanged(state);
                }
            }
        };
        for (AbstractWheelPicker wheel : new AbstractWheelPicker[]{year, month, day}) {
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheel.setOnWheelChangeListener(wheels);
        }
        day.setItemIndex(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        Calendar first = new GregorianCalendar(Integer.parseInt(year.getCurrentItem()), month.getItemIndex(), 1);
        day.setData(numbers(first.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (listener != null) {
            listener.onWheelSelected(day.getItemIndex(),
                    year.getCurrentItem() + "-" + month.getCurrentItem() + "-" + day.getCurrentItem());
        }
    }

    /**
     * "01" to the given number, two digits each.
     */
    static List<String> numbers(int last) {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= last; i++) {
            numbers.add((i < 10 ? "0" : "") + i);
        }
        return numbers;
    }
}
