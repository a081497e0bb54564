/*
 * Fetches and sends voice clips for the parent component and reports outcomes as VoiceEvents
 * through eventPoster. download posts a failure code when the clip has no remote key and a cached
 * code when isCached finds it. Otherwise it starts a transfer and then calls waitForDownload.
 * upload starts a transfer whose result writes the clip's key and calls uploadFile. Both transfer
 * callbacks hold the component and clip only weakly, so a result that arrives after either was
 * collected is dropped.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.ralnotor.business.tgroup.live.model.DownloadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.UploadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;

import java.lang.ref.WeakReference;

public class VoiceComponent extends BaseVoiceComponent {
    private final String TAG = "c.h.c.voiceGComponent";

    @Override
    protected void download(@NonNull VoiceResourceInfo voice) {
        // A null or empty key posts 65553, the same code the download failure path posts, so
        // subscribers see an unkeyed clip the same way as a failed download.
        if (TextUtils.isEmpty(voice.key)) {
            eventPoster.postEvent(new VoiceEvent(65553, voice));
            return;
        }

        // download from the remote
        Log.d("VOICE_STEP", "downloadVoice:" + voice.toString());
        // has local cache file do nothing.
        if (isCached(voice)) {
            Log.d(TAG, "has cache file do live_nothing.");
            eventPoster.postEvent(new VoiceEvent(65552, voice));
            return;
        }

        // start the download and wait for it
        transfer.download(voice.key, new DownloadCallback(this, voice));
        waitForDownload();
    }

    @Override
    public void upload(VoiceResourceInfo voiceInfo) {
        Log.d("VOICE_STEP", "uploadVoice:" + voiceInfo.toString());
        transfer.upload(new UploadCallback(this, voiceInfo));
    }

    /**
     * A static class with weak references, so a pending transfer does not keep the component or
     * clip reachable.
     */
    static class UploadCallback implements ResultCallback<UploadInfo> {
        private WeakReference<VoiceResourceInfo> voiceRef;
        private WeakReference<VoiceComponent> componentRef;

        public UploadCallback(VoiceComponent component, VoiceResourceInfo voice) {
            componentRef = new WeakReference<>(component);
            voiceRef = new WeakReference<>(voice);
        }

        @Override
        public void onSuccess(UploadInfo uploadInfo) {
            onUploaded(uploadInfo);
        }

        /**
         * Posts 65543 only while both referents are still alive; a null upload result also lands
         * here with code -1.
         */
        @Override
        public void onFailure(Integer integer, String s) {
            VoiceResourceInfo voice = voiceRef.get();
            VoiceComponent component = componentRef.get();
            if (voice == null || component == null) {
                return;
            }
            component.eventPoster.postEvent(new VoiceEvent(65543, voice));
        }

        /**
         * The server key is written into the clip before uploadFile, so the clip passed on already
         * carries its remote key.
         */
        public void onUploaded(UploadInfo uploadInfo) {
            if (uploadInfo == null) {
                onFailure(-1, "empty result!!!");
                return;
            }

            VoiceResourceInfo voice = voiceRef.get();
            VoiceComponent component = componentRef.get();
            if (voice == null || component == null) {
                return;
            }
            // remote key
            voice.key = uploadInfo.key;
            component.uploadFile(uploadInfo, voice);
        }
    }


    static class DownloadCallback implements ResultCallback<DownloadInfo> {
        private WeakReference<VoiceResourceInfo> voiceRef;
        private WeakReference<VoiceComponent> componentRef;

        public DownloadCallback(VoiceComponent component, VoiceResourceInfo voice) {
            componentRef = new WeakReference<>(component);
            voiceRef = new WeakReference<>(voice);
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo) {
            onDownloaded(downloadInfo);
        }

        @Override
        public void onFailure(Integer integer, String s) {
            VoiceResourceInfo voice = voiceRef.get();
            VoiceComponent component = componentRef.get();
            if (component == null) {
                return;
            }
            // 通知下载失败
            component.notifyDownload();
            if (voice == null) {
                return;
            }
            // 下载失败
            component.eventPoster.postEvent(new VoiceEvent(65553, voice));
        }

        public void onDownloaded(DownloadInfo downloadInfo) {
            // A null result goes to onFailure, so notifyDownload still runs and 65553 is posted.
            if (downloadInfo == null) {
                onFailure(-1, "empty result!!!");
                return;
            }
            VoiceResourceInfo voice = voiceRef.get();
            VoiceComponent component = componentRef.get();
            if (voice == null || component == null) {
                return;
            }
            // remote key
            voice.key = downloadInfo.key;
            component.downloadFile(downloadInfo, voice);
        }
    }

}
