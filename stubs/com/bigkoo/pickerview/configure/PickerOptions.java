// Stand-in for Android-PickerView (package com.bigkoo.pickerview), which no registry serves: the
// settings a TimePickerView is built from (only those the app sets).
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_TIME = 2;

    public OnTimeSelectListener timeSelectListener;

    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /** The time the wheels start on; now when null. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;

    public Context context;
    /** The view the picker is shown in, over its other children. */
    public ViewGroup decorView;

    public int bgColorWheel = 0xFFFFFFFF;
    public float lineSpacingMultiplier = 1.6f;

    public PickerOptions(int buildType) {
    }
}
