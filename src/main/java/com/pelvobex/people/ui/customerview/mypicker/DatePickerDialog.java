/*
 * A year/month/day dialog configured through Builder. The constructor seeds the three pickers from
 * the builder's select, min and max arrays, and updateRanges narrows month and day to what the
 * current year and month allow; a change of year or month runs it again. OK dismisses and then
 * passes {year, month, day} to the listener, while Cancel or any other cancel reaches onCancel.
 */
package com.pelvobex.people.ui.customerview.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.pelvobex.people.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 年月日选择框：三个 NumberPicker，范围限制在 [min, max] 之间（含两端）。
 */
public class DatePickerDialog extends Dialog {

    private final Builder builder;
    private final NumberPicker yearPicker, monthPicker, dayPicker;

    private DatePickerDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setContentView(R.layout.dialog_date_picker);
        yearPicker = findViewById(R.id.np_year);
        monthPicker = findViewById(R.id.np_month);
        dayPicker = findViewById(R.id.np_day);
        yearPicker.setMinValue(builder.min[0]);
        // Max never drops below min, so a max year earlier than the min year gives a one-year
        // picker.
        yearPicker.setMaxValue(Math.max(builder.min[0], builder.max[0]));
        yearPicker.setValue(builder.select[0]);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // select holds a 0-based month and day, so both are shifted by one for the 1-based
        // pickers.
        monthPicker.setValue(builder.select[1] + 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(builder.select[2] + 1);
        updateRanges();
        NumberPicker.OnValueChangeListener changeListener = (picker, oldVal, newVal) -> updateRanges();
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);
        setOnCancelListener(dialog -> builder.listener.onCancel());
        findViewById(R.id.tv_date_cancel).setOnClickListener(v -> cancel());
        // dismiss, unlike cancel, does not fire the cancel listener, so a confirmed choice never
        // also reports onCancel.
        findViewById(R.id.tv_date_ok).setOnClickListener(v -> {
            updateRanges();
            dismiss();
            builder.listener.onDateSelected(new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()});
        });
    }

    /**
     * Month and day ranges follow the chosen year and month; NumberPicker clamps the values into them.
     */
    private void updateRanges() {
        int year = yearPicker.getValue();
        // Months are cut at min's month in the min year and at max's month in the max year.
        // Example: with max {Y, 3, 7} and year Y, months run 1..3; picking month 3 gives days
        // 1..min(31, 7) = 1..7, while February of a leap year Y gives 1..29.
        setRange(monthPicker, year == builder.min[0] ? builder.min[1] : 1, year == builder.max[0] ? builder.max[1] : 12);
        int month = monthPicker.getValue();
        // GregorianCalendar months are 0-based, hence month - 1; the first of the month is used
        // only to ask for the month's length.
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, year == builder.min[0] && month == builder.min[1] ? builder.min[2] : 1,
                year == builder.max[0] && month == builder.max[1] ? Math.min(days, builder.max[2]) : days);
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        // Keeping max at least min avoids an inverted range, e.g. min day 20 and max day 7 in the
        // same month gives 20..20.
        picker.setMaxValue(Math.max(min, max));
    }

    public interface OnDateSelectedListener {
        /**
         * @param dates {年, 月(从1开始), 日}
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        // select: 年, 月(从0开始), 日(从0开始)；min/max: 年, 月, 日 (从1开始)。默认最大为今天。
        private final int[] select = new int[3];
        private final int[] min = {1970, 1, 1};
        private final int[] max = new int[3];

        public Builder(Context context) {
            this.context = context;
            // Parses today's yyyy-MM-dd string, so max defaults to today's year, 1-based month and
            // day.
            List<Integer> today = DateUtil.getDateForString(DateUtil.getToday());
            for (int i = 0; i < 3; i++) {
                max[i] = today.get(i);
            }
        }

        /**
         * Must be set before the dialog is confirmed or cancelled, since the dialog calls the
         * listener without a null check.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            select[0] = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            select[1] = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            select[2] = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            max[0] = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            max[1] = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            max[2] = day;
            return this;
        }

        public Builder setMinYear(int year) {
            min[0] = year;
            return this;
        }

        public Builder setMinMonth(int month) {
            min[1] = month;
            return this;
        }

        public Builder setMinDay(int day) {
            min[2] = day;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }
    }
}
