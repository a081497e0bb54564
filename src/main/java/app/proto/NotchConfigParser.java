/*
 * Turns an assembled resource model into a NotchDeviceMatchingVo by reading the JSON string stored
 * under the "notch_device_matching" config key and deserialising it. parse is the ResourceParser
 * entry point and simply delegates to parseConfig.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.NotchDeviceMatchingVo;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;

public class NotchConfigParser implements ResourceParser {
    private static final String configKey = "notch_device_matching";

    @Override
    public Object parse(BaseAssembledResourceModel assembledModel) {
        return parseConfig(assembledModel);
    }

    public NotchDeviceMatchingVo parseConfig(BaseAssembledResourceModel assembledModel) {
        NotchDeviceMatchingVo config = null;
        HJKitConfigAssembledResourceModel assemblePurchaseTypeInfo = null;
        // Any model that is not an HJKitConfigAssembledResourceModel, including null, leaves
        // config null, so callers must expect a null result.
        if (assembledModel != null && assembledModel instanceof HJKitConfigAssembledResourceModel) {
            assemblePurchaseTypeInfo = (HJKitConfigAssembledResourceModel) assembledModel;
        }
        if (assemblePurchaseTypeInfo != null) {
            String jsonString = assemblePurchaseTypeInfo.getConfig(configKey);

            // Logs the raw JSON before parsing, so its content shows up in debug output.
            Logger.d("jsonString: " + jsonString);

            config = JsonUtils2.fromJsonClass(jsonString, NotchDeviceMatchingVo.class);
        }
        return config;
    }
}
