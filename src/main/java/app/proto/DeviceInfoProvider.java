package app.proto;

import android.content.Context;

/** The app and device facts the IM login reports to the server. */
public interface DeviceInfoProvider {
    String getBundleId(Context context);

    String getAppVersionBase(Context context);

    int getSdkVersionCode(Context context);

    String getSdkVersion(Context context);

    String getChannel(Context context);

    void prepare();
}
