package com.quavivik.ralnotor.business.tgroup.object;

import java.util.List;

import app.proto.KeepClass;

/**
 * Holds the invite items of a result notice; null until set.
 */
@KeepClass
public class TGroupInviteResultNtfVo {
    List<TGroupInviteItemVo> inviteItemVos;

    public List<TGroupInviteItemVo> getInviteItemVos() {
        return inviteItemVos;
    }

    public void setInviteItemVos(List<TGroupInviteItemVo> inviteItemVos) {
        this.inviteItemVos = inviteItemVos;
    }
}
