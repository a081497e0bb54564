/*
 * Describes one user in a fans search result by long id, avatar, nick name and user name, plus a
 * groupMember flag; every field is read-only.
 */
package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;

public class SearchFansItemVo implements Serializable {
    private long userId;
    private String avatar;
    private String nickName;
    private String userName;
    /**
     * False until filled, since a boolean field defaults to false.
     */
    private boolean groupMember;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroupMember() {
        return groupMember;
    }
}
