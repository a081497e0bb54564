/*
 * Wraps one list of props; the field is package-private, so same-package code can reach it without
 * the getter.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class PropsDataVo {
    List<PropsVo> propsList;

    public List<PropsVo> getPropsList() {
        return propsList;
    }

    public void setPropsList(List<PropsVo> propsList) {
        this.propsList = propsList;
    }
}
