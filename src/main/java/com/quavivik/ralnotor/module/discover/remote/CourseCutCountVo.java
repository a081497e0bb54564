package com.quavivik.ralnotor.module.discover.remote;

import java.io.Serializable;

/**
 * Answer of the cut-price count of the study record (ContentGiftApi.getCutPriceCount): how many
 * browsed courses are now cheaper; the discover home shows it when above zero.
 */
public class CourseCutCountVo implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }
}
