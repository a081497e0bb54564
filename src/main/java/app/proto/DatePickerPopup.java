/*
 * Year-month-day picker popup that reuses the three wheels of DayTimePickerPopup: years go to
 * datePicker, months to hourPicker and days to minutePicker. onPrepare takes an optional date
 * string, fills the wheels and selects the current values. Each wheel selection updates the year,
 * month or day, rebuilds the day list when the year or month changes, and refreshes the header
 * text. onConfirm lets the listener veto through onShowRequest before reporting the date as
 * yyyy-MM-dd and closing.
 */
package app.proto;

import android.app.Activity;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.distribution.widget.wheel.DayObject;
import com.quavivik.ralnotor.widget.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择弹出
 */
public class DatePickerPopup extends DayTimePickerPopup implements WheelPicker.OnItemSelectedListener {

    private static final String TAG3 = DatePickerPopup.class.getSimpleName();

    /**
     * Passed to every populate call and changed by populateDays, so it tracks the last chosen year
     * and month.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Inclusive bounds of the year wheel, 41 entries; a wheel position equals the year minus
     * startYear.
     */
    private int startYear = 2010;
    private int endYear = 2050;

    private List<WheelPicker.WheelDataElement> yearItems = new ArrayList<>();
    private List<WheelPicker.WheelDataElement> monthItems = new ArrayList<>();
    private List<WheelPicker.WheelDataElement> dayItems = new ArrayList<>();

    private int year;
    /**
     * month is 1-based (1 to 12); minute holds the day of the month, not a minute.
     */
    private int month;
    private int minute;

    private DateTimeCallback dateChangedListener;

    public DatePickerPopup(Activity context) {
        super(context);
    }

    public void setOnDateChangedListener(DateTimeCallback listener) {
        this.dateChangedListener = listener;
    }

    @Override
    public void onItemSelected(WheelPicker picker, WheelPicker.WheelDataElement data, int position) {
        if (data != null && data instanceof DayObject) {
            DayObject dayObject = ((DayObject) data);

            int pickerId = picker.getId();
            // The year and month branches rebuild the day list because the day count depends on
            // both; a day change only updates the field.
            if (pickerId == R.id.date_picker) {
                year = dayObject.getYear();
                populateDays(calendar);
            } else if (pickerId == R.id.hour_picker) {
                month = dayObject.getMonth();
                populateDays(calendar);
            } else if (pickerId == R.id.minute_picker) {
                minute = dayObject.getDay();
            }

            initView();
        }
    }

    @Override
    public void onViewsBound() {
        datePicker.setOnItemSelectedListener(this);
        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
    }

    @Override
    public void onPrepare(String selectedTime) {
        // With a null string the calendar keeps its construction time, so the picker opens on the
        // current date.
        if (selectedTime != null) {
            Date date = DateUtils5.parseDate(selectedTime);
            Logger4.d(TAG3, "input dateStr:" + selectedTime);
            calendar.setTime(date);
        }

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        minute = calendar.get(Calendar.DAY_OF_MONTH);

        initView();

        // populateDays must come after the field assignments above, because it reads year, month
        // and minute and may clamp minute.
        populateMonths(calendar);
        populateDays(calendar);
        populateYears(calendar);

        // Selection runs after setData so positions index the new lists; year 2010 and day 1 both
        // map to position 0.
        selectYear();
        selectMonth();
        selectDay();
    }

    @Override
    public void onConfirm() {
        if (dateChangedListener != null) {
            // When onShowRequest returns false the popup stays open and onSelected is skipped;
            // with no listener it simply dismisses.
            if (!dateChangedListener.onShowRequest(getDateText(), anchorView)) {
                return;
            }
            dateChangedListener.onSelected(getDateText(), anchorView);
            Logger4.d(TAG3, "output dateStr:" + getDateText());
        }
        dismiss();
    }

    private void initView() {
        String str = year + "年" + month + "月" + minute + "日";
        tvDateTime.setText(str);
    }

    private String getDateText() {
        // Zero-pads month and day to two digits: month 3 and day 5 become 03 and 05, giving
        // year-03-05.
        String month = String.valueOf(this.month < 10 ? "0" + this.month : this.month);
        String day = String.valueOf(this.minute < 10 ? "0" + this.minute : this.minute);
        return String.format("%s-%s-%s", this.year, month, day);
    }

    private void populateYears(Calendar calendar) {
        yearItems.clear();
        for (int i = startYear; i <= endYear; i++) {
            DayObject dayItem = new DayObject(calendar);

            dayItem.setYear(i);
            dayItem.format(DayObject.DayType.YEAR);
            yearItems.add(dayItem);
        }

        datePicker.setData(yearItems);
    }

    private void selectYear() {
        datePicker.setSelectedItemPosition(year - startYear);
    }

    private void selectMonth() {
        hourPicker.setSelectedItemPosition(month - 1);
    }

    private void selectDay() {
        minutePicker.setSelectedItemPosition(minute - 1);
    }

    private void populateMonths(Calendar calendar) {
        monthItems.clear();
        for (int i = 1; i <= 12; i++) {
            DayObject dayItem = new DayObject(calendar);

            dayItem.setMonth(i);
            dayItem.format(DayObject.DayType.MONTH);
            monthItems.add(dayItem);
        }

        hourPicker.setData(monthItems);
    }

    private void populateDays(Calendar calendar) {
        dayItems.clear();
        // 先置为当月第一天，避免日期超出目标月份天数时滚动到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Clamps the chosen day to the new month's length, so day 31 becomes 30 in a 30-day month
        // and 28 or 29 in February.
        int minuteSize = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (minute > minuteSize) {
            minute = minuteSize;
        }
        for (int i = 1; i <= minuteSize; i++) {
            DayObject dayItem = new DayObject(calendar);

            dayItem.setDay(i);
            dayItem.format(DayObject.DayType.DAY);
            dayItems.add(dayItem);
        }

        minutePicker.setData(dayItems);
    }
}
