package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Who is looking at or ordering the product on sale in the live room, for the room's tip line.
 */
public class SalesUserInfo implements Serializable {

    /**
     * 1: viewing the product, 2: ordering it.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("username")
    private String username;

    /**
     * How many users do the same; above 1 the tip names one and counts the rest.
     */
    @SerializedName("num")
    private int num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
