package com.quavivik.netdiagno;

/**
 * Hears one diagnosis: each new log piece, then the whole log when it ends (on the main thread).
 */
public interface LDNetDiagnoListener {

    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
