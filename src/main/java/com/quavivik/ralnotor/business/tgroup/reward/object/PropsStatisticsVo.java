/*
 * Pairs a prop count with a prop logo string; neither field is checked, and the count reads 0
 * until set.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import android.support.annotation.Keep;


@Keep
public class PropsStatisticsVo {
    // 礼物数量
    private int propCnt;

    // 礼物图标
    private String propLogo;

    public int getPropCnt() {
        return propCnt;
    }

    public void setPropCnt(int propCnt) {
        this.propCnt = propCnt;
    }

    public String getPropLogo() {
        return propLogo;
    }

    public void setPropLogo(String propLogo) {
        this.propLogo = propLogo;
    }
}
