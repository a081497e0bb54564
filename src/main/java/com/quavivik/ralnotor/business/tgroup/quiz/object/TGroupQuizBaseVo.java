/*
 * Holds one list of group users; getUsers returns the stored list itself, or null until setUsers
 * is called.
 */
package com.quavivik.ralnotor.business.tgroup.quiz.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupQuizBaseVo {
    private List<TGroupUserVo> users;

    public List<TGroupUserVo> getUsers() {
        return users;
    }

    public void setUsers(List<TGroupUserVo> users) {
        this.users = users;
    }
}
