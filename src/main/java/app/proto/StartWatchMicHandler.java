/*
 * Watches microphone volume. Recording starts into a fixed file, and a main-thread runnable sends
 * the recorder's amplitude to the page's change callback at the request's frequency. process
 * stores the request data and callback in fields before posting, and the runnable reads them on
 * every tick, rescheduling itself while the recorder reports recording. StopWatchMicHandler ends
 * the watch by stopping the recorder and deleting volumeFilePath.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.DeviceStartWatchMicVolumeData;

public class StartWatchMicHandler implements JSActionHandler
{
    public static final String AMPLITUDE_KEY = "amplitude";
    private DeviceStartWatchMicVolumeData volumeData;
    /**
     * Public and static so that StopWatchMicHandler deletes the same file; the path is computed
     * once, when the class loads.
     */
    public static String volumeFilePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/HJApp/temp/audio/volume.amr";
    /**
     * A main-looper handler, so each tick and its JS calls run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String callbackId;
    private JSCallback jsCallback;

    /**
     * 开始监听音量
     *
     */
    Runnable volumeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            double amplitude = AudioRecorder.getInstance().getAmplitude();
            try {
                String response = JSResponseBuilder.create()
                        .put(AMPLITUDE_KEY, amplitude)
                        .build();
                JSBridge.callJSMethod(jsCallback, volumeData.getOnChangeCallback(),
                        response, true);
            }
            catch (OutOfMemoryError error) {
                // Running out of memory while building the reading sends -1 with the error message
                // to the fail callback; polling still continues below.
                error.printStackTrace();
                String failResponse = JSResponseBuilder.create()
                        .code(-1)
                        .message(error.getMessage())
                        .build();
                JSBridge.callJSMethod(jsCallback, volumeData.getFailCallback(),
                        failResponse);
            }

            // Once recording stops, no new tick is posted and any pending one is removed, which
            // ends the loop.
            if (AudioRecorder.getInstance().isRecording()) {
                handler.postDelayed(volumeRunnable, volumeData.getFrequency());
            }
            else {
                handler.removeCallbacks(volumeRunnable);
            }
        }
    };

    @Override public void process(Context context, BaseJSModelData data, String callbackName,
            JSCallback jsCallback)
    {

        // If the same instance takes another request these fields are replaced, and the running
        // loop then uses the new callbacks and frequency.
        volumeData = (DeviceStartWatchMicVolumeData) data;
        this.context = context;
        this.callbackId = callbackName;
        this.jsCallback = jsCallback;

        String audioFilePath = volumeFilePath;
        AudioRecorder.getInstance().startRecording(audioFilePath);
        // postDelayed takes milliseconds, so a frequency of 200 gives a reading about every 200
        // ms.
        handler.postDelayed(volumeRunnable, volumeData.getFrequency());

        String response = JSResponseBuilder.create().code(0).message("success").build();
        JSBridge.callJSMethod(this.jsCallback, this.callbackId, response);
    }



}
