/*
 * Returns a device identifier that persists in a hidden file under external storage. A stored
 * value wins; otherwise the hardware serial is used when it can be read, then ANDROID_ID from
 * system settings, then a random UUID, and whichever is chosen is written back to the file.
 * getEncodedDeviceId runs the same lookup and Base64-encodes the result. The read and the write
 * both swallow exceptions, so if storage cannot be written the ID is derived again on each call,
 * and a random UUID would then differ on every call.
 */
package app.proto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.UUID;

public class DeviceIdHelper2 {

    @SuppressLint({ "HardwareIds" })
    public static String getDeviceId(Context context) {
        String deviceId = null;
        deviceId = readStoredId();
        if (deviceId != null && !deviceId.equals("")) {
            return deviceId;
        }

        // From API 23 the serial is read only when READ_PHONE_STATE is granted; otherwise deviceId
        // stays null and the next fallback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = Build.SERIAL;
            }
        } else {
            deviceId = Build.SERIAL;
        }

        // Empty strings are treated like null at each step, so a blank or placeholder serial falls
        // through to ANDROID_ID.
        if (deviceId == null || deviceId.equals("") || deviceId.equals(Build.UNKNOWN)) {
            deviceId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        }

        if (deviceId == null || deviceId.equals("")) {
            // A random UUID is the last resort and stays stable only if saveStoredId manages to
            // write it.
            deviceId = UUID.randomUUID().toString();
        }

        saveStoredId(deviceId);
        return deviceId;
    }

    public static String getEncodedDeviceId(Context context) {
        String deviceId = getDeviceId(context);
        // getBytes uses the platform default charset; NO_WRAP keeps the Base64 output on one line
        // with no trailing newline.
        byte[] deviceBytes = deviceId.getBytes();
        return android.util.Base64.encodeToString(deviceBytes, android.util.Base64.NO_WRAP);
    }

    private static String readStoredId() {
        String deviceId = null;
        File file = new File(Environment.getExternalStorageDirectory(), ".tracet/.id");
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The file is read in one call sized by available(); saveStoredId writes no
                // newline, so the stored bytes come back as the same ID.
                int available = fis.available();
                byte[] buf = new byte[available];
                fis.read(buf);
                deviceId = new String(buf);

            } catch (Exception e) {
                // On a read error the value set so far (still null) is returned, and getDeviceId
                // then derives an ID afresh.
                return deviceId;
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }

        return deviceId;
    }
    private static void saveStoredId(String deviceId) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), ".tracet");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, ".id");
            file2.createNewFile();
            // FileWriter truncates the existing file, so each save replaces the previous ID
            // completely.
            FileWriter fr = new FileWriter(file2);
            fr.write(deviceId);
            fr.flush();
            fr.close();
        } catch (Exception e) {
        }
    }
}
