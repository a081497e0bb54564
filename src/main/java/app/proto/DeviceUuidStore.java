/*
 * Persists a random UUID together with the device id from DeviceInfo4 as two lines in a file named
 * UUID under the storage root, and reads those lines back as a list. The UUID is generated once
 * per process and kept in a static field. Every save in the same process writes the same value,
 * while a new process generates a fresh one.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceUuidStore {
    private static String cachedUuid;

    public static final String DEVICE_ID_FILE_NAME = "UUID";
    public static final String CHARSET_NAME = "UTF-8";

    public static void saveDeviceInfo(Context context) {
        String uuid = getUuid();
        String imeiHash = DeviceInfo4.getDeviceId(context);

        String uuidPath = getUuidFilePath(context);
        FileUtils2.createFile(uuidPath);

        List<String> ids = new ArrayList<>();
        ids.add(uuid);
        ids.add(imeiHash);

        FileUtils2.writeLines(uuidPath, ids);
    }

    public static List<String> loadDeviceInfo(Context context) {
        String uuidPath = getUuidFilePath(context);
        // Returns whatever lines the file holds, read as UTF-8, with no check that both expected
        // lines are present.
        return FileUtils2.readLines(uuidPath, CHARSET_NAME);
    }

    @NonNull
    private static String getUuidFilePath(Context context) {
        String rootDir = StorageUtils.getRootPath(context);
        String uuidPath = rootDir + File.separator + DEVICE_ID_FILE_NAME;
        return uuidPath;
    }

    public static String getUuid() {
        if (cachedUuid == null) {
            cachedUuid = UUID.randomUUID().toString();
        }

        return cachedUuid;
    }

}
