package com.quavivik.ocs.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quavivik.ocs.player.activity.OCSPlayerActivity;

/**
 * The old player's receiver for phone calls and screen captures: a call (outgoing, or an incoming
 * one ringing or taken) and a capture pause the lesson.
 */
public class PlayerReceiver extends BroadcastReceiver {

    private final OCSPlayerActivity activity;

    public PlayerReceiver(OCSPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                return;
            }
        }
        if (activity.getAudioService() != null) {
            activity.pausePlayback();
        }
    }
}
