package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

/**
 * One promoter in a level group of the promoter picker: who it is, its orders this month and
 * whether it is ticked.
 */
public class PromoterInfoVo implements Serializable {
    private int userId;
    private String userName;
    private String nickName;
    private int monthOrderCount;
    private boolean select;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getMonthOrderCount() {
        return monthOrderCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
