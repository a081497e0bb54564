/*
 * Loads parsed non-H5 resources through the DoraemonSDK and caches them, after mapping each
 * CCMMPResourceType to an HJKitResourceType and wrapping it with the id in an HJKitResource.
 * checkResourceUpdate only asks the SDK to check a resource for updates. getParsedResource loads
 * the assembled model, parses it with the ResourceParser registered for the id, and caches
 * non-null results by id in a shared singleton. When no parsed value of the requested class is
 * available, it falls back to a default config read from the app's assets and converted by
 * JsonUtils2. evict and clearCache drop entries, so the next request loads and parses again.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.api.DoraemonAPI;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.util.AssetUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专用于非H5资源管理器，包括：plugin、patch、config、hybrid
 * 
 */
public class MmpResourceManager {
  public static final int ENV_RELEASE = 0;// 正式环境
  public static final int ENV_TEST = 1;// 测试环境
  public static final int ENV_DEV = 2;// 开发环境

  /**
   * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
   */
  private static volatile MmpResourceManager instance;
  private final static String TAG = MmpResourceManager.class.getSimpleName();
  /**
   * Keyed by id alone, so two resource types that share an id also share one entry.
   */
  private Map<String, Object> cache = new HashMap<>();

  /**
   * The unlocked check avoids taking the lock once the instance exists; the second check inside
   * the lock keeps two racing first callers from creating two instances.
   */
  public static MmpResourceManager getInstance() {
    if (instance == null) {
      synchronized (MmpResourceManager.class) {
        if (instance == null) {
          instance = new MmpResourceManager();
        }
      }
    }
    return instance;
  }

  /**
   * 配置的资源的环境<br>
   * {@link MmpResourceManager#ENV_RELEASE} = 0 {@link MmpResourceManager#ENV_TEST} = 1
   * {@link MmpResourceManager#ENV_DEV} = 2
   * 
   * @param env
   */
  public void setHostEnv(int env) {
    DoraemonAPI.setCurHostEnv(env);
  }

  /**
   * @param context
   * @param id 需要加载的资源的ID
   * @param type，资源的类型
   * 
   * @see CCMMPResourceType
   */
  public void loadResource2(Context context, String id, CCMMPResourceType type) {
    // Same as checkResourceUpdate with no fragment name.
    checkResourceUpdate(context, id, type, null);
  }

  /**
   * @param context
   * @param id 需要加载的资源的ID
   * @param type，资源的类型
   * @param fragmentName 希望查询的fragment
   *
   * @see CCMMPResourceType
   */
  public void checkResourceUpdate(Context context, String id, CCMMPResourceType type, String fragmentName) {
    // A null type is only logged, and no update check is started.
    if (type != null) {
      HJKitResource resource = createResource(id, type);
      doCheckUpdate(context, resource, null, fragmentName);
    } else {
      Logger.i(TAG, "CCMMPResourceType is unknown");
    }

  }

  private void doCheckUpdate(Context context, HJKitResource resource, final DoraemonSDK.LoadResourceCallback callback, String fragmentName) {
    // checkResourceUpdate passes a null callback, so the outcome of the check is not reported back
    // through this class.
    DoraemonSDK.getInstance().checkUpdate(context, resource, callback, fragmentName);
  }

  /**
   * Get parsed resource whose type is type
   * 
   * @param context
   * @param id 资源ID
   * @param type 资源类型
   * @param c 实现的解析类
   * @param <T>
   * @return the parsed resource, or the default configuration when it is not an instance of c
   */
  public <T> T getParsedResource(Context context, String id, CCMMPResourceType type, Class<T> c) {
    T resource = null;

    // An empty id or null type returns null at once; neither the cache nor the default config is
    // consulted.
    if (TextUtils.isEmpty(id) || type == null) {
      return null;
    }
    ResourceParser parser;// 内容解析器
    BaseAssembledResourceModel model;// 资源模型
    HJKitResource hjKitResource = null;
    // 仅缓存解析结果不为空的数据
    if (cache.containsKey(id)) {
      // On a cache hit hjKitResource stays null; loadDefaultConfig rebuilds it through
      // resolveResource if the cached value does not fit c.
      resource = (T) cache.get(id);
    } else {
      // The parser is looked up by id, not by type; with no parser the call ends in null and the
      // asset default is not tried.
      parser = ParserRegistry.getInstance().getParser(id);
      if (parser == null) {
        Logger.w(TAG, "you should register CCMMPParse for parsing data");
        return null;
      }
      // create
      hjKitResource = createResource(id, type);
      model = loadAssembledModel(context, hjKitResource);
      // A missing model also ends in null without falling back to the default config.
      if (model == null) {
        Logger.i(TAG, "model(BaseAssembledResourceModel) is null");
        return null;
      }
      // Because of erasure this cast checks nothing at runtime; a parser that returns another
      // class is only caught by the isInstance test on return.
      resource = (T) parser.parse(model);
      if (resource != null) {
        cache.put(id, resource);
      }
    }
    // 默认配置文件处理
    return (resource == null || !c.isInstance(resource)) ? loadDefaultConfig(context, hjKitResource, id, type, c) : c.cast(resource);
  }

  /**
   * After removal the next getParsedResource for this id loads and parses it again.
   */
  public void evict(String id) {
    if (cache.containsKey(id)) {
      cache.remove(id);
    }
  }

  public void clearCache() {
    cache.clear();
  }

  /**
   * 读取默认配置文件，assets目录下资源<br>
   * <b>Note:</b><br>
   * 特殊说明：只有资源类型是CONFIG时才会从自己预置文件中加载默认配置
   * <p>
   * <pre>
   *  {
   *  "config": {
   *    "goodsList": {
   *    }
   *   }
   *  }
   * </pre>
   * 
   * @param context
   * @param resource
   * @param type
   * @param c
   * @param <T>
   * @return
   */
  private <T> T loadDefaultConfig(Context context, HJKitResource resource, String id, CCMMPResourceType type,
      Class<T> c) {
    // create
    resource = resolveResource(resource, id, type);
    // Only CONFIG resources produce asset text. For any other type json is null and null is
    // returned, but the log line below is written only for CONFIG.
    String json = readAssetContent(context, resource);
    if (TextUtils.isEmpty(json)) {
      if (type == CCMMPResourceType.CONFIG) {
        Logger.i(TAG, "you should have default configuration information of '" + id + "'");
      }
      return null;
    }
    String dataContent = null;
    try {
      JSONObject configObject = new JSONObject(json);
      // optJSONObject gives null when "config" is absent or not an object, and dataContent then
      // stays null.
      configObject = configObject.optJSONObject("config");
      // optString returns the value under the folder-name key as text, so a nested object such as
      // goodsList reaches JsonUtils2.fromJson as JSON text; a missing key gives an empty string,
      // which is rejected below.
      if (configObject != null) {
        // Note: resource的只能是root key下面一级的key
        dataContent = configObject.optString(resource.getFolderName());
      } else {
        Logger.w(TAG, "'" + id + "' configuration information is error, must have key of 'config'");
      }
    } catch (JSONException e) {
      // With malformed JSON dataContent is still null, so the emptiness check below returns null.
      Logger.e(TAG, "getDefaultConfigResource throw JSONException error");
      e.printStackTrace();
    }

    if (TextUtils.isEmpty(dataContent)) {
      Logger.w(TAG, "'" + id + "' configuration information is error, must have key of '" + resource.getFolderName() + "'");
      return null;
    }
    return JsonUtils2.fromJson(dataContent, c);
  }

  private String readAssetContent(Context context, HJKitResource resource) {
    String json = null;

    if (resource.getHJKitResourceType() == HJKitResourceType.CONFIG) {
      // The path is doraemon, the type's string form, the folder name and the original file name,
      // with File.separator between the last three.
      String assetPath = "doraemon/" + resource.getHJKitResourceType().toString() + File.separator + resource.getFolderName() + File.separator + resource.getOriginalName();
      json = AssetUtils.getStringFromAssets(context, assetPath);
      Logger.d(TAG, "assetPath: " + assetPath);
    } else {
      Logger.i(TAG, "current HJKitResourceType is not HJKitResourceType.CONFIG, so return null. you should check your implementation of parse(" + "BaseAssembledResourceModel model" + ")");
    }

    return json;
  }

  /**
   * Switching on a null value would throw, which is why checkResourceUpdate and getParsedResource
   * reject a null type before reaching here. Any value outside the four listed cases falls back to
   * CONFIG, which lets it use the asset default path.
   */
  private HJKitResourceType getResourceType(CCMMPResourceType ccmmpResourceType) {
    HJKitResourceType resourceType;
    switch (ccmmpResourceType) {
      case HYBRID:
        resourceType = HJKitResourceType.HYBRID;
        break;
      case CONFIG:
        resourceType = HJKitResourceType.CONFIG;
        break;
      case PATCH:
        resourceType = HJKitResourceType.PATCH ;
        break;
      case PLUGIN:
        resourceType = HJKitResourceType.PLUGIN;
        break;
      default:
        resourceType = HJKitResourceType.CONFIG;
        break;
    }
    return resourceType;
  }

  /**
   * Reuses the resource built in getParsedResource when there is one; after a cache hit it is null
   * and a new one is made from id and type.
   */
  private HJKitResource resolveResource(HJKitResource resource, String id, CCMMPResourceType type) {
    if (resource == null) {
      resource = createResource(id, type);
    }
    return resource;
  }

  private HJKitResource createResource(String id, CCMMPResourceType type) {
    return new HJKitResource(id, getResourceType(type));
  }

  private BaseAssembledResourceModel loadAssembledModel(Context context, HJKitResource resource) {
    HJKitResourceType resourceType;
    // Missing resource or type returns null without calling the SDK, so getParsedResource then
    // returns null without trying defaults.
    resourceType = resource == null ? null : resource.getHJKitResourceType();
    if (resource == null || resourceType == null) {
      Logger.w(TAG, "resource and resourceType must be initialized");
      return null;
    }
    return DoraemonSDK.getInstance().loadResource(context, resource);
  }


}
