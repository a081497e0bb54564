/*
 * A group member entry that the constructor fills in one step with the id, account, nicknames,
 * display name, identity code and index tag. Only the avatar is set later, through its setter.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class GroupMemberIndexVo implements Serializable {
    /**
     * userAvatar is not a constructor argument, so it stays null until setUserAvatar is called.
     */
    private String userAvatar;
    private long userId;
    private String acc;
    private String nick;
    private String gnick;
    private String showName;
    private int identify;
    private String indexTag;

    /**
     * Stores each argument exactly as given, so nothing here derives indexTag from showName or
     * checks any of the values.
     */
    public GroupMemberIndexVo(long userId, String acc, String nick, String gnick, String showName, int identify,
                              String indexTag) {
        this.userId = userId;
        this.acc = acc;
        this.nick = nick;
        this.gnick = gnick;
        this.showName = showName;
        this.identify = identify;
        this.indexTag = indexTag;
    }

    public String getAcc() {
        return acc;
    }

    public String getGnick() {
        return gnick;
    }

    public int getIdentify() {
        return identify;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public String getNick() {
        return nick;
    }

    public String getShowName() {
        return showName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
