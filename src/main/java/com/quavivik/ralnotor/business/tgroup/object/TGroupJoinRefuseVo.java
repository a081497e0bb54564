package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupJoinRefuseVo implements Serializable {
    private String groupBlackInfo;

    public String getGroupBlackInfo() {
        return groupBlackInfo;
    }
}
