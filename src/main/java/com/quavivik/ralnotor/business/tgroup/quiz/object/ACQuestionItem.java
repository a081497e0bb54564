/*
 * Mutable answer-card question holding its id, title, option list, a publish flag and the right
 * option.
 */
package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;
import java.util.List;

public class ACQuestionItem implements Serializable {
    private long id;
    private String title;
    /**
     * The right option, known once the answer is published.
     */
    private int option = -1;
    /**
     * Defaults to false. Nothing here ties setting it to setting option, so callers must set both.
     */
    private boolean publish;
    private List<ACOptionItem> list;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns -1 until setOption is called, rather than the int default 0, so an unset answer is
     * not confused with option 0.
     */
    public int getOption() {
        return option;
    }

    public boolean isPublish() {
        return publish;
    }

    /**
     * The stored list reference, null until setList.
     */
    public List<ACOptionItem> getList() {
        return list;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setList(List<ACOptionItem> list) {
        this.list = list;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
