/*
 * Makes Android's CountDownTimer pausable. Each tick records the time left, pause cancels and
 * drops the underlying timer, and resume builds a fresh CountDownTimer for the recorded remainder,
 * using the interval given at construction. The listener receives ticks and the finish and may be
 * set at any time. The constructor only builds the timer, so start must be called to run it.
 */
package app.proto;

import android.os.CountDownTimer;

/**
 * 可暂停タイマー
 */
public class PausableTimer {
    public static long DEFAULT_INTERVAL = 1000; // ms
    // 毫秒为单位
    private long millisRemaining;
    // 毫秒为单位
    private long interval;
    private CountDownTimer timer;
    private TimerListener listener;
    private boolean cancelled;
    private boolean finished;

    public PausableTimer(long millisInFuture, long countDownInterval) {
        this.interval = countDownInterval;
        resetTimer(millisInFuture, countDownInterval);
    }

    private void resetTimer(long millisInFuture, long countDownInterval) {
        // Remaining time begins at the full duration, so a pause before the first tick resumes
        // with the whole countdown.
        millisRemaining = millisInFuture;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger4.d("CCTimer onTick fire millisUntilFinished: " + millisUntilFinished);
                // Example: a 10000 ms timer with a 1000 ms interval, paused 500 ms after the tick
                // reporting about 7000, resumes for about 7000 ms, so up to one interval of
                // progress is repeated.
                millisRemaining = millisUntilFinished;
                if (listener != null) {
                    listener.onTick3(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                Logger4.d("CCTimer onFinish fire");
                finished = true;
                if (listener != null) {
                    listener.onFinish4();
                }
            }
        };
    }

    /**
     * タイマーを開始する
     */
    public void start() {
        // After cancel, pause or abort the timer is null and start throws NullPointerException;
        // resume and restart each build a new timer first.
        this.timer.start();
    }

    /**
     * タイマーを中止＆タイマーオブジェクトを破棄
     */
    public void cancel() {
        cancelled = true;
        finished = false;
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * タイマーを再開
     */
    public void resume() {
        cancelled = false;
        finished = false;
        // interval is written only by the constructor, so resume uses that value even after a
        // restart with a different interval.
        resetTimer(millisRemaining, interval);
        this.start();
    }

    /**
     * タイマーを再設定
     */
    public void restart(long millisInFuture, long countDownInterval) {
        cancelled = false;
        finished = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        resetTimer(millisInFuture, countDownInterval);
        this.start();
    }

    /**
     * タイマーを一時停止（残り時間を保持し、resume で再開）
     */
    public void pause() {
        // isPaused and isCancelled read the same flag, so they cannot tell a pause from a cancel
        // or an abort; all three keep millisRemaining.
        cancel();
    }

    public boolean isPaused() {
        return cancelled;
    }

    public void abort() {
        cancelled = true;
        finished = false;
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * 中止かどうかをチェックする
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 終了かどうかをチェックする
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * タイマーコールバックを設定
     */
    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * タイマーコールバックメソッド
     */
    public interface TimerListener {
        /**
         * 毎回の時間更新
         */
        void onTick3(long millisUntilFinished);

        /**
         * タイマー終了時の実行
         */
        void onFinish4();
    }
}
