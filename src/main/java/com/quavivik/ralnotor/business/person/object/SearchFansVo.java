package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;
import java.util.List;

public class SearchFansVo implements Serializable {
    private int totalCount;
    private java.util.List<Object> userInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public java.util.List<Object> getUserInfoList() {
        return userInfoList;
    }
}
