/*
 * Enum of upload policies; each constant stores a fixed integer code and getValue returns that
 * code unchanged.
 */
package com.quavivik.journalbi.journal.policy;

import app.proto.UploadEvent;

/**
 * 日志上传策略
 */
public enum BIUploadPolicy implements UploadEvent {

    DEFAULT(1), REAL_TIME(0), PER_30_SECONDS(90);

    int mValue;

    BIUploadPolicy(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
