package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

/**
 * Extended widget user record with display name, names, avatar, and mic and hand-up flags. Every
 * field has a setter, but only id has a getter in this class.
 */
public class WidgetUserInfoExt implements Serializable {
    private String displayName;
    private int id;
    private String nickName;
    private String name;
    private boolean onMic;
    private boolean handUp;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    /**
     * onMic and handUp are separate flags that both start false. Nothing here keeps them exclusive
     * or ties one to the other.
     */
    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }
}
