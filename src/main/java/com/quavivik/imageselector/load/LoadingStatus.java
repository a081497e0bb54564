package com.quavivik.imageselector.load;

/**
 * LoadingStatus contains five status of loading,and some job is different with different status.
 */
public enum LoadingStatus {
    /**
     * The number is returned by getStatus. Its order matches the declaration order.
     */
    STATUS_IDLE(0),
    STATUS_LOADING(1),
    STATUS_SUCCESS(2),
    STATUS_NO_DATA(3),
    STATUS_ERROR(4);

    private int mStatus;

    private LoadingStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
