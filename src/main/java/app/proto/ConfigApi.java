package app.proto;

import com.quavivik.ralnotor.model.ConfigurationModel;
import com.quavivik.ralnotor.model.business.ADConfigVo;

/**
 * 配置/广告等API
 *
 */
public interface ConfigApi {


    /**
     * Fetches the ad configuration and reports it through the callback.
     */
    void fetchAdConfig(final RequestCallback<ADConfigVo> callback);

    void fetchAdConfigList(final RequestCallback<ADConfigVo> callback);

    public void fetchConfigKey(final RequestCallback<String> callback);

    public void fetchConfiguration(final RequestCallback<ConfigurationModel> callback);

}
