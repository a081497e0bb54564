/*
 * A started Android service that exists only to keep a connectivity broadcast receiver registered:
 * onCreate registers it and onDestroy unregisters it. The static helpers start and stop the
 * service, and they log failures instead of throwing them. On each connectivity broadcast the
 * receiver reads the wifi and mobile NetworkInfo states and turns them first into one of the int
 * codes below, then into a NetworkStatus. When the result is none or unknown, the current user's
 * session is closed. Every result, whatever it is, is then passed to the listener registry.
 */
package com.quavivik.ralnotor.account.network.guarder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quavivik.ralnotor.account.network.NetworkStatus;

import app.proto.UserManager;
import app.proto.HJActionSessionManager;
import app.proto.ListenerRegistry4;
import app.proto.Logger4;

public class NetworkStatusService extends Service {

    /**
     * These int codes are only an intermediate step inside onReceive before the value becomes a
     * NetworkStatus.
     */
    public static final int NETWORK_MOBILE = 1;

    public static final int NETWORK_WIFI = 2;

    public static final int NETWORK_NONE = 3;

    public static final int NETWORK_UNKNOWN = 4;

    private NetworkChangeReceiver receiver;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService.
        return null;
    }

    public static void startService(Context context) {
        // Any Throwable raised by the start request is caught and logged, so callers never see a
        // failure.
        try {
            context.startService(new Intent(context, NetworkStatusService.class));
            Logger4.d("cc_account_sdk", "startNetworkService success");
        } catch (Throwable e) {
            Logger4.d("cc_account_sdk", "startNetworkService failure");
            Logger4.d("cc_account_sdk", e.getMessage());
        }
    }

    public static void stopService(Context context) {
        try {
            context.stopService(new Intent(context, NetworkStatusService.class));
            Logger4.d("cc_account_sdk", "stopNetworkService success");
        } catch (Throwable e) {
            Logger4.d("cc_account_sdk", "stopNetworkService failure");
            Logger4.d("cc_account_sdk", e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        // The null check stops a second receiver from being registered while one is held.
        if (null == receiver) {
            receiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (receiver.getDebugUnregister()) {
                unregisterReceiver(receiver);
            }
            registerReceiver(receiver, filter);
        }
    }

    private void unregisterNetworkReceiver() {
        if (null != receiver) {
            // Clearing the field lets a later onCreate register a fresh receiver.
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取ConnectivityManager对象
            // 获取ConnectivityManager对象对应的NetworkInfo对象
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A missing NetworkInfo gives a null state, and a null state rules out the mobile and
            // none branches below.
            NetworkInfo.State wifi = (null != cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
            NetworkInfo.State mobile = (null != cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : null;

            // 判断已知的状态
            int status = NETWORK_UNKNOWN;
            // The branches are tested in order. Wifi DISCONNECTED with mobile CONNECTED gives
            // mobile. If both are present and neither is connected, the result is none. Wifi
            // CONNECTED gives wifi whatever mobile is. A device with no mobile info and wifi
            // disconnected falls through to unknown.
            if (null != wifi && null != mobile && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
                status = NETWORK_MOBILE;
            } else if (null != wifi && null != mobile && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {
                status = NETWORK_NONE;
            } else if (null != wifi && NetworkInfo.State.CONNECTED == wifi) {
                status = NETWORK_WIFI;
            } else {
                status = NETWORK_UNKNOWN;
            }

            // 确定网络状态
            NetworkStatus networkStatus = NetworkStatus.unknown;
            switch (status) {
                case NETWORK_MOBILE:
                    networkStatus = NetworkStatus.mobile;
                    break;
                case NETWORK_WIFI:
                    networkStatus = NetworkStatus.wifi;
                    break;
                case NETWORK_NONE:
                    networkStatus = NetworkStatus.none;
                    break;
                case NETWORK_UNKNOWN:
                    networkStatus = NetworkStatus.unknown;
                    break;
                default:
                    break;
            }

            Logger4.d("cc_account_sdk", "NetWorkStatusReceiver onReceive: networkStatus = " + networkStatus);

            // Unknown is handled like none, so a device without mobile info whose wifi drops also
            // closes the session of the current uid.
            if (NetworkStatus.none == networkStatus || NetworkStatus.unknown == networkStatus) {
                HJActionSessionManager.getInstance().closeSession(UserManager.getInstance().getCurrentUid());
            }

            // Runs after any session close, so listeners see the status only once the session has
            // already been closed.
            ListenerRegistry4.getInstance().notifyNetworkChanged(context, networkStatus);
        }
    }
}
