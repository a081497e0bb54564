/*
 * Plain holder for quiz option data: an option, the right option and an operator id as ints, plus
 * the option and user lists. It has only getters and setters, with no checks.
 */
package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.util.List;
import android.support.annotation.Keep;


/**
 * Unset ints read 0 and unset lists read null. The list getters return the stored list itself, so
 * a caller's edits change this object.
 */
@Keep
public class ACOptionInfo {
    private int option;
    private int rightOption;
    private int operatorId;

    //所有选项及选择某项的用户信息
    private List<ACOptionItem> options;
    private List<UserInfoItem> users;

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getRightOption() {
        return rightOption;
    }

    public void setRightOption(int rightOption) {
        this.rightOption = rightOption;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public List<ACOptionItem> getOptions() {
        return options;
    }

    public void setOptions(List<ACOptionItem> options) {
        this.options = options;
    }

    public List<UserInfoItem> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfoItem> users) {
        this.users = users;
    }
}
