// Stand-in for Android-PickerView (package com.bigkoo.pickerview), which no registry serves: a date
// and time picker shown over PickerOptions.decorView. It has a wheel each for year, month, day, hours,
// minutes and seconds (those PickerOptions.type turns on), keeps months and days inside the month and
// inside startDate..endDate, and on confirm tells PickerOptions.timeSelectListener the chosen time.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Adds and removes its overlay at once in show and dismiss, with none of the slide-in and
 * slide-out animation the library's picker plays.
 */
public class TimePickerView {

    private final PickerOptions mPickerOptions;
    private final FrameLayout rootView;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        float density = context.getResources().getDisplayMetrics().density;

        start = pickerOptions.startDate != null ? pickerOptions.startDate : new GregorianCalendar(1900, 0, 1);
        end = pickerOptions.endDate != null ? pickerOptions.endDate : new GregorianCalendar(2100, 11, 31);
        Calendar selected = (Calendar) (pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance()).clone();
        if (selected.before(start)) selected.setTimeInMillis(start.getTimeInMillis());
        if (selected.after(end)) selected.setTimeInMillis(end.getTimeInMillis());

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(pickerOptions.bgColorWheel);
        card.setClickable(true);
        rootView.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        // These buttons show the platform's cancel and OK strings, while the library's picker uses
        // its own button texts unless others are set.
        TextView cancel = button(context, context.getString(android.R.string.cancel), density);
        TextView submit = button(context, context.getString(android.R.string.ok), density);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (mPickerOptions.timeSelectListener != null) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
                mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), v);
            }
            dismiss();
        });
        topBar.addView(cancel);
        topBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        topBar.addView(submit);
        card.addView(topBar);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);
            boolean shown = pickerOptions.type == null || (i < pickerOptions.type.length && pickerOptions.type[i]);
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
        }
        card.addView(row);

        setRange(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR), pickerOptions.label_year);
        setRange(1, 1, 12, selected.get(Calendar.MONTH) + 1, pickerOptions.label_month);
        setRange(2, 1, 31, selected.get(Calendar.DAY_OF_MONTH), pickerOptions.label_day);
        setRange(3, 0, 23, selected.get(Calendar.HOUR_OF_DAY), pickerOptions.label_hours);
        setRange(4, 0, 59, selected.get(Calendar.MINUTE), pickerOptions.label_minutes);
        setRange(5, 0, 59, selected.get(Calendar.SECOND), pickerOptions.label_seconds);
        updateMonthsAndDays();
        wheels[0].setOnItemSelectedListener(index -> updateMonthsAndDays());
        wheels[1].setOnItemSelectedListener(index -> updateMonthsAndDays());
    }

    private static TextView button(Context context, String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(17);
        button.setTextColor(0xFF057DFF);
        int padding = (int) (16 * density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /** The numbers min..max, each followed by the label, as wheel items. */
    private static final class RangeAdapter implements WheelAdapter<String> {
        final int min;
        final int max;
        final String label;

        RangeAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label == null ? "" : label;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // Each item carries the wheel's label after its number, whereas the library's wheel
            // shows numbers alone and draws the label once beside the middle item.
            return String.format(Locale.getDefault(), "%02d", min + index) + label;
        }
    }

    private void setRange(int wheel, int min, int max, int value, String label) {
        wheels[wheel].setAdapter(new RangeAdapter(min, max, label));
        wheels[wheel].setCurrentItem(Math.max(min, Math.min(max, value)) - min);
    }

    private int value(int wheel) {
        return ((RangeAdapter) wheels[wheel].getAdapter()).min + wheels[wheel].getCurrentItem();
    }

    /** Keeps the month and day wheels to the months and days that exist and lie in the range. */
    private void updateMonthsAndDays() {
        int year = value(0);
        int startYear = start.get(Calendar.YEAR), endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1, endMonth = end.get(Calendar.MONTH) + 1;
        int monthMin = year == startYear ? startMonth : 1;
        int monthMax = year == endYear ? endMonth : 12;
        setRange(1, monthMin, monthMax, value(1), mPickerOptions.label_month);
        int month = value(1);
        int dayMin = year == startYear && month == startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int dayMax = year == endYear && month == endMonth ? end.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(2, dayMin, dayMax, value(2), mPickerOptions.label_day);
    }

    public void show() {
        if (isShowing()) return;
        mPickerOptions.decorView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
