/*
 * Exposes BaseBIService's constructor publicly and passes the application and IDoraemon
 * configuration through unchanged.
 */
package app.proto;

import android.app.Application;

import com.quavivik.doraemon.interf.IDoraemon;

public class DoraemonBootstrap extends BaseBIService {
    public DoraemonBootstrap(Application app, IDoraemon config) {
        super(app, config);
    }
}
