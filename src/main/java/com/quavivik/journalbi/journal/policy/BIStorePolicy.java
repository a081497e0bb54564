/*
 * Enum of store policies exposing an integer code through StoreEvent.getValue; its one constant,
 * DEFAULT, carries code 1.
 */
package com.quavivik.journalbi.journal.policy;

import app.proto.StoreEvent;

/**
 * 日志存储策略
 */
public enum BIStorePolicy implements StoreEvent {

    DEFAULT(1);

    int mValue;

    BIStorePolicy(int value) {
        mValue = value;
    }

    @Override
    public int getValue() {
        return mValue;
    }
}
