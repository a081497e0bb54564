/*
 * Turns an assembled resource model into the search version number that SearchConfigManager
 * caches. parse delegates to getUseVersion, which only reads HJKitConfigAssembledResourceModel. It
 * takes the "search_config" entry and reads the "use_version" integer from that JSON text,
 * returning 1 when the model is of another type, is null, or has an empty entry.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;

public class SearchConfigParser implements ResourceParser {

    private static final String CONFIG_NAME = "search_config";
    private static final String USE_VERSION_KEY = "use_version";

    @Override
    public Object parse(BaseAssembledResourceModel assembledResourceModel) {
        return getUseVersion(assembledResourceModel);
    }

    /**
     * 从搜索配置中读取 use_version，默认为 1
     */
    public Integer getUseVersion(BaseAssembledResourceModel model) {
        HJKitConfigAssembledResourceModel assembledResourceModel = null;
        // instanceof is false for null, so a null model falls through to the default of 1.
        if (model != null && model instanceof HJKitConfigAssembledResourceModel) {
            assembledResourceModel = (HJKitConfigAssembledResourceModel)model;
        }
        if (assembledResourceModel != null) {
            String config = assembledResourceModel.getConfig(CONFIG_NAME);
            if (!TextUtils.isEmpty(config)) {

                // For example, a config of {"use_version":2} yields 2.
                return JsonUtils3.getIntValueFromJson(config, USE_VERSION_KEY, 1);
            }
        }
        return 1;
    }
}
