/*
 * Search result for a public account: an id, a name, an intro and an avatar URL, with no setters,
 * so the values keep Java defaults unless they are filled another way.
 */
package com.quavivik.ralnotor.model.search;

import java.io.Serializable;

public class PublicAccountVo implements Serializable {
    private String avatar;
    private String name;
    private String intro;
    private long accountId;

    public long getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }
}
