package com.quavivik.ralnotor.model.business;

import com.quavivik.ralnotor.model.base.BaseVo;

import java.io.Serializable;

/**
 * The charge permission answer: the envelope's status and message, its data the permission.
 */
public class GroupChargePermissionVo extends BaseVo implements Serializable {
    private GroupChargePermissionDetailVo data;

    public GroupChargePermissionDetailVo getData() {
        return data;
    }
}
