/*
 * Overlay shown over lesson content that displays the prompt for one state: no permission, upload
 * in progress, no recording, forecast, recording being generated, payment animation, deleted
 * video, waiting for the teacher, reservation countdown, no network or update-time countdown.
 * Callers set the data a state needs and then call setStatus, which stores the state and
 * subscription flags, hides sections through resetViews and shows the matching one. The two
 * countdown states run a once-per-second RxJava timer kept in compositeDisposable; it decrements
 * forecastRestTime, redraws the day, hour, minute and second digits and reports completion through
 * onCountDownFinished. Taps are routed by view id and stored state to OnMaskActionListener, and
 * release or reset stops the animation and cancels the timer.
 */
package com.quavivik.ralnotor.content.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;

import java.util.concurrent.TimeUnit;

import app.proto.AppPreferences;
import app.proto.DateTimeUtils;
import app.proto.DensityUtils;
import app.proto.Logger4;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 课程内容遮罩提示
 */

public class ContentMaskView extends LinearLayout implements View.OnClickListener {
    // 无录播状态
    public static final int STATUS_NO_REVIEW = 0;

    // 生成录播状态
    public static final int STATUS_REVIEW = 1;

    // 未加群无报名缴费权限状态
    public static final int STATUS_NO_PERMISSION = 2;

    // 未支付状态
    public static final int STATUS_CHARGE_LIVE = 3;

    // 预告期
    public static final int STATUS_FORECAST = 4;

    // 录播被删除状态
    public static final int STATUS_VIDEO_DELETED = 5;

    // 封笼期老师未到状态
    public static final int STATUS_WAITING_TEACHER = 6;

    //  预约状态
    public static final int STATUS_REST_TIME = 7;

    // 无网络状态
    public static final int STATUS_NO_NETWORK = 8;

    // 更新时间状态
    public static final int STATUS_UPDATE_TIME = 9;

    // 上传期
    public static final int STATUS_UPLOAD_REVIEW = 10;

    private OnMaskActionListener clickListener;

    private LinearLayout noPermissionLayout;

    private TextView noPermissionTextView;

    private LinearLayout generatingTipLayout;

    private LinearLayout chargeLiveLayout;

    private ImageView chargeTipImage;

    private ImageView chargeLiveImage;

    private View noReviewTip;

    private TextView noReviewTipText;

    private View noNetworkLayout;

    private View noNetworkPlay;

    private TextView noReviewTipBelowText;

    private View videoDeleteTip;

    private View waitingTeacherLayout;

    private TextView enterGroupText;

    private TextView restTimeTitleText;

    private View restTimeTipView;

    private TextView restDayText;

    private TextView restHourText;

    private TextView restMinuteText;

    private TextView restSecondText;

    private LinearLayout reverseLayout;

    private ImageView reverseImage;

    private TextView reverseText;


    /**
     * State from the last setStatus call; onClick uses it to tell the no-permission tip image from
     * the upload tip image, since both share one view.
     */
    private int status;

    /**
     * Stored by setStatus. It decides the waiting-teacher button's text and callback and, in the
     * countdown state, whether the reserve button shows; showSubscribeStatus rejects updates whose
     * value differs from this one.
     */
    private boolean isSubscribed;

    /**
     * Chooses between the reserved and the reservable look of the reserve button, and is passed
     * back through onReverseClick.
     */
    private boolean isReserved;

    // 封笼期剩余时间秒数
    private long forecastRestTime;

    /**
     * Read only when STATUS_UPDATE_TIME builds its elapsed-time text, so it has to be set before
     * that setStatus call.
     */
    private String publishStartTime;

    /**
     * Shown under the no-permission tip only when non-empty; reset sets it to an empty string so
     * that no stale message reappears.
     */
    private String noPermissionMessage;

    /**
     * Holds at most one countdown subscription, because startCountDown clears it before adding
     * one; resetViews never touches it, and only startCountDown and release clear it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ContentMaskView(Context context) {
        this(context, null);
    }

    public ContentMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.cc_content_mask_view, null);
        chargeTipImage = (ImageView) container.findViewById(R.id.charge_tip_iv);
        noPermissionLayout = (LinearLayout) container.findViewById(R.id.no_permission_layout);
        noPermissionTextView = (TextView) container.findViewById(R.id.no_permission_text);

        noReviewTip = container.findViewById(R.id.no_review_tip);
        noReviewTipText = (TextView) container.findViewById(R.id.content_no_review_tip_tv);
        noReviewTipBelowText = (TextView) container.findViewById(R.id.content_no_review_tip_below_tv);

        generatingTipLayout = (LinearLayout) container.findViewById(R.id.content_generating_tip);
        generatingTipLayout.setOnClickListener(this);
        chargeLiveLayout = (LinearLayout) container.findViewById(R.id.content_charge_live_llayout);
        chargeLiveImage = (ImageView) container.findViewById(R.id.content_charge_live_iv);
        videoDeleteTip = container.findViewById(R.id.content_video_delete_tip);

        waitingTeacherLayout = container.findViewById(R.id.live_content_forecast_waiting_teacher_layout);
        enterGroupText = (TextView) container.findViewById(R.id.live_content_forecast_enter_group);
        enterGroupText.setOnClickListener(this);
        restTimeTipView = container.findViewById(R.id.live_content_forecast_rest_time_tip_view);
        restTimeTitleText = (TextView) container.findViewById(R.id.live_content_rest_time_title_view);

        reverseLayout = (LinearLayout) container.findViewById(R.id.live_content_forecast_reverse);
        reverseLayout.setOnClickListener(this);
        reverseImage = (ImageView) container.findViewById(R.id.live_content_forecast_reverse_iv);
        reverseText = (TextView) container.findViewById(R.id.live_content_forecast_reverse_tv);

        restDayText = (TextView) container.findViewById(R.id.live_content_forecast_rest_day);
        restHourText = (TextView) container.findViewById(R.id.live_content_forecast_rest_hour);
        restMinuteText = (TextView) container.findViewById(R.id.live_content_forecast_rest_minute);
        restSecondText = (TextView) container.findViewById(R.id.live_content_forecast_rest_second);

        noNetworkLayout = container.findViewById(R.id.content_no_network_layout);
        noNetworkPlay = container.findViewById(R.id.content_no_network_play);
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Callers set the rest time, publish start time and permission message first, because
     * showStatus reads them during this call.
     */
    public void setStatus(int status, boolean isSubscribed, boolean isReserved) {
        this.status = status;
        this.isSubscribed = isSubscribed;
        this.isReserved = isReserved;
        resetViews();
        showStatus(status);
    }

    /**
     * One section is made visible for each known state; any other value leaves the overlay blank
     * after resetViews.
     */
    private void showStatus(int status) {
        if (status == STATUS_NO_PERMISSION) {
            noPermissionLayout.setVisibility(View.VISIBLE);
            chargeTipImage.setImageResource(R.drawable.cc_content_charge_review_tip);
            chargeTipImage.setOnClickListener(this);
            if (!TextUtils.isEmpty(noPermissionMessage)) {
                noPermissionTextView.setVisibility(View.VISIBLE);
                noPermissionTextView.setText(noPermissionMessage);
            }
        } else if (status == STATUS_UPLOAD_REVIEW) {
            noPermissionLayout.setVisibility(VISIBLE);
            chargeTipImage.setImageResource(R.drawable.cc_content_upload_review_tip);
            // Shares the no-permission layout and tip image with STATUS_NO_PERMISSION; the stored
            // status tells onClick which callback a tap on the image fires.
            chargeTipImage.setOnClickListener(this);
        } else if (status == STATUS_NO_REVIEW) {
            noReviewTip.setVisibility(View.VISIBLE);
            noReviewTipText.setText(getResources().getString(R.string.cc_content_program_data_part_no_review));
            noReviewTipBelowText.setText(getResources().getString(R.string.cc_content_program_data_part_no_review_text));
        } else if (status == STATUS_FORECAST) {
            noReviewTip.setVisibility(View.VISIBLE);
            noReviewTipText.setText(getResources().getString(R.string.cc_content_program_data_part_dated_forecast));
            noReviewTipBelowText.setText(getResources().getString(R.string.cc_content_program_data_part_no_review_sub_text));
        } else if (status == STATUS_REVIEW) {
            generatingTipLayout.setVisibility(View.VISIBLE);
        } else if (status == STATUS_CHARGE_LIVE) {
            // The image's drawable has to be an AnimationDrawable for the cast below. resetViews
            // and release stop it only while this layout is visible, which keeps start and stop
            // paired.
            chargeLiveLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) chargeLiveImage.getDrawable()).start();
        } else if (status == STATUS_VIDEO_DELETED) {
            videoDeleteTip.setVisibility(View.VISIBLE);
        } else if (status == STATUS_WAITING_TEACHER) {
            waitingTeacherLayout.setVisibility(View.VISIBLE);
            if (isSubscribed) {
                // Subscribed users get a refresh label, and onClick then sends the tap to
                // onGeneratingTipClick instead of onEnterGroupClick.
                enterGroupText.setText(R.string.cc_content_live_refresh);
            } else {
                enterGroupText.setText(R.string.cc_content_live_enter_group);
            }
        } else if (status == STATUS_REST_TIME) {
            restTimeTitleText.setText(R.string.cc_content_live_rest_time_tip);
            restTimeTipView.setVisibility(View.VISIBLE);
            // The timer's first tick fires at once, so the digits are filled immediately rather
            // than after one second.
            startCountDown();
            reverseLayout.setVisibility(VISIBLE);
            // Called with the values just stored by setStatus, so its mismatch check passes here.
            showSubscribeStatus(isSubscribed, isReserved);
        } else if (status == STATUS_NO_NETWORK) {
            noNetworkLayout.setVisibility(VISIBLE);
            noNetworkPlay.setOnClickListener(this);
        } else if (status == STATUS_UPDATE_TIME) {
            String updateTimeText;
            // 解析时间，显示上课时间
            String time = DateTimeUtils.formatElapsedDuration(new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(AppPreferences.getInstance().getServerTime())), publishStartTime);
            updateTimeText = String.format(getContext().getResources().getString(R.string.cc_content_update_time), time);
            String tip = getContext().getResources().getString(R.string.cc_content_update_time_two_line_tip, updateTimeText,
                    getContext().getResources().getString(R.string.cc_content_live_rest_time_tip2));
            restTimeTitleText.setText(tip);
            restTimeTitleText.setLineSpacing(DensityUtils.dip2px(getContext(), 2.0F), 1.0f);
            // This state reuses the countdown block but has no reserve button, so it hides one
            // that STATUS_REST_TIME may have shown.
            reverseLayout.setVisibility(GONE);
            restTimeTipView.setVisibility(View.VISIBLE);
            startCountDown();
        }
    }

    /**
     * Public, so that a new reserve state can be shown without a full setStatus. An update whose
     * subscribed flag differs from the stored one is only logged and ignored, so a change of
     * subscription needs setStatus; unsubscribed users never see the reserve button.
     */
    public void showSubscribeStatus(boolean isSubscribed, boolean isReserved) {
        if (this.isSubscribed != isSubscribed) {
            Logger4.d("showSubscribe 不一致");
            return;
        }
        this.isSubscribed = isSubscribed;
        this.isReserved = isReserved;
        if (isSubscribed) {
            if (isReserved) {
                reverseImage.setImageResource(R.drawable.cc_content_mask_reversed);
                reverseLayout.setBackgroundResource(R.drawable.cc_content_bg_mask_reversed);
                reverseText.setText(R.string.cc_content_ordered);
            } else {
                reverseImage.setImageResource(R.drawable.cc_content_mask_inreverse);
                reverseLayout.setBackgroundResource(R.drawable.cc_content_bg_mask_inreverse);
                reverseText.setText(R.string.cc_content_free_order);
            }
        } else {
            reverseLayout.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Taps are routed by view id, and every branch does nothing while no listener is set.
        int viewId = view.getId();
        if (viewId == R.id.content_generating_tip) {
            if (clickListener != null) {
                clickListener.onGeneratingTipClick();
            }
        } else if (viewId == R.id.live_content_forecast_enter_group) {
            if (clickListener != null) {
                if (isSubscribed) {
                    clickListener.onGeneratingTipClick();
                } else {
                    clickListener.onEnterGroupClick();
                }
            }
        } else if (viewId == R.id.charge_tip_iv) {
            if (clickListener != null) {
                if (status == STATUS_NO_PERMISSION) {
                    clickListener.onReviewTipClick();
                } else if (status == STATUS_UPLOAD_REVIEW) {
                    clickListener.onUploadTipClick();
                }
            }
        } else if (viewId == R.id.content_no_network_play) {
            if (clickListener != null) {
                clickListener.onNoNetworkPlayClick();
            }
        } else if (viewId == R.id.live_content_forecast_reverse) {
            if (clickListener != null) {
                // Passes the reserved flag stored by the last setStatus or by an accepted
                // showSubscribeStatus call.
                clickListener.onReverseClick(isReserved);
            }
        }
    }

    public void setNoPermissionText(String noPermissionMessage) {
        this.noPermissionMessage = noPermissionMessage;
    }

    public void setOnClickActionListener(OnMaskActionListener listener) {
        this.clickListener = listener;
    }

    /**
     * Must be called before setStatus with STATUS_REST_TIME or STATUS_UPDATE_TIME; the running
     * timer then decrements this value in place.
     */
    public void setForecastRestTime(long restTime) {
        this.forecastRestTime = restTime;
        Logger4.d("TIME_COUNT_DOWN", "setForecastRestTime --> forecastLeftTime :: " + forecastRestTime);
    }

    public void setPublishStartTime(String publishStartTime) {
        this.publishStartTime = publishStartTime;
        Logger4.d("TIME_COUNT_DOWN", "setPublishStartTime --> PublishStartTime :: " + publishStartTime);
    }


    /**
     * splitRestTime returns null once the value reaches zero, so the last tick of a countdown
     * shows all zeros just before completion fires.
     */
    private void updateForecastRestTime() {
        long[] restTimeItems = splitRestTime();
        Logger4.d("TIME_COUNT_DOWN", "updateForecastRestTime --> mRestTimeCount :: " + forecastRestTime);
        if (restTimeItems != null) {
            restDayText.setText(String.valueOf(restTimeItems[0]));
            restHourText.setText(String.valueOf(restTimeItems[1]));
            restMinuteText.setText(String.valueOf(restTimeItems[2]));
            restSecondText.setText(String.valueOf(restTimeItems[3]));
        } else {
            restDayText.setText("0");
            restHourText.setText("0");
            restMinuteText.setText("0");
            restSecondText.setText("0");
        }
    }

    /**
     * Hides the sections and clears the digits and click listeners; reverseLayout's visibility and
     * the countdown subscription are left as they are.
     */
    private void resetViews() {
        noNetworkLayout.setVisibility(GONE);
        noNetworkPlay.setOnClickListener(null);

        noReviewTip.setVisibility(View.GONE);
        generatingTipLayout.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.GONE);
        noPermissionTextView.setText("");
        noPermissionTextView.setVisibility(View.GONE);
        chargeTipImage.setOnClickListener(null);

        if (chargeLiveLayout.getVisibility() == View.VISIBLE) {
            chargeLiveLayout.setVisibility(View.GONE);
            ((AnimationDrawable) chargeLiveImage.getDrawable()).stop();
        }

        videoDeleteTip.setVisibility(View.GONE);

        waitingTeacherLayout.setVisibility(View.GONE);
        restTimeTipView.setVisibility(View.GONE);
        restDayText.setText("0");
        restHourText.setText("0");
        restMinuteText.setText("0");
        restSecondText.setText("0");
    }

    /**
     * Full reset for reuse: clears the stored seconds and the permission message, hides the
     * sections, stops the animation and cancels any countdown.
     */
    public void reset() {
        forecastRestTime = 0;
        noPermissionMessage = "";
        resetViews();
        release();
    }

    /**
     * Stops the payment animation and cancels the countdown without hiding other sections; clear,
     * unlike dispose, keeps the container usable for a later startCountDown.
     */
    public void release() {
        if (chargeLiveLayout.getVisibility() == View.VISIBLE) {
            chargeLiveLayout.setVisibility(View.GONE);
            ((AnimationDrawable) chargeLiveImage.getDrawable()).stop();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * onCountDownFinished is fired by the timer rather than by a tap; every other callback comes
     * from onClick.
     */
    public static interface OnMaskActionListener {
        void onReviewTipClick();

        void onUploadTipClick();

        void onEnterGroupClick();

        void onCountDownFinished();

        void onGeneratingTipClick();

        void onReverseClick(boolean isReversed);

        void onNoNetworkPlayClick();
    }

    /**
     * With no positive remaining time no timer starts, the digits stay at 0 and
     * onCountDownFinished is never called.
     */
    private void startCountDown() {
        Logger4.d("TIME_COUNT_DOWN", "countDownTime --> mRestTimeCount :: " + forecastRestTime);
        compositeDisposable.clear();
        if (forecastRestTime > 0) {
            // The extra second offsets the immediate first tick, which decrements before drawing.
            // For 3 seconds the value becomes 4, and take(4) emits ticks at 0, 1, 2 and 3 seconds
            // that show 3, 2, 1 and then zeros; completion follows the fourth tick.
            forecastRestTime += 1;
            // interval ticks on a background scheduler, and observeOn moves each tick to the main
            // thread because the handler writes to TextViews.
            compositeDisposable.add(Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .take(forecastRestTime)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long t) throws Exception {
                            onTick(t);
                        }

                        public void onTick(@NonNull Long t) throws Exception {
                            // Decremented before drawing, so each tick shows the seconds left
                            // after it.
                            forecastRestTime--;
                            updateForecastRestTime();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable t) throws Exception {
                            onError(t);
                        }

                        // Errors are only printed; a stream that ends in error does not complete,
                        // so onCountDownFinished is not called.
                        public void onError(@NonNull Throwable t) throws Exception {
                            t.printStackTrace();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs once take has emitted all its ticks, or never if the
                            // subscription is cleared first.
                            if (clickListener != null) {
                                clickListener.onCountDownFinished();
                            }
                        }
                    }));
        }
    }

    /**
     * Splits the remaining seconds into days, hours, minutes and seconds by subtracting the larger
     * units. For 93784: 93784/86400 = 1 day, 93784/3600 - 24 = 2 hours, 93784/60 - 1440 - 120 = 3
     * minutes and 93784 - 86400 - 7200 - 180 = 4 seconds. Zero or negative input returns null.
     */
    private long[] splitRestTime() {
        if (forecastRestTime > 0) {
            long[] timeItems = new long[4];
            timeItems[0] = forecastRestTime / 86400;
            timeItems[1] = forecastRestTime / 3600 - timeItems[0] * 24;
            timeItems[2] = forecastRestTime / 60 - timeItems[0] * 24 * 60 - timeItems[1] * 60;
            timeItems[3] = forecastRestTime - timeItems[0] * 24 * 60 * 60
                    - timeItems[1] * 60 * 60 - timeItems[2] * 60;

            return timeItems;
        }
        return null;
    }
}
