/*
 * Pairs a show-reference flag with a reference string. The two are set independently, so the
 * string is kept even when the flag is false, and toString prints both.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 跟读元素
 */
public class OralControlElementInfo {
    final boolean mShowReference;
    final String mReference;

    public OralControlElementInfo(
            boolean mShowReference,
            String mReference) {
        this.mShowReference = mShowReference;
        this.mReference = mReference;
    }

    public boolean getShowReference() {
        return mShowReference;
    }

    public String getReference() {
        return mReference;
    }

    @Override
    public String toString() {
        return "OralControlElementInfo{" +
                "mShowReference=" + mShowReference +
                ",mReference=" + mReference +
                "}";
    }
}
