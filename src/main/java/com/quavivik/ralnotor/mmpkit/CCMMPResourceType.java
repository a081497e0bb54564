/*
 * Lists four resource kinds, each paired with a lowercase name and an integer code from 0 to 3.
 */
package com.quavivik.ralnotor.mmpkit;

/**
 * define MMP Resource type
 */
public enum CCMMPResourceType {
    HYBRID("hybrid", 0),

    CONFIG("config", 1),

    PATCH("patch", 2),

    PLUGIN("plugin", 3);

    private String mName;

    private int mCode = 0;

    private CCMMPResourceType(String name, int code) {
        mName = name;
        mCode = code;
    }
}
