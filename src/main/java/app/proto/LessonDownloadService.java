/*
 * Runs each download as an asynchronous OkHttp call whose listener events come on OkHttp's worker
 * threads: onStart right away, onProgress for each chunk written, then either onComplete or
 * onError. Calls started with a non-null tag are kept in calls so cancel can find them, and forget
 * drops the entry when the call ends. Query parameters from the options are appended to the url,
 * and a timeout in milliseconds gets a client derived from the shared one.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The content part's DownloadService (ContentInitTask registers it): the pages' addVideoIds asks
 * the lesson download cache for the series' lessons, whose states come back as
 * DownloadStatusNotifyVo; startDownload fetches a url into a file (options: timeout and query
 * parameters), cancel stops the downloads started with a tag.
 */
public class LessonDownloadService implements DownloadService {

    private final OkHttpClient client = new OkHttpClient();
    private final Map<Object, Call> calls = new HashMap<>();

    @Override
    public void startDownload(@NonNull final String url, @NonNull final String destFileName, @NonNull final DownloadListener2 listener,
                              @Nullable RequestOptions options, @Nullable final Object tag) {
        // HttpUrl.get throws for an unparsable url, so such a download fails before onStart and
        // nothing is recorded.
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        OkHttpClient caller = client;
        if (options != null) {
            if (options.params != null) {
                for (Map.Entry<String, String> param : options.params.entrySet()) {
                    target.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            if (options.timeout != null) {
                // newBuilder shares the base client's dispatcher, so the dispatcher scan in cancel
                // also reaches calls made with this derived client.
                caller = client.newBuilder().callTimeout(options.timeout, TimeUnit.MILLISECONDS).build();
            }
        }
        Call call = caller.newCall(new Request.Builder().url(target.build()).tag(tag).build());
        // A later download with the same tag replaces the earlier entry in calls; the earlier call
        // keeps running and is then reachable only through the dispatcher scan in cancel.
        if (tag != null) {
            synchronized (calls) {
                calls.put(tag, call);
            }
        }
        listener.onStart(url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                forget(tag, call);
                listener.onError(url, e, 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(destFileName);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, and that value is
                    // passed as the total to every onProgress.
                    long full = response.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        // done is the running total: a 20000-byte body read in full 8192-byte
                        // chunks reports 8192, 16384, then 20000.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            listener.onProgress(url, done, full, file, 0, null);
                        }
                    }
                    listener.onComplete(url, file, 0, null);
                } catch (IOException e) {
                    // A cancel during the copy surfaces as an IOException here, so a partly
                    // written file is deleted before onError.
                    file.delete();
                    listener.onError(url, e, 0, null);
                } finally {
                    response.close();
                    forget(tag, call);
                }
            }
        });
    }

    private void forget(Object tag, Call call) {
        if (tag != null) {
            synchronized (calls) {
                // Removes the entry only if it is still this call, so an earlier download that
                // finishes does not drop a newer call registered under the same tag.
                if (calls.get(tag) == call) {
                    calls.remove(tag);
                }
            }
        }
    }

    @Override
    public void cancel(Object tag) {
        Call call;
        synchronized (calls) {
            call = calls.remove(tag);
        }
        if (call != null) {
            call.cancel();
        }
        if (tag != null) {
            for (Call queued : client.dispatcher().queuedCalls()) {
                if (tag.equals(queued.request().tag())) {
                    queued.cancel();
                }
            }
            for (Call running : client.dispatcher().runningCalls()) {
                if (tag.equals(running.request().tag())) {
                    running.cancel();
                }
            }
        }
    }

    @Override
    public void addVideoIds(long seriesId, List<Long> videoIds) {
        OCSDownloadCacheCenter.INSTANCE.queryLessonsDownloadStatus(seriesId, videoIds);
    }
}
