/*
 * Plays audio requested by JS, preferring a file registered under a local id and falling back to
 * the request's URL. process chooses the source, and playAudio hands it to the shared AudioPlayer,
 * resuming instead when that path is the paused one. The request is acknowledged right away.
 * Completion and errors are reported later through the callback names in the request data, with
 * error codes turned into localized text by getErrorMessage.
 */
package app.proto;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.R;
import com.quavivik.js.model.FileStartPlayData;

import java.io.File;

/**
 * 播放本地/服务器音频
 *
 */

public class StartPlayHandler implements JSActionHandler
{
    @Override public void process(final Context context, BaseJSModelData data, final String callbackId,
            final JSCallback jsCallback)
    {
        final FileStartPlayData playData = (FileStartPlayData) data;
        final String localid = playData.getLocalid();
        final String url = playData.getUrl();

        // The local file is used only when the id is set and resolves to a non-empty path.
        // Otherwise the url is played, and if there is no url either, callbackId gets a -1 error.
        if (TextUtils.isEmpty(localid) || TextUtils.isEmpty(LocalResourceParser.get(localid))) {
            if (!TextUtils.isEmpty(url)) {
                playAudio(context, playData, callbackId, jsCallback, url, false);
            } else  {
                JSBridge.callJSMethod(jsCallback, callbackId,
                        JSResponseBuilder.create().code(-1)
                                .message("localid can not be found and url is empty")
                                .build());
            }
            // Keeps the fallback branch from also reaching the local playback below.
            return;
        }

        // 本地播放
        final String localFilePath;
        localFilePath = LocalResourceParser.get(localid);

        playAudio(context, playData, callbackId, jsCallback, localFilePath, true);
    }


    /**
     * isLocal picks playFile with a File, or play with the path as a URL string; callbackId only
     * gets the immediate acknowledgement.
     */
    private void playAudio(final Context context, final FileStartPlayData playData, String callbackId,
            final JSCallback jsCallback, final String path, boolean isLocal)
    {
        // Nothing is reported to the page when the player becomes prepared.
        MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener()
        {

            @Override public void onPrepared(MediaPlayer mediaPlayer)
            {
            }
        };

        MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener()
        {

            @Override public void onCompletion(MediaPlayer mediaPlayer)
            {
                String response = JSResponseBuilder.create().code(0).message("success").build();
                JSBridge.callJSMethod(jsCallback, playData.getCompleteCallback(), response);
            }
        };

        // Only errorCode chooses the message, which goes with code -1 to the error callback.
        AudioPlayer.ErrorCallback errorCallback = new AudioPlayer.ErrorCallback()
        {

            @Override public void onError2(int errorCode, int extra)
            {
                String response = JSResponseBuilder.create().code(-1)
                        .message(getErrorMessage(context, errorCode))
                        .build();
                JSBridge.callJSMethod(jsCallback, playData.getErrorCallback(), response);
            }
        };

        String audioUrl = path;

        // For the paused path, resume() is called and the listeners built above are not passed in.
        if (AudioPlayer.getInstance(context).isPausedUrl(audioUrl))

        {
            AudioPlayer.getInstance(context).resume();
        }
        else {
            if (isLocal) {
                AudioPlayer.getInstance(context).playFile(new File(path), onPreparedListener,
                        onCompletionListener, errorCallback);
            }
            else {
                AudioPlayer.getInstance(context).play(path, onPreparedListener, onCompletionListener, errorCallback);
            }
        }

        // Sent whether playback starts, resumes or later fails; a failure reaches the page only
        // through the error callback.
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }

    /**
     * Codes 0 to 4 map to specific string resources and any other code maps to the unknown-error
     * resource, so 3 gives the invalid-URL text and 7 the unknown one. With a null context the
     * hard-coded English text is returned.
     */
    private String getErrorMessage(Context context, int errorCode)
    {
        String message = "unknown error, play failed.";
        if (context != null) {
            switch (errorCode) {
                case 0:
                    message = context.getString(R.string.js_sdk_error_code_media_invalid);
                    break;
                case 1:
                    message = context.getString(R.string.js_sdk_error_code_media_not_exist);
                    break;
                case 2:
                    message = context.getString(R.string.js_sdk_error_code_path_invalid);
                    break;
                case 3:
                    message = context.getString(R.string.js_sdk_error_code_url_invalid);
                    break;
                case 4:
                    message = context.getString(R.string.js_sdk_error_code_network_error);
                    break;
                default:
                    message = context.getString(R.string.js_sdk_error_code_unknown_error);
                    break;
            }
        }
        return message;
    }
}
