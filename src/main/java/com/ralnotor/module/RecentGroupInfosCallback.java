/*
 * Delivers an error code and the recent group list from getRecentGuestGroups.
 */
package com.ralnotor.module;

import com.ralnotor.module.user.RecentGroupInfo;

import java.util.ArrayList;

public abstract class RecentGroupInfosCallback {
    public abstract void invoke(int errorCode, ArrayList<RecentGroupInfo> groups);
}
