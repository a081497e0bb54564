/*
 * Records microphone audio to a file through one shared MediaRecorder and reports loudness as a
 * raw and a smoothed level. startRecording builds and starts the recorder only when none exists,
 * pause and resume act on it, and release stops and frees it. Recording can start again after
 * release. The volume methods read the recorder's peak amplitude and give 0 when there is no
 * recorder.
 */
package app.proto;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import java.io.IOException;

public class SoundMeter {
    public static final int STATE_PAUSED = 2;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_IDLE = 0;
    private static final double SMOOTHING_FACTOR = 0.6;
    private MediaRecorder recorder = null;
    private double smoothedVolume = 0.0;

    private static SoundMeter instance;
    public static SoundMeter getInstance(){
        if(instance == null){
            synchronized (SoundMeter.class){
                if(instance == null){
                    instance = new SoundMeter();
                }
            }
        }
        return instance;
    }


    /**
     * Starts recording from the microphone into the given file, only when external storage is mounted.
     */
    public void startRecording(String savePath)
    {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // While a recorder exists this call does nothing, so release must come first before
        // recording to another file.
        if (recorder == null)
        {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);


            recorder.setOutputFile(savePath);
            try
            {
                recorder.prepare();
                recorder.start();
                smoothedVolume = 0;

            }
            catch (IllegalStateException e)
            {
                // If prepare or start fails, the recorder is freed and nulled so a later call can
                // try again.
                System.out.print(e.getMessage());
                recorder.release();
                recorder = null;
            }
            catch (IOException e)
            {
                System.out.print(e.getMessage());
                recorder.release();
                recorder = null;
            }
        }
    }

    public void release()
    {
        if (recorder == null)
        {
            return;
        }

        try
        {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.stop();
        }
        catch(Exception e)
        {
            // stop failed
            e.printStackTrace();
            // After a failed stop, waits 200 ms before the second attempt below.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                Logger.e("SoundMeter", "sleep for second stop error!!");
            }
        }

            // This second stop runs whether or not the first one succeeded; its failure is only
            // logged.
            try {
                recorder.stop();
            } catch (Exception e) {
                // stop failed
                Logger.e("SoundMeter", "stop fail2");
            }

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Logger.e("SoundMeter", "sleep for reset error Error");
        }

        // reset and release run even if both stops failed, and the field is nulled so
        // startRecording can build a new recorder.
        recorder.reset();
        recorder.release();
        recorder = null;
    }

    public void pause()
    {
        if (recorder != null)
        {
            // MediaRecorder.pause exists from API 24; older devices can only stop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                recorder.pause();
            }
            else
            {
                // Below API 24 the recorder is stopped instead, and resume then does nothing for
                // it.
                recorder.stop();
            }
        }
    }

    public void resume()
    {
        if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            recorder.resume();
        }
    }

    public double getMaxVolume()
    {
        if (recorder != null)
        {
            // getMaxAmplitude gives the peak since its previous call, so each read starts a new
            // window; the result is that peak divided by 2700.0.
            return (recorder.getMaxAmplitude()) / 2700.0;
        }
        return 0;
    }

    public double getSmoothedVolume()
    {
        // Exponential smoothing that weights the new reading by 0.6: a previous value of 1.0 and a
        // new one of 2.0 give 0.6*2.0 + 0.4*1.0 = 1.6. Each call also starts a new peak window
        // through getMaxVolume.
        smoothedVolume = SMOOTHING_FACTOR * getMaxVolume() + (1 - SMOOTHING_FACTOR) * smoothedVolume;
        return smoothedVolume;
    }
}
