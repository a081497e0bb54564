package com.quavivik.bisdk.api.model;

/**
 * Kind of a journal record; each kind is stored with its value and posted to its own endpoint.
 */
public enum BILogType {
    CLIENT(0), ACTIVITY(1), EVENT(2), ERROR(3), UPLOAD_FILE(4);

    private final int mValue;

    BILogType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /** The type stored under the value; null for an unknown value. */
    public static BILogType to(int value) {
        for (BILogType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }
}
