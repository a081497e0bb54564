/*
 * Read-only result of a fan search: a total count plus the item list. No member of the class
 * assigns either field.
 */
package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;
import java.util.List;

public class SearchFansVo implements Serializable {
    private int totalCount;
    private java.util.List<SearchFansItemVo> userInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public java.util.List<SearchFansItemVo> getUserInfoList() {
        return userInfoList;
    }
}
