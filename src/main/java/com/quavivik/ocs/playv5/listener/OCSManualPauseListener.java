package com.quavivik.ocs.playv5.listener;

import android.content.Context;

import java.io.Serializable;

/**
 * Told when the user pauses the courseware player by hand; handed to the player activity in its
 * intent, hence serializable.
 */
public abstract class OCSManualPauseListener implements Serializable {

    public abstract void onManualClickPause(Context context);
}
