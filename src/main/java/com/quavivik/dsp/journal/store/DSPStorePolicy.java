package com.quavivik.dsp.journal.store;

import app.proto.LimitPolicy;

/**
 * Store policy, implement {@link app.proto.LimitPolicy}.
 * <p/>
 */
public enum DSPStorePolicy implements LimitPolicy {

    /**
     * Upper count limit 10000.
     */
    COUNT_UPPER_LIMIT_10000(10000),

    /**
     * Time expire limit 3 day
     */
    TIME_EXPIRE_LIMIT_3D(3);

    /**
     * Meaning depends on the constant: a row count for the count limit, a number of days for the
     * expiry limit.
     */
    private int mLimitValue;

    private DSPStorePolicy(int limitValue) {
        mLimitValue = limitValue;
    }

    public int getLimitValue() {
        return mLimitValue;
    }
}
