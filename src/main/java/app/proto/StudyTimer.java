/*
 * Counts time spent watching media while the player is playing, pushing the totals to the player
 * model and sending viewport and page notices. start9 polls the player on a worker thread and then
 * at each whole second on the handler. Once playback is seen, message 0 makes the handler run a
 * CountDownTimer for the media duration with 50 ms ticks. Every twentieth tick adds one second,
 * scaled by playback speed, to the study time. Reaching the end or a negative position stops the
 * countdown and clears the totals; message 1, sent by sendStop, cancels the countdown.
 */
package app.proto;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class StudyTimer
{
    /**
     * Twenty ticks of this length make one second, which is why onTick updates the totals when
     * tickCount % 20 is zero.
     */
    public static final int TICK_INTERVAL_MS = 50;
    private static StudyTimer instance;
    /**
     * Speed-scaled study time in ms, shared statically with the countdown callbacks; playback at
     * 1.5x adds 1500 per counted second.
     */
    private static int studyTime;
    /**
     * Unscaled ms counted, 1000 per counted second.
     */
    private static int elapsedMs;
    /**
     * When false, ticks still count time but skip the page-change notice.
     */
    private static boolean recording = true;

    private Runnable tickRunnable = null;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * first calls getInstance, and that thread must have one.
     */
    private TimerHandler handler = new TimerHandler();;

    private StudyTimer()
    {
    }

    public static StudyTimer getInstance()
    {
        if (instance == null)
        {
            instance = new StudyTimer();
        }
        return instance;
    }

    public void start9()
    {
        // Stops any countdown and pending poll before starting a fresh one, so a previous
        // countdown does not keep running.
        if (handler != null)
        {
            sendStop();
        }

        // The runnable is created once and reused, so removeCallbacks in sendStop can match it.
        if (tickRunnable == null)
        {
            tickRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // The first run is on a new thread; later runs posted with postAtTime
                        // execute on the handler's thread.
                        if (PlayerController2.getInstance().isPlaying())
                        {
                            Message msg = handler.obtainMessage();
                            msg.what = 0;
                            // Message 0 asks the handler to start the countdown 200 ms later.
                            handler.sendMessageDelayed(msg, 200);
                        }
                        else
                        {
                            // handler 触发计时时间最新调整到下一秒
                            long uptime = SystemClock.uptimeMillis();
                            // Example: uptime 12345 gives 12345 + (1000 - 345) = 13000, the next
                            // whole second.
                            long nextTime = uptime + (1000 - uptime % 1000);
                            handler.postAtTime(tickRunnable, nextTime);

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };
        }
        new Thread(tickRunnable).start();

    }

    /**
     * Handles messages on its Looper thread. Because the countdown is built here, its tick
     * callbacks run on that same thread.
     */
    static class TimerHandler extends Handler
    {
        private CountDownTimer timer;

        public TimerHandler()
        {
        }

        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // A countdown is built only when none exists and the duration is positive;
                    // otherwise message 0 has nothing to start.
                    if (timer == null)
                    {
                        final int duration = PlayerController2.getInstance().getDuration();
                        if (duration > 0)
                        {
                            timer = new CountDownTimer(duration, TICK_INTERVAL_MS)
                            {
                                // Counts ticks of this countdown only; the first tick, count 0,
                                // already adds a second.
                                int tickCount = 0;
                                @Override
                                public void onTick(long arg0)
                                {
                                    int currentPosition = PlayerController2.getInstance().getCurrentPosition();
                                    // Time counts only while the position lies within the media,
                                    // so -1 from a missing proxy counts nothing.
                                    if (currentPosition >= 0 && currentPosition <= duration)
                                    {
                                        if (tickCount % 20 == 0)
                                        {
                                            // The compound assignment truncates the float result
                                            // back to int: at speed 1.25 a counted second adds
                                            // 1250.
                                            studyTime += 1000 * PlayerController2.getInstance().getSpeed();
                                            elapsedMs += 1000;
                                            OcsPlayerModel.getInstance().setSessionStudyTime(studyTime);
                                            OcsPlayerModel.getInstance().setUserStudyTime(elapsedMs);
                                            PlayerEventNotifier.getInstance().notifyViewportChanged(currentPosition, duration);
                                        }

                                        if (recording)
                                        {
                                            PlayerEventNotifier.getInstance().notifyPageChanged(currentPosition, duration);
                                        }
                                    }

                                    // Stop if playing has completed
                                    if (currentPosition < 0 || currentPosition >= duration)
                                    {
                                        // sendStop only queues message 1, which cancels this
                                        // countdown when the handler processes it; the totals are
                                        // cleared right away.
                                        Logger.d("study time:" + StringUtils3.formatMmSs(studyTime));
                                        StudyTimer.getInstance().sendStop();
                                        studyTime = 0;
                                        elapsedMs = 0;
                                    }

                                    tickCount++;
                                }

                                @Override
                                public void onFinish()
                                {
                                    // Clearing the field lets the next message 0 build a countdown
                                    // with the then-current duration.
                                    this.cancel();
                                    timer = null;
                                }
                            };
                        }
                    }
                    if (timer != null)
                    {
                        // start restarts the countdown from the full duration, also when an
                        // existing one is reused.
                        timer.start();
                    }
                    break;
                case 1:
                    // Message 1 cancels and drops the countdown; the counted totals are left as
                    // they are.
                    if (timer != null)
                    {
                        timer.cancel();
                        timer = null;
                    }
                    break;
            }
        }
    }

    public void sendStop()
    {
        // Removes a pending poll and a pending start before queuing the stop, so neither can
        // restart the countdown after it.
        handler.removeCallbacks(tickRunnable);
        handler.removeMessages(0);
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * stop the timer and clear the counted times
     */
    public void reset()
    {
        // Logs the total before clearing it. The stop itself takes effect only when the handler
        // processes message 1.
        Logger.d("study time:" + StringUtils3.formatMmSs(studyTime));
        this.sendStop();
        studyTime = 0;
        elapsedMs = 0;
    }

    public void setRecording(boolean value)
    {
        recording = value;
    }


}
