/*
 * The four connectivity states the network receiver hands to registered listeners.
 */
package com.quavivik.ralnotor.account.network;

public enum  NetworkStatus {
    unknown,
    none,
    mobile,
    wifi
}
