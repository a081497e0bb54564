/*
 * Contract for fetching, reading cached, cancelling and resetting ad configuration, with results
 * delivered through a ResultCallback.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.ADConfigVo;

public interface AdConfigLoader {

    void requestAdConfig(ResultCallback<ADConfigVo> callback);

    void requestCachedAdConfig(ResultCallback<ADConfigVo> callback);

    void cancelAdRequest();

    void resetAdConfig();
}
