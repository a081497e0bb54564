package app.proto;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;

/**
 * The url rules of the web pages (the "url_rule" config resource), kept as their JSON; loaded once
 * and cached until clearCache.
 */
public class UrlRuleManager {

    private static final String CONFIG_FILE = "url_rule.json";
    private static final String CONFIG_NAME = "url_rule";

    private static final UrlRuleManager INSTANCE = new UrlRuleManager();

    public static UrlRuleManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        ParserRegistry.getInstance().register(CONFIG_FILE, new ResourceParser<String>() {
            @Override
            public String parse(BaseAssembledResourceModel model) {
                if (!(model instanceof HJKitConfigAssembledResourceModel)) {
                    return null;
                }
                return ((HJKitConfigAssembledResourceModel) model).getConfig(CONFIG_NAME);
            }
        });
    }

    public void unregister() {
        ParserRegistry.getInstance().unregister(CONFIG_FILE);
    }

    public void clearCache() {
        MmpResourceManager.getInstance().evict(CONFIG_FILE);
    }
}
