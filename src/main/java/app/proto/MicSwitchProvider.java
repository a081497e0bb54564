package app.proto;

import android.content.Context;

/**
 * The host's mic switch screen (AppContext2.getProvider()): started for a result when the room puts
 * the user on the mic while the app is not in front.
 */
public interface MicSwitchProvider {

    void startMicSwitch(Context context, int requestCode);
}
