package com.quavivik.ralnotor.business.tgroup.object;

import java.util.List;

import app.proto.KeepClass;

/**
 * Has no no-arg constructor; Gson then builds it without running a constructor, so users stays
 * null when absent.
 */
@KeepClass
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
