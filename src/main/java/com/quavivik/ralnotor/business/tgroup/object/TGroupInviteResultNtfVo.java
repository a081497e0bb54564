/*
 * Wraps a list of TGroupInviteItemVo in a package-private field; the setter keeps the caller's
 * list itself, so later changes to that list show through.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupInviteResultNtfVo {
    List<TGroupInviteItemVo> inviteItemVos;

    public List<TGroupInviteItemVo> getInviteItemVos() {
        return inviteItemVos;
    }

    public void setInviteItemVos(List<TGroupInviteItemVo> inviteItemVos) {
        this.inviteItemVos = inviteItemVos;
    }
}
