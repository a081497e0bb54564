/*
 * Shows a bottom pop-up with three wheels (date, hour, minute) for picking a date and time, and
 * dims the host Activity window while it is open. The constructor inflates and wires the layout
 * once. Each showPopWin call rebuilds the wheel data from a 'yyyy-MM-dd HH:mm' string or from the
 * current time. Wheel selections update the mYear to mMinute fields and the preview text. The Done
 * button sends that date in the same format to DateTimePickerPopListener, which may veto it before
 * onFinish runs; the bound view is passed back with both calls.
 */
package com.quavivik.ralnotor.widget.wheelpicker.datepicker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;
import com.quavivik.ralnotor.widget.wheelpicker.DateObject;
import com.quavivik.ralnotor.widget.wheelpicker.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateTimeSelectorPopWindow implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private static final String TAG = DateTimeSelectorPopWindow.class.getSimpleName();
    /**
     * Rows shown at once on each of the three wheels.
     */
    private static int WHEEL_VISIABLE_ITEM = 5;
    // 时间可选的年月与实际时间相差的天数
    private static int BACK_DATE_DAY_RANGE = 600;
    /**
     * Days after the default date covered by the date wheel; together with BACK_DATE_DAY_RANGE it
     * gives the wheel 1200 entries.
     */
    private static int FUTURE_DATE_DAY_RANGE = 600;

    /**
     * 弹出设置框
     */
    private PopupWindow mPopupWindow;

    private Activity mContext;
    private WheelPicker mDatePicker;
    private WheelPicker mHourPicker;
    private WheelPicker mMinutePicker;
    private TextView mBtnCancel;
    private TextView mBtnDone;
    private TextView mTvDateTimeResult;
    private ViewGroup mContentView;

    private DateTimePickerPopListener mPopListener;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * View given to showPopWin, passed back unchanged to both listener callbacks so one pop-up can
     * serve several fields.
     */
    private View mBindView;

    public void setDateTimePickerPopListener(DateTimePickerPopListener listener) {
        this.mPopListener = listener;
    }

    public DateTimeSelectorPopWindow(final Activity ctx) {
        this.mContext = ctx;
        initLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            cancel();
        } else if (id == R.id.tv_ok) {
            save();
        }
    }

    @Override
    public void onItemSelected(WheelPicker picker, WheelPicker.WheelDataElement data, int position) {
        if (null != data) {
            if (data instanceof DateObject) {
                DateObject dateData = (DateObject) data;
                int pickerId = picker.getId();
                if (pickerId == R.id.date_picker) {
                    mYear = dateData.getYear();
                    mMonth = dateData.getMonth();
                    mDay = dateData.getDay();
                } else if (pickerId == R.id.hour_picker) {
                    mHour = dateData.getHour();
                } else if (pickerId == R.id.minute_picker) {
                    mMinute = dateData.getMinute();
                }
                updateSelectedDateTime();
            }
        }
    }

    private void initLayout() {
        mContentView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.cc_uikit_datetime_picker_popwin, null);

        initPopWindow();
        initDateTimePickerView();
    }

    private void initPopWindow() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 送图片参数
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置其他属性
        mPopupWindow.setFocusable(true);
        // Undoes the 0.6 dimming from showPopWin on every dismissal, whether by Cancel, by Done or
        // by touching outside.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
                attrs.alpha = 1f;
                mContext.getWindow().setAttributes(attrs);

            }
        });
    }

    private void initDateTimePickerView() {
        mTvDateTimeResult = (TextView) mContentView.findViewById(R.id.tv_date_time);
        mDatePicker = (WheelPicker) mContentView.findViewById(R.id.date_picker);
        mHourPicker = (WheelPicker) mContentView.findViewById(R.id.hour_picker);
        mMinutePicker = (WheelPicker) mContentView.findViewById(R.id.minute_picker);
        mBtnCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mBtnDone = (TextView) mContentView.findViewById(R.id.tv_ok);

        mBtnCancel.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);

        mDatePicker.setOnItemSelectedListener(this);
        mDatePicker.setVisibleItemCount(WHEEL_VISIABLE_ITEM);

        mHourPicker.setOnItemSelectedListener(this);
        mHourPicker.setVisibleItemCount(WHEEL_VISIABLE_ITEM);

        mMinutePicker.setOnItemSelectedListener(this);
        mMinutePicker.setVisibleItemCount(WHEEL_VISIABLE_ITEM);

    }

    /**
     * The selection fields must be read from c before initDayList runs, because initDayList shifts
     * c in place.
     */
    private void initWheelData(String defaultDate) {
        // 获取日期控件MODEL
        Calendar c = Calendar.getInstance();
        if (null != defaultDate)
            c.setTime(getDateFromStringWithHourAndMinute(defaultDate));
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // 格式化分钟到指定的间隔
        mMinute = (mMinute / 5) * 5;
        updateSelectedDateTime();
        ArrayList<WheelPicker.WheelDataElement> dayList = initDayList(c);
        mDatePicker.setData(dayList);
        // Index 599 is the default day: initDayList starts 600 days back and advances one day
        // before each entry, so entry i lies i - 599 days from the default.
        mDatePicker.setSelectedItemPosition(BACK_DATE_DAY_RANGE - 1);

        ArrayList<WheelPicker.WheelDataElement> hourList = new ArrayList<>();
        // The hour wheel is rotated so that position 0 is the default hour: with mHour 22 the
        // entries run 22, 23, 0, ..., 21.
        for (int i = 0; i < 24; i ++)
        {
            DateObject hourObject = new DateObject(mHour + i, - 1, true);
            hourList.add(hourObject);
        }

        mHourPicker.setData(hourList);
        mHourPicker.setSelectedItemPosition(0);

        ArrayList<WheelPicker.WheelDataElement> minuteObjectList = new ArrayList<>();
        // Twelve entries in steps of 5, starting at the rounded minute and wrapping at 60: from 35
        // they run 35, 40, ..., 55, 0, 5, ..., 30.
        for (int j = 0; j < 60; j += 5)
        {
            DateObject minuteObject = new DateObject(- 1, mMinute + j, false);
            minuteObjectList.add(minuteObject);
        }

        mMinutePicker.setData(minuteObjectList);
        mMinutePicker.setSelectedItemPosition(0);
    }

    /**
     * Dims the Activity window, remembers bindView and rebuilds every wheel before showing. Each
     * call therefore starts from defaultDateString, or from now when it is null or unparsable.
     */
    public void showPopWin(String defaultDateString, View bindView) {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.6f;
        mContext.getWindow().setAttributes(lp);
        this.mBindView = bindView;
        initWheelData(defaultDateString);
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopWin() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void cancel() {
        dismissPopWin();
    }

    /**
     * Without a listener, Done just closes the pop-up. With one, a false from
     * validateSelectDateBeforeDone returns early and keeps the pop-up open; otherwise onFinish
     * gets the same string and the pop-up closes.
     */
    private void save() {
        // 检验时间
        if (null != mPopListener) {
            boolean flag = mPopListener.validateSelectDateBeforeDone(getCurrentDate(), mBindView);
            if (!flag)
                return;
            mPopListener.onFinish(getCurrentDate(), mBindView);
        }
        dismissPopWin();
    }

    private void updateSelectedDateTime() {
        String dateText = mYear + "年" + mMonth + "月" + mDay + "日";
        // Only hour and minute are zero-padded in the preview, so 9:05 shows as 09点05分, while
        // month and day stay unpadded.
        String time = (mHour < 10 ? "0" + mHour : mHour) + "点";
        time += (mMinute < 10 ? "0" + mMinute : mMinute) + "分";
        mTvDateTimeResult.setText(dateText + " " + time);

    }

    /**
     * Builds 'yyyy-MM-dd HH:mm' with zero padding, the same pattern that
     * getDateFromStringWithHourAndMinute parses, so a result can be passed back to showPopWin as
     * the next default.
     */
    private String getCurrentDate() {
        String monthString = String.valueOf(mMonth < 10 ? "0" + mMonth:mMonth);
        String dayString = String.valueOf(mDay < 10 ? "0" + mDay:mDay);
        String hourString = String.valueOf(mHour < 10 ? "0" + mHour:mHour);
        String minuteString = String.valueOf(mMinute < 10 ? "0" + mMinute:mMinute);
        return String.format("%s-%s-%s %s:%s", mYear, monthString, dayString, hourString, minuteString);
    }

    /**
     * Mutates c, which ends FUTURE_DATE_DAY_RANGE days after the starting date. Calendar.add with
     * DAY_OF_YEAR carries into the year, so the list runs across year boundaries.
     */
    private ArrayList<WheelPicker.WheelDataElement> initDayList(Calendar c) {
        ArrayList<WheelPicker.WheelDataElement> list = new ArrayList<>();
        c.add(Calendar.DAY_OF_YEAR, - BACK_DATE_DAY_RANGE);

        for (int i = 0; i < BACK_DATE_DAY_RANGE + FUTURE_DATE_DAY_RANGE; i ++) {
            c.add(Calendar.DAY_OF_YEAR, 1);
            DateObject dateObject = new DateObject(c);
            list.add(dateObject);
        }
        return list;
    }

    /**
     * Any parse failure, including a date-only string, falls back to the current time rather than
     * throwing.
     */
    private Date getDateFromStringWithHourAndMinute(String srcDate) {
        Date result = null;
        String dateStringFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(dateStringFormat);
        try {

            Date date = format.parse(srcDate);
            result = date;
        } catch (Exception e) {
            result = new Date();
        }
        return result;
    }

    /**
     * Both callbacks receive the 'yyyy-MM-dd HH:mm' string and the view passed to showPopWin.
     */
    public interface DateTimePickerPopListener {
        /**
         * 点击完成以后调用的方法
         * @param result
         */
        void onFinish(String result, View bindView);

        /**
         * 点击完成以前需要验证数据就调用（如：结束时间不能小于开始时间）
         * @param result
         * @return true验证通过，false验证失败
         */
        boolean validateSelectDateBeforeDone(String result, View bindView);
    }

}
