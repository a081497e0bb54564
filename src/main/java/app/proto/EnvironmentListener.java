/*
 * Callback interface that receives a name and an HJEnvironment value.
 */
package app.proto;

import com.quavivik.framework.env.HJEnvironment;

public interface EnvironmentListener {

    void onEnvironmentChanged(String name, HJEnvironment env);

}
