/*
 * Pairs a list of GroupProgramItemVo with an int total; both are read-only, with data null and
 * total 0 until filled.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;
import java.util.List;

public class GroupProgramVo implements Serializable {
    private java.util.List<GroupProgramItemVo> data;
    private int total;

    public java.util.List<GroupProgramItemVo> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
