package com.quavivik.ralnotor.module.course.object;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One choice of a course filter: its id and the text shown for it.
 */
@Keep
public class ConditionItem implements Serializable {

    private final int id;
    private final String value;

    public ConditionItem(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
