/*
 * Singleton that ties the notch matching config to one resource file name. The same fileName key
 * is used to register NotchConfigParser with ParserRegistry, to fetch the parsed
 * NotchDeviceMatchingVo from MmpResourceManager, and to evict it. Registration and removal of the
 * parser are separate calls from loading.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;
import com.quavivik.ralnotor.model.business.NotchDeviceMatchingVo;

public class NotchConfigStore {
    private static NotchConfigStore instance;
    /**
     * A zero-length array used only as the monitor object for lazy creation.
     */
    private static byte[] lock = new byte[0];
    private static final String fileName = "notch_device_matching.json";

    private NotchConfigStore() {}

    public static NotchConfigStore getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NotchConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the resource manager for the CONFIG resource stored under fileName, typed as
     * NotchDeviceMatchingVo.
     */
    public NotchDeviceMatchingVo loadConfig(Context context) {
        return MmpResourceManager.getInstance().getParsedResource(
                context,
                fileName,
                CCMMPResourceType.CONFIG,
                NotchDeviceMatchingVo.class);
    }

    public void clearConfig() {
        MmpResourceManager.getInstance().evict(fileName);
    }

    public void registerParser() {
        ParserRegistry.getInstance()
                .register(fileName, new NotchConfigParser());
    }

    public void unregisterParser() {
        ParserRegistry.getInstance().unregister(fileName);
    }
}
