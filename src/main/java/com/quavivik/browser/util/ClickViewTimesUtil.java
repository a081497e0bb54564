/*
 * Detects two gestures inside a fixed box near the top of the screen (x between 350 and 750, y
 * between 0 and 100, in event coordinates): a quick run of taps and a long press. The caller must
 * feed each MotionEvent to clickView, which keeps its count and last tap time in static fields.
 * longPressView instead installs its own touch listener, which fires after the finger is held down
 * for the given number of seconds.
 */
package com.quavivik.browser.util;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import app.proto.Logger;

public class ClickViewTimesUtil {

    /**
     * Static one-element arrays hold the mutable tap state, so every clickView caller shares a
     * single counter and a single last-tap time.
     */
    static final int[] clickCount = new int[1];
    static final long[] previousTimes = new long[1];


    /**
     * 点击状态栏屏幕顶部多次
     */
    public static void clickView(MotionEvent event, int clickTime, OnClickTimesListener onClickTimesListener) {

        Logger.i("rkk-touch" + event.getX() + event.getY() + "");

        //状态栏点击，抬起时计数
        if (event.getY() > 0 && event.getY() < 100 && event.getX() > 350 && event.getX() < 750
                && event.getAction() == MotionEvent.ACTION_UP) {
            Logger.i("KKKkk-touch" + event.getX() + event.getY() + "");
            // A tap more than 500 ms after the previous one starts a new run at count 1. For
            // example, with clickTime 3, taps at 0, 300 and 600 ms fire the listener on the third
            // tap, while taps at 0, 300 and 900 ms leave the count at 1.
            if ((System.currentTimeMillis() - previousTimes[0]) > 500) {  // 超过500毫秒，重置
                Logger.d("KKK sys time: " + System.currentTimeMillis() + " pre time " + previousTimes[0]);
                previousTimes[0] = 0;
                clickCount[0] = 0;
                previousTimes[0] = System.currentTimeMillis();
                clickCount[0]++;
                Logger.d("KKK -time out of 500ms");
            } else {
                Logger.d("KKK -time in 500ms ");
                if (previousTimes[0] > 0) {
                    clickCount[0]++; // 累加次数
                    Logger.d("KKK clickCount " + clickCount[0]);
                    previousTimes[0] = System.currentTimeMillis(); //更新上次点击时间
                    // After firing, both values return to 0, so the next tap takes the
                    // more-than-500-ms branch and starts a new run.
                    if (clickCount[0] == clickTime) { // 累计次数足够
                        if (onClickTimesListener != null) {
                            onClickTimesListener.onClickTimesComplete();
                            Logger.i("rkk-touch complete");
                        }
                        previousTimes[0] = 0; // 重置
                        clickCount[0] = 0; // 重置
                    }
                } else {
                    Logger.d("KKK -previousTimes < 0 ");
                    previousTimes[0] = 0;
                    clickCount[0] = 0;
                }
            }
        }
    }

    /**
     * 长按屏幕顶部
     */
    public static void longPressView(View paramView, final int paramCountTime, final OnClickTimesListener onClickTimesListener) {
        // Replaces any touch listener already set on the view; returning false lets the view still
        // handle every event itself.
        paramView.setOnTouchListener(new View.OnTouchListener() {
            private CountDownTimer mCountDownTimer;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //状态栏点击
                if ((event.getY() > 0 && event.getY() < 100 && event.getX() > 350 && event.getX() < 750)
                        || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:// 按下
                            // A second ACTION_DOWN before the finger lifts cancels the earlier
                            // timer, so only one countdown runs at a time.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            // paramCountTime is in seconds, so a value of 3 gives 3000 ms; the
                            // listener fires in onFinish only if no ACTION_UP or ACTION_CANCEL
                            // arrives first.
                            mCountDownTimer = new CountDownTimer(paramCountTime * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    if (onClickTimesListener != null) {
                                        onClickTimesListener.onClickTimesComplete();
                                    }

                                }
                            }.start();

                            break;
                        // UP or CANCEL cancels the timer, whether or not the touch ends inside
                        // the box.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: //抬起
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            break;
                    }
                }
                return false;
            }
        });

    }


    public interface OnClickTimesListener {
        public void onClickTimesComplete();
    }

}
