/*
 * Wraps a single boolean result, false until filled, with only a getter.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;

public class ProgramSeriesExistVo implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
