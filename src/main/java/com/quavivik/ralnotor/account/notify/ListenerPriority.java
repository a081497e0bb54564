/*
 * Listener priority levels, each tied to an int from 0 for LOWEST to 20 for HIGHEST, in steps of
 * five.
 */
package com.quavivik.ralnotor.account.notify;

public enum ListenerPriority {
    HIGHEST(20),
    HIGH(15),
    MIDDLE(10),
    LOW(5),
    LOWEST(0);

    private int priority;

    private ListenerPriority(int priority) {
        this.priority = priority;
    }

    public int getValue() {
        return priority;
    }
}
