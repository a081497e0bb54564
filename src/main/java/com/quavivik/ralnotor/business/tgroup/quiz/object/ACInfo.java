package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;
import java.util.List;

public class ACInfo implements Serializable {
    private long operatorId;
    private int code;
    private String option;
    private ACQuestionItem questionItem;
    private java.util.List<Object> list;
    private List<ACOptionItem> options;
    private java.util.List<Object> users;
    private String rightOption;

    public long getOperatorId() {
        return operatorId;
    }

    public String getOption() {
        return option;
    }

    public List<ACOptionItem> getOptions() {
        return options;
    }

    public ACQuestionItem getQuestionItem() {
        return questionItem;
    }

    public String getRightOption() {
        return rightOption;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(java.util.List<Object> list) {
        this.list = list;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setOptions(List<ACOptionItem> options) {
        this.options = options;
    }

    public void setQuestionItem(ACQuestionItem questionItem) {
        this.questionItem = questionItem;
    }

    public void setRightOption(String rightOption) {
        this.rightOption = rightOption;
    }

    public void setUsers(java.util.List<Object> users) {
        this.users = users;
    }
}
