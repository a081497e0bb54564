/*
 * Carries three strings for a note, set once by the constructor and returned unchanged by the
 * getters. No field is checked or required, so any of them may be null, which toString prints as
 * null.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 笔记信息
 */
public class NoteInfo {
    final String mContentOrUrl;
    final String mLinkUrl;
    final String mNote;

    public NoteInfo(
            String mContentOrUrl,
            String mLinkUrl,
            String mNote) {
        this.mContentOrUrl = mContentOrUrl;
        this.mLinkUrl = mLinkUrl;
        this.mNote = mNote;
    }

    public String getContentOrUrl() {
        return mContentOrUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getNote() {
        return mNote;
    }

    @Override
    public String toString() {
        return "NoteInfo{" +
                "mContentOrUrl=" + mContentOrUrl +
                ",mLinkUrl=" + mLinkUrl +
                ",mNote=" + mNote +
                "}";
    }
}
