package app.proto;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavivik.ralnotor.business.tgroup.live.model.DownloadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.UploadInfo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Moves voice clips between the local cache and the file server and reports each step to the
 * attached view as a VoiceEvent. The transfer asks the server where to fetch a clip from (download)
 * or where to send one to (upload); subclasses decide when to call it.
 */
public abstract class BaseVoiceComponent {

    /**
     * Asks the server for a clip's download address, or for an upload address and token.
     */
    public interface Transfer {
        void download(String key, ResultCallback<DownloadInfo> callback);

        void upload(ResultCallback<UploadInfo> callback);
    }

    /**
     * Posts to the attached view; an event posted while no view is attached is dropped.
     */
    public class EventPoster {
        public void postEvent(BaseEvent event) {
            View2 target = view;
            if (target != null) {
                target.post(event);
            }
        }
    }

    public final EventPoster eventPoster = new EventPoster();

    /**
     * Clips of group chats go through the group file channel of the message manager.
     */
    protected Transfer transfer = new Transfer() {
        @Override
        public void download(String key, ResultCallback<DownloadInfo> callback) {
            ProxyFactory.getInstance().getAccountManager().downloadFile(key, callback);
        }

        @Override
        public void upload(ResultCallback<UploadInfo> callback) {
            ProxyFactory.getInstance().getAccountManager().uploadFile(callback);
        }
    };

    private final OkHttpClient client = new OkHttpClient();

    private volatile View2 view;

    /**
     * Counted down once per download; a notify that comes before the wait lets the wait return
     * at once.
     */
    private volatile CountDownLatch downloadLatch = new CountDownLatch(1);

    protected abstract void download(@NonNull VoiceResourceInfo voice);

    public abstract void upload(VoiceResourceInfo voiceInfo);

    /**
     * Events go to this view until start() detaches it.
     */
    public void attachView(View2 view) {
        this.view = view;
    }

    /**
     * Detaches the view; a transfer still running then reports to nobody.
     */
    public void start() {
        view = null;
    }

    /**
     * The cache file of a clip, named by its remote key in the app's voice cache folder.
     */
    public String getCachePath(String key) {
        View2 target = view;
        if (target == null || target.getContext() == null || TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = new File(StorageUtils.getCacheDir(target.getContext()), "voice");
        return new File(dir, key.replace('/', '_')).getAbsolutePath();
    }

    public void removeCache(String key) {
        String path = getCachePath(key);
        if (path != null) {
            new File(path).delete();
        }
    }

    protected boolean isCached(VoiceResourceInfo voice) {
        String path = getCachePath(voice.key);
        if (path != null && new File(path).exists()) {
            voice.cachePath = path;
            return true;
        }
        return false;
    }

    /**
     * Blocks the calling (worker) thread until notifyDownload is called for the started download.
     */
    protected void waitForDownload() {
        try {
            downloadLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        downloadLatch = new CountDownLatch(1);
    }

    protected void notifyDownload() {
        downloadLatch.countDown();
    }

    /**
     * Fetches the clip from the address the server gave into the cache, then reports success
     * (EVENT_DOWNLOAD_SUCCESS) or failure (EVENT_DOWNLOAD_FAIL) and releases the waiting thread.
     */
    protected void downloadFile(DownloadInfo info, VoiceResourceInfo voice) {
        String path = getCachePath(voice.key);
        boolean ok = false;
        if (path != null && !TextUtils.isEmpty(info.url)) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (Response response = client.newCall(new Request.Builder().url(info.url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    voice.cachePath = path;
                    ok = true;
                }
            } catch (IOException e) {
                file.delete();
            }
        }
        eventPoster.postEvent(new VoiceEvent(ok ? VoiceEvent.EVENT_DOWNLOAD_SUCCESS : VoiceEvent.EVENT_DOWNLOAD_FAIL, voice));
        notifyDownload();
    }

    /**
     * Sends the recorded clip to the host the server gave, with its token and key, then reports
     * EVENT_VOICE_UPLOAD_SUCCESS or EVENT_VOICE_UPLOAD_FAIL.
     */
    protected void uploadFile(UploadInfo info, VoiceResourceInfo voice) {
        boolean ok = false;
        if (!TextUtils.isEmpty(info.host) && !TextUtils.isEmpty(voice.cachePath) && new File(voice.cachePath).exists()) {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", info.token == null ? "" : info.token)
                    .addFormDataPart("key", info.key == null ? "" : info.key)
                    .addFormDataPart("file", info.key, RequestBody.create(MediaType.parse("audio/mpeg"), new File(voice.cachePath)))
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(info.host).post(body).build()).execute()) {
                ok = response.isSuccessful();
            } catch (IOException e) {
                ok = false;
            }
        }
        eventPoster.postEvent(new VoiceEvent(ok ? VoiceEvent.EVENT_VOICE_UPLOAD_SUCCESS : VoiceEvent.EVENT_VOICE_UPLOAD_FAIL, voice));
    }
}
