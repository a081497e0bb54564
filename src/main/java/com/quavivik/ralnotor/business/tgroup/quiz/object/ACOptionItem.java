package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class ACOptionItem implements Serializable {
    private long id;
    private int count;

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }
}
