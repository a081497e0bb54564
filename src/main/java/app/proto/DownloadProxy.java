package app.proto;

import android.content.Context;
import android.content.Intent;

/**
 * The download module's entry for other modules (ProxyFactory.getDownloadProxy): after lessons are
 * queued, startDownload starts the download monitor service that follows the engine's queue and
 * shows its notification. The service is named, not linked, so callers need not see the module.
 */
public class DownloadProxy {

    static final DownloadProxy INSTANCE = new DownloadProxy();

    public void startDownload() {
        Context context = AppContextHolder2.getInstance().getApplication();
        if (context == null) {
            return;
        }
        try {
            context.startService(new Intent().setClassName(context,
                    "com.quavivik.ralnotor.content.download.service.DownloadMonitorService"));
        } catch (RuntimeException e) {
            Logger4.e("DownloadProxy", e.getMessage());
        }
    }
}
