/*
 * Wraps a list of media users for a video list. The only constructor takes the list, so the class
 * has no no-argument constructor; it keeps the caller's list reference as given, and the setter
 * can replace it.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupVideoListVo {

    private List<TGroupMediaUserVo> users;

    public List<TGroupMediaUserVo> getUsers() {
        return users;
    }

    public void setUsers(List<TGroupMediaUserVo> users) {
        this.users = users;
    }

    public TGroupVideoListVo(List<TGroupMediaUserVo> users) {
        this.users = users;
    }
}
