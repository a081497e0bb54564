/*
 * Declares fetches for the ad config, the ad config list, a config key string and the
 * ConfigurationModel, each answering through a ResultCallback.
 */
package app.proto;

import com.quavivik.ralnotor.model.ConfigurationModel;
import com.quavivik.ralnotor.model.business.ADConfigVo;

/**
 * 配置/广告等API
 *
 */
public interface ConfigApi {


    void fetchAdConfig(final ResultCallback<ADConfigVo> callback);

    void fetchAdConfigList(final ResultCallback<ADConfigVo> callback);

    public void fetchConfigKey(final ResultCallback<String> callback);

    public void fetchConfiguration(final ResultCallback<ConfigurationModel> callback);

}
