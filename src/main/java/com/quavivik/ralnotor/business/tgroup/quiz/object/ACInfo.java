package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class ACInfo implements Serializable {
    private int questionItem;
    private int option;

    public int getOption() {
        return option;
    }

    public int getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(int questionItem) {
        this.questionItem = questionItem;
    }
}
