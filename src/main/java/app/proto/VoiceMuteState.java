/*
 * Counts down a mute period in whole-minute steps on a daemon Timer and reports progress to a
 * VoiceMuteListener. start replaces any running countdown with a new CountdownTask, whose runs
 * update the shared millisLeft. getSecondsLeft and getHoursAndMinutes read that value, and stop or
 * destroy cancel the timer and reset it to 0.
 */
package app.proto;

import android.util.Log;
import android.util.Pair;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceMuteState {

    private static final int ONE_MINUTE_MS = 60*1000;
    private static final int SECONDS_PER_HOUR = 60*60;
    private static final int ONE_SECOND_MS = 1000;

    private static final String TAG= VoiceMuteState.class.toString();

    private CountdownTask timerTask;
    private Timer timer;
    private long millisLeft = 0;

    private VoiceMuteListener listener;

    public interface VoiceMuteListener {
        void onTick(int secondsLeft);
        void onFinish();
    }

    public void setListener(VoiceMuteListener listener){
        this.listener = listener;
    }


    class CountdownTask extends TimerTask {

        private long totalMillis;
        private long period;
        private int elapsedTicks;

        public CountdownTask(long millis, long period) {
            this.period = period;
            this.totalMillis = millis;
            millisLeft =  millis;
            elapsedTicks = 0;
        }

        @Override
        public void run() {
            elapsedTicks++;
            if (listener != null) {
                // Remaining time is derived from the tick count, not measured: start(150) gives
                // 150000 ms, so ticks leave 90000 and 30000 ms (onTick 90, then 30), and the
                // third, at -30000, calls onFinish and stop. Without a listener, ticks still count
                // but millisLeft is not updated.
                long timeLeft = totalMillis -(elapsedTicks*period);

                millisLeft = timeLeft;

                if (timeLeft <= 0){
                    listener.onFinish();
                    stop();
                    Log.d(TAG,"onFinish");
                }else if (timeLeft > 0){
                    int seconds =(int) timeLeft/ONE_SECOND_MS;
                    listener.onTick(seconds);
                    Log.d(TAG,String.format("timeLeft:millisLeft:%s",String.valueOf(seconds)));
                }
            }
        }
    }

    public void start(int durationInSeconds) {
        Logger.d(TAG,"start");

        if (timerTask != null){
            timerTask.cancel();
        }
        if (timer != null){
            timer.cancel();
            timer.purge();
        }
        timerTask = new CountdownTask(durationInSeconds*ONE_SECOND_MS, ONE_MINUTE_MS);
        timer = new Timer(true);
        // The first run waits a full minute, so millisLeft keeps the starting value until then.
        timer.schedule(timerTask, ONE_MINUTE_MS, ONE_MINUTE_MS);
    }

    public int getSecondsLeft(){
        return (int) millisLeft/ONE_SECOND_MS;
    }


    public Pair<Integer, Integer> getHoursAndMinutes(){
        int timeInSeconds = getSecondsLeft();
        int hours = 0;
        // Hours and minutes are rounded up: 3700 s gives hours (3760)/3600 = 1, leaving 100 s, and
        // minutes (160)/60 = 2. Values within a minute below an hour round to it: 3590 s gives 1
        // hour and a negative remainder, so 0 minutes.
        if(timeInSeconds % SECONDS_PER_HOUR == 0){
            hours = timeInSeconds / SECONDS_PER_HOUR;
        }else{
            hours = (timeInSeconds+60)/SECONDS_PER_HOUR;
        }
        int secondsLeft = timeInSeconds-hours*SECONDS_PER_HOUR;
        int minutes = 0;
        if(secondsLeft > 0) {
            if(secondsLeft % 60 == 0){
                minutes= (secondsLeft)/60;
            }else{
                minutes = (secondsLeft+60)/60;
            }
        }

        // A result of zero, such as when no countdown is running, is shown as one minute.
        if(hours == 0 && minutes == 0) {
            minutes = 1;
        }
        return new Pair<Integer, Integer>(hours, minutes);
    }


    public void stop() {
        Logger.d(TAG,"stop");

        if (timerTask != null){
            timerTask.cancel();
        }
        if (timer != null){
            timer.cancel();
            timer.purge();
        }

        millisLeft = 0;
    }

    public void destroy() {
        Logger.d(TAG,"onDestroy");

        if (timerTask != null){
            timerTask.cancel();
            timerTask=null;
        }
        if (timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        millisLeft = 0;
    }

}
