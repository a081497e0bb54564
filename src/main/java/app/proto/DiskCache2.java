package app.proto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * CacheRecord's store: one small text value per key, each in a file of the cache folder. Written
 * from its caller (CacheRecord names it DiskCache, a name the image cache interface holds).
 */
public class DiskCache2 {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final File dir;

    private DiskCache2(File dir) {
        this.dir = dir;
    }

    public static DiskCache2 open(File dir) {
        return new DiskCache2(dir);
    }

    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Null when nothing is stored under the key. */
    public String get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
