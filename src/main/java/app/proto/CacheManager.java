package app.proto;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps the text of API responses in files under the app's cache dir, one file per key, so a
 * cacheable request can show the last response before the network answers.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Application application;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Hands the cached text for the key to the callback, or null when nothing is cached (or no
     * application is set).
     */
    public void load(String key, CacheCallback callback) {
        String data = null;
        File file = fileOf(key);
        if (file != null && file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[(int) file.length()];
                int read = 0;
                while (read < buffer.length) {
                    int n = in.read(buffer, read, buffer.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                data = new String(buffer, 0, read, UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.onResult(data);
    }

    /**
     * Replaces the cached text for the key; does nothing while no application is set.
     */
    public void save(String key, String data) {
        File file = fileOf(key);
        if (file == null || data == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File fileOf(String key) {
        if (application == null) {
            return null;
        }
        File dir = new File(application.getCacheDir(), "api_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, key);
    }

    public interface CacheCallback {
        void onResult(Object data);
    }
}
