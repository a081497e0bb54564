/*
 * Widget user record built through setters. Only the id can be read back, because name, nickName
 * and avater have setters but no getters here.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

public class WidgetUserInfo implements Serializable {
    private int id;
    private String name;
    private String nickName;
    private String avater;

    public int getId() {
        return id;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
