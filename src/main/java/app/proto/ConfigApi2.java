/*
 * Fetches app, icon, like and review configuration over HTTP GET through a lazily created shared
 * instance. Each fetch joins the ApiConfig base URL with a fixed path and sends no headers or
 * parameters. HttpApi decodes the reply into the named model class and delivers it through the
 * caller's ResultCallback; nothing is returned directly.
 */
package app.proto;

import com.quavivik.ralnotor.model.ConfigurationModel;
import com.quavivik.ralnotor.model.business.ADConfigVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

public class ConfigApi2 implements ConfigApi{

    private static final String ACCESS_TOKEN_KEY = "access_token";

    private static final String APP_CONFIG_PATH = "basic/v1.1/appconfig/list";

    private static ConfigApi2 instance = null;

    private static final String LIKE_CONFIG_PATH = "content/v1.1/discover/like_config";

    private static final String ICON_CONFIG_KEY ="icon_config";

    /**
     * Zero-length array used purely as the monitor for instance creation in getInstance.
     */
    private static byte[] LOCK = new byte[0];

    private static final String LOGIN_USER_ID_KEY = "LoginUserID";

    private static final String REVIEW_CONFIG_PATH = "content/v1.1/discover/review_config";

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a second thread that waited on the lock from building another one.
     */
    public static ConfigApi2 getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ConfigApi2();
                }
            }
        }
        return instance;
    }

    private ConfigApi2() {

    }


    @Override
    public void fetchConfiguration(ResultCallback<ConfigurationModel> resultCallback8) {
        String apiPath = ApiConfig.getInstance().getBaseUrl()+ APP_CONFIG_PATH;
        HttpApi.sendRequest(HttpRequestType.Get, apiPath, "", null,null , ConfigurationModel.class, resultCallback8);
    }

    @Override
    public void fetchConfigKey(ResultCallback<String> resultCallback8) {
        // Unlike the other fetches, the path stops at the discover segment and the icon key
        // travels in the third argument to sendRequest instead of being part of the path.
        String apiPath = ApiConfig.getInstance().getBaseUrl()+ "content/v1.1/discover/";
        HttpApi.sendRequest(HttpRequestType.Get, apiPath, ICON_CONFIG_KEY, null,null , String.class, resultCallback8);
    }

    @Override
    public void fetchAdConfig(ResultCallback<ADConfigVo> resultCallback8) {
        String apiPath = ApiConfig.getInstance().getBaseUrl() + LIKE_CONFIG_PATH;
        HttpApi.sendRequest(HttpRequestType.Get, apiPath, "", null, null, ADConfigVo.class, resultCallback8);
    }

    @Override
    public void fetchAdConfigList(ResultCallback<ADConfigVo> resultCallback8) {
        String apiPath = ApiConfig.getInstance().getBaseUrl() + REVIEW_CONFIG_PATH;
        HttpApi.sendRequest(HttpRequestType.Get, apiPath, "", null, null, ADConfigVo.class, resultCallback8);
    }
}
