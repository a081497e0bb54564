package com.quavivik.dsp.journal.upload;

import app.proto.UploadEvent;

/**
 * Upload policy which implements {@link app.proto.UploadEvent}.
 * <p/>
 */
public enum DSPUploadPolicy implements UploadEvent {
    /**
     * Default upload policy.
     */
    DEFAULT,
    /**
     * Real time upload.
     */
    REAL_TIME,
    /**
     * 30 seconds per upload.
     */
    PER_30_SECONDS
}
