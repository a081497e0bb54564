package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupJoinRefuseVo implements Serializable {
    private GroupBlackInfo groupBlackInfo;

    public GroupBlackInfo getGroupBlackInfo() {
        return groupBlackInfo;
    }

    /**
     * The blacklist entry that keeps the user out of the group.
     */
    public static class GroupBlackInfo implements Serializable {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
