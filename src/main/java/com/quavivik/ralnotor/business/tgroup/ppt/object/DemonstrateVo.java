/*
 * Pairs a ppt type code with the PptVo it describes. The type values are defined outside this
 * class, and both fields are empty until set.
 */
package com.quavivik.ralnotor.business.tgroup.ppt.object;

import android.support.annotation.Keep;


@Keep
public class DemonstrateVo {

    private int pptType;
    private PptVo pptVo;

    public int getPptType() {
        return pptType;
    }

    public void setPptType(int pptType) {
        this.pptType = pptType;
    }

    public PptVo getPptVo() {
        return pptVo;
    }

    public void setPptVo(PptVo pptVo) {
        this.pptVo = pptVo;
    }
}
