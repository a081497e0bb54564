/*
 * Callback that receives a NetworkInfo for each network change.
 */
package app.proto;

import android.net.NetworkInfo;

public interface NetworkListener {

    void onNetworkChanged(NetworkInfo networkInfo);

}
