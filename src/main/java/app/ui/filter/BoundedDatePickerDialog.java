package app.ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.dramerex.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog limited to the range from 2020-01-01 to now. The listener hears of a date
 * only when OK is pressed.
 */
public class BoundedDatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener {

    public final DatePicker datePicker;
    public final OnDateSetListener listener;
    public View contentView;

    /**
     * @param context             The context the dialog is to run in.
     * @param themeResId          the resource ID of the theme against which to inflate
     *                            this dialog
     * @param listener            How the parent is notified that the date is set.
     * @param year                The initial year of the dialog.
     * @param month               The initial month of the dialog.
     * @param dayOfMonth          The initial day of the dialog.
     */
    public BoundedDatePickerDialog(@NonNull Context context,
                             int themeResId,
                             OnDateSetListener listener,
                             int year, int month, int dayOfMonth) {
        super(context, themeResId);

        this.listener = listener;

        // Inflated with no parent, so the layout params on the root of date_picker_dialog are
        // ignored.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_dialog, null);
        datePicker = contentView.findViewById(R.id.datePicker);

        // If parsing fails, the minimum stays at 0, the epoch start.
        long startTime = 0;
        try {
            // The date is parsed in the default time zone, so the minimum is local midnight.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2020-01-01");
            if (date != null) {
                startTime = date.getTime();
            }
        } catch (ParseException ignored) {
        }
        datePicker.setMinDate(startTime); // 2020-01-01 as min
        datePicker.setMaxDate(System.currentTimeMillis() - 1000L); // today as max
        // The bounds are set before init, so the initial date is applied against them. This dialog
        // is the change listener.
        datePicker.init(year, month, dayOfMonth, this);

        contentView.findViewById(R.id.date_picker_ok).setOnClickListener(new ConfirmClickListener(this));
        contentView.findViewById(R.id.date_picker_cancel).setOnClickListener(new CancelClickListener(this));

        this.setContentView(contentView);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Re-applies the changed date with this dialog still as listener.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    /**
     * Bundle keys for the picker date in the saved dialog state.
     */
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt gives 0 for a missing key. A missing month therefore becomes January.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        datePicker.init(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The picker fields are added to the super bundle. The month is stored 0-based, as the
        // picker reports it.
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, datePicker.getYear());
        state.putInt(MONTH, datePicker.getMonth());
        state.putInt(DAY, datePicker.getDayOfMonth());
        return state;
    }

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {
        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *                    with {@link java.util.Calendar}.
         * @param dayOfMonth  The day of the month that was set.
         */
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

}
