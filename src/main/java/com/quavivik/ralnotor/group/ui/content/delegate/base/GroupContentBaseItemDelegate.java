/*
 * Shared base for adapter delegates that render ProgramGroupBean items. It holds the Android
 * context and an optional shared RecycledViewPool for subclasses, and offers a group-identity
 * check built on GroupServiceImpl.INSTANCE.getSelfInfo.
 */
package com.quavivik.ralnotor.group.ui.content.delegate.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import app.proto.GroupServiceImpl;
import app.proto.ProgramGroupBean;

/**
 * 课程详情页面，内容历史基础delegate，具有一些基础的方法
 */
public abstract class GroupContentBaseItemDelegate extends AdapterDelegate<ProgramGroupBean> {

    /**
     * May be null when built with the one-argument constructor, so subclasses must allow for that.
     */
    protected RecyclerView.RecycledViewPool recycledViewPool;

    public Context context;

    public GroupContentBaseItemDelegate(Context context) {
        this(context, null);
    }

    public GroupContentBaseItemDelegate(Context context, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.recycledViewPool = recycledViewPool;
    }

    public Resources getResources() {
        return context.getResources();
    }

    /**
     * 获取当前用户在群中的身份，取不到时返回255
     */
    private int getUserIdentity(long userId) {
        // A missing self-info and a missing user both yield 255.
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(userId));
        UserInfo userInfo = groupSelfInfo != null ? groupSelfInfo.getUser() : null;
        return userInfo != null ? (int) userInfo.getIdentity() : 255;
    }

    /**
     * True only for identities 1 to 4, so the 255 fallback is never privileged.
     */
    protected boolean isPrivilegedUser(long userId) {
        int userIdentity = getUserIdentity(userId);
        return userIdentity == 2
                || userIdentity == 1
                || userIdentity == 3
                || userIdentity == 4;
    }

}
