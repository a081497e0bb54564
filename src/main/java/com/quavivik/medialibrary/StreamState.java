/*
 * Declares four named stream states as constants, with no fields or behaviour.
 */
package com.quavivik.medialibrary;

public enum StreamState {
    enable,
    disable,
    mute,
    noisy,
}
