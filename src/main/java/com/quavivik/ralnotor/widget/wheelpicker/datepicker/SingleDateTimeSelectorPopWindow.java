/*
 * Shows a bottom pop-up with a single date wheel, dims the host Activity while it is open, and
 * reports the chosen day as 'yyyy-MM-dd'. The nested Builder collects the context, the day ranges
 * before and after the default date, the visible row count and whether the year is shown, then
 * calls the constructor, which inflates and wires the layout once. Each showPopWin call rebuilds
 * the wheel around the given default date and stores an opaque tag. Selections update mYear,
 * mMonth, mDay and the preview text. Done lets DateTimePickerPopListener veto the result before
 * onFinish, and the tag is passed back to both calls.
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

public class SingleDateTimeSelectorPopWindow implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    /**
     * Setters return the builder for chaining. Defaults are 30 days back, 30 days ahead, 3 visible
     * rows, year shown and includeToday false. The context starts null, and the constructor uses
     * it to inflate the layout.
     */
    public static class Builder {
        private Activity mNestedContext;
        private int mNestedBackDateRange;
        private int mNestedFutureDateRange;
        private int mNestedVisibleItemCount;
        private boolean mNestedIsShowYear;
        private boolean mNestedIncludeToday;

        public Builder () {
            mNestedBackDateRange = 30;
            mNestedFutureDateRange = 30;
            mNestedVisibleItemCount = 3;
            mNestedIsShowYear = true;
            mNestedIncludeToday = false;
        }

        public Activity getContext() {
            return mNestedContext;
        }

        public Builder setContext(Activity context) {
            this.mNestedContext = context;
            return this;
        }

        public int getBackDateRange() {
            return mNestedBackDateRange;
        }

        public Builder setBackDateRange(int backDateRange) {
            this.mNestedBackDateRange = backDateRange;
            return this;
        }

        public int getFutureDateRange() {
            return mNestedFutureDateRange;
        }

        public Builder setFutureDateRange(int futureDateRange) {
            this.mNestedFutureDateRange = futureDateRange;
            return this;
        }

        public int getVisibleItemCount() {
            return mNestedVisibleItemCount;
        }

        public Builder setVisibleItemCount(int mVisibleItemCount) {
            this.mNestedVisibleItemCount = mVisibleItemCount;
            return this;
        }

        public boolean isIsShowYear() {
            return mNestedIsShowYear;
        }

        public Builder setIsShowYear(boolean isShowYear) {
            this.mNestedIsShowYear = isShowYear;
            return this;
        }

        public boolean isIncludeToday() {
            return mNestedIncludeToday;
        }

        public Builder setIncludeToday(boolean includeToday) {
            this.mNestedIncludeToday = includeToday;
            return this;
        }

        /**
         * Each call creates a separate pop-up, with its own inflated layout, from the current
         * settings.
         */
        public SingleDateTimeSelectorPopWindow build() {
            return new SingleDateTimeSelectorPopWindow(mNestedContext, mNestedBackDateRange,
                    mNestedFutureDateRange,mNestedVisibleItemCount, mNestedIsShowYear, mNestedIncludeToday);
        }
    }

    /**
     * 弹出设置框
     */
    private PopupWindow mPopupWindow;

    private Activity mContext;
    private WheelPicker mDatePicker;
    private TextView mBtnCancel;
    private TextView mBtnDone;
    private TextView mTvDateTimeResult;
    private ViewGroup mContentView;

    private DateTimePickerPopListener mPopListener;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Opaque value from showPopWin, returned unchanged to both listener callbacks so one pop-up
     * can serve several fields.
     */
    private Object mTag;
    private int mVisibleItemCount;
    /**
     * mBackDateRange also fixes which wheel index holds the default date, and the two ranges
     * together set the wheel length.
     */
    private int mBackDateRange;
    private int mFutureDateRange;
    private boolean mShowYear;
    private boolean mIncludeToday;

    public void setDateTimePickerPopListener(DateTimePickerPopListener listener) {
        this.mPopListener = listener;
    }

    public SingleDateTimeSelectorPopWindow(final Activity ctx, int backDateRange, int futureDateRange,
                                           int visibleItemCount, boolean showYear, boolean includeToday) {
        this.mContext = ctx;
        this.mBackDateRange = backDateRange;
        this.mFutureDateRange = futureDateRange;
        this.mVisibleItemCount = visibleItemCount;
        this.mShowYear = showYear;
        this.mIncludeToday = includeToday;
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
        // Only the date wheel is wired here, so only its id is checked; items that are not
        // DateObject are ignored.
        if (null != data) {
            if (data instanceof DateObject){
                DateObject dateData = (DateObject)data;
                int pickerId = picker.getId();
                if (pickerId == R.id.date_picker) {
                    mYear = dateData.getYear();
                    mMonth = dateData.getMonth();
                    mDay = dateData.getDay();
                }
                updateSelectedDateTime();
            }

        }
    }

    private void initLayout() {
        mContentView = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.cc_uikit_single_datetime_picker_popwin, null);
        initPopWindow();
        initDateTimePickerView();
    }

    private void initPopWindow() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 送图片参数
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置其他属性
        mPopupWindow.setFocusable(true);
        // Restores full opacity on every dismissal, undoing the 0.6 dimming from showPopWin.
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
        mBtnCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        mBtnDone = (TextView) mContentView.findViewById(R.id.tv_ok);

        mBtnCancel.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);

        mDatePicker.setOnItemSelectedListener(this);
        mDatePicker.setVisibleItemCount(mVisibleItemCount);

    }

    /**
     * The fields are read from c before initDayList shifts c in place.
     */
    private void initWheelData(String defaultDate) {
        // 获取日期控件MODEL
        Calendar c = Calendar.getInstance();
        if (null != defaultDate)
            c.setTime(getDateFromStringWithHourAndMinute(defaultDate));
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        updateSelectedDateTime();

        ArrayList<WheelPicker.WheelDataElement> dayList = initDayList(c);
        mDatePicker.setData(dayList);
        // With the default range of 30, the list starts 29 days before the default date, so index
        // 29 is the default day.
        mDatePicker.setSelectedItemPosition(mBackDateRange - 1);

    }

    /**
     * Dims the window, stores the tag and rebuilds the wheel, so each call starts at defaultDate,
     * or at today when it is null or unparsable.
     */
    public void showPopWin(String defaultDate, Object object) {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.6f;
        mContext.getWindow().setAttributes(lp);
        this.mTag = object;
        initWheelData(defaultDate);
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
     * Without a listener, Done just closes the pop-up. A false from validateSelectDateBeforeDone
     * returns early and keeps it open; otherwise onFinish gets the same string before the pop-up
     * closes.
     */
    private void save() {
        // 检验时间
        if (null != mPopListener) {
            boolean flag = mPopListener.validateSelectDateBeforeDone(getCurrentDate(), mTag);
            if (! flag)
                return;
            mPopListener.onFinish(getCurrentDate(), mTag);
        }
        dismissPopWin();
    }

    private void updateSelectedDateTime() {
        // Month and day are left unpadded here, unlike in getCurrentDate.
        String dateText = mYear + "年" + mMonth + "月" + mDay + "日";
        mTvDateTimeResult.setText(dateText);

    }

    /**
     * Returns 'yyyy-MM-dd' with zero-padded month and day, the pattern
     * getDateFromStringWithHourAndMinute parses, so a result can be fed back to showPopWin.
     */
    private String getCurrentDate() {
        String monthString = String.valueOf(mMonth < 10 ? "0" + mMonth:mMonth);
        String dayString = String.valueOf(mDay < 10 ? "0" + mDay:mDay);
        return String.format("%s-%s-%s", mYear, monthString, dayString);
    }

    /**
     * Calendar.add on DAY_OF_MONTH carries into month and year, so the list crosses month ends.
     * The list has mBackDateRange + mFutureDateRange entries and is empty when that sum is 0 or
     * less. Each item's label follows mShowYear.
     */
    private ArrayList<WheelPicker.WheelDataElement> initDayList(Calendar c) {
        ArrayList<WheelPicker.WheelDataElement> list = new ArrayList<WheelPicker.WheelDataElement>();
        c.add(Calendar.DAY_OF_MONTH, - mBackDateRange);

        for (int i = 0; i < mBackDateRange + mFutureDateRange; i ++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            list.add(new DateObject(c, mShowYear));
        }
        return list;
    }
    /**
     * Parses only a 'yyyy-MM-dd' prefix; DateFormat.parse(String) need not consume the whole text,
     * so a 'yyyy-MM-dd HH:mm' string also parses with its time ignored. Any failure falls back to
     * now.
     */
    private Date getDateFromStringWithHourAndMinute(String srcDate) {
        Date result = null;
        String dateStringFormat = "yyyy-MM-dd";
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
     * Both callbacks receive the 'yyyy-MM-dd' string and the tag given to showPopWin.
     */
    public interface DateTimePickerPopListener {
        /**
         * 点击完成以后调用的方法
         * @param result
         */
        void onFinish(String result, Object tag);

        /**
         * 点击完成以前需要验证数据就调用（如：结束时间不能小于开始时间）
         * @param result
         * @return true验证通过，false验证失败
         */
        boolean validateSelectDateBeforeDone(String result, Object tag);
    }

}
