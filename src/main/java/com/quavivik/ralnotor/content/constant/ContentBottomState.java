package com.quavivik.ralnotor.content.constant;

/**
 * States of the content page's bottom bar and of its buttons (pay, subscribe, cache, evaluate);
 * the views keep and compare the codes, distinct within each group.
 */
public enum ContentBottomState {
    VIEW_STATE_NO_PERMISSION(0),
    VIEW_STATE_CREATOR_REVIEW(1),
    VIEW_STATE_VISITOR_REVIEW(2),
    VIEW_STATE_CREATOR_FORECAST(3),
    VIEW_STATE_VISITOR_FORECAST(4),

    PAY_BTN_STATE_INVALID(-1),
    PAY_BTN_STATE_INITIAL(0),
    PAY_BTN_STATE_PAUSE_PRESELL(1),
    PAY_BTN_STATE_NUMBER_FULL(2),

    REVERSE_BTN_STATE_INVALID(-1),
    REVERSE_BTN_STATE_INITIAL(0),
    REVERSE_BTN_STATE_SUBSCRIBED(1),
    REVERSE_BTN_STATE_EXPIRED(2),
    REVERSE_BTN_STATE_MORE(3),

    CACHE_BTN_STATE_INVALID(-1),
    CACHE_BTN_STATE_INITIAL(0),
    CACHE_BTN_STATE_DOWNLOADING(1),
    CACHE_BTN_STATE_DOWNLOAD_PAUSE(2),
    CACHE_BTN_STATE_CACHED(3),
    CACHE_BTN_STATE_DISABLE(4),

    EVALUATE_BTN_STATE_INVALID(-1),
    EVALUATE_BTN_STATE_INITIAL(0),
    EVALUATE_BTN_STATE_EVALUATED(1),
    EVALUATE_BTN_STATE_REACH_CONDITION(2);

    private final int code;

    ContentBottomState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
