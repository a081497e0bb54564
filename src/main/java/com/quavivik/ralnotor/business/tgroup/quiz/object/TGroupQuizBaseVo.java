package com.quavivik.ralnotor.business.tgroup.quiz.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;

import app.proto.KeepClass;

/**
 * Wrapper carrying only the quiz user list; getUsers returns null until setUsers is called.
 */
@KeepClass
public class TGroupQuizBaseVo {
    private List<TGroupUserVo> users;

    public List<TGroupUserVo> getUsers() {
        return users;
    }

    public void setUsers(List<TGroupUserVo> users) {
        this.users = users;
    }
}
