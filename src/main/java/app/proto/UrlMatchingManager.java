package app.proto;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;
import com.quavivik.ralnotor.model.business.UrlMatchingVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The web pages that have a scheme of the app (the "url_matching" config resource): a list of
 * path templates with the scheme each maps to (UrlToSchemaMappingUtil). Loaded once and cached until
 * clearCache.
 */
public class UrlMatchingManager {

    private static final String CONFIG_FILE = "url_matching.json";
    private static final String CONFIG_NAME = "url_matching";

    private static final UrlMatchingManager INSTANCE = new UrlMatchingManager();

    public static UrlMatchingManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        ParserRegistry.getInstance().register(CONFIG_FILE, new ResourceParser<ArrayList<UrlMatchingVo.SchemeInfo>>() {
            @Override
            public ArrayList<UrlMatchingVo.SchemeInfo> parse(BaseAssembledResourceModel model) {
                if (!(model instanceof HJKitConfigAssembledResourceModel)) {
                    return null;
                }
                String config = ((HJKitConfigAssembledResourceModel) model).getConfig(CONFIG_NAME);
                return JsonUtils3.fromJsonType(config, new TypeToken<ArrayList<UrlMatchingVo.SchemeInfo>>() {
                }.getType());
            }
        });
    }

    public void unregister() {
        ParserRegistry.getInstance().unregister(CONFIG_FILE);
    }

    public void clearCache() {
        MmpResourceManager.getInstance().evict(CONFIG_FILE);
    }

    /** The page-to-scheme list; null when the config is not there. */
    public List<UrlMatchingVo.SchemeInfo> getSchemes(Context context) {
        return MmpResourceManager.getInstance().getParsedResource(context, CONFIG_FILE, CCMMPResourceType.CONFIG, ArrayList.class);
    }
}
