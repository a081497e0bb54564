package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;
import java.util.List;

/**
 * An in-class answer card: the question with its options, the option this user picked (-1 when
 * not answered) and the users who answered.
 */
public class ACInfo implements Serializable {
    private int code;
    private int option = -1;
    private long operatorId;
    private ACQuestionItem questionItem;
    private List<UserInfoItem> list;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public ACQuestionItem getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(ACQuestionItem questionItem) {
        this.questionItem = questionItem;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setList(List<UserInfoItem> list) {
        this.list = list;
    }
}
