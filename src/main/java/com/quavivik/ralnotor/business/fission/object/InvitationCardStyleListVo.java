/*
 * Wraps a list of InvitationCardStyleVo entries; with no @SerializedName, Gson's default naming
 * binds the field to the key "items", and a missing key leaves it null.
 */
package com.quavivik.ralnotor.business.fission.object;

import com.quavivik.ralnotor.model.business.InvitationCardStyleVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class InvitationCardStyleListVo {
    private List<InvitationCardStyleVo> items;

    public List<InvitationCardStyleVo> getItems() {
        return items;
    }

    public void setItems(List<InvitationCardStyleVo> items) {
        this.items = items;
    }
}
