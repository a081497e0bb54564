package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;
import java.util.List;

public class ACQuestionItem implements Serializable {
    private long id;
    private String title;
    private String option;
    private String publish;
    private List<ACOptionItem> list;

    public void setId(long id) {
        this.id = id;
    }

    public void setList(List<ACOptionItem> list) {
        this.list = list;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
