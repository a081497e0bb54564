package com.quavivik.ralnotor.business.tgroup.reward.object;

import java.util.List;

import app.proto.KeepClass;

/**
 * Holder for a props list; the field is package-visible, so same-package code can bypass the
 * setters.
 */
@KeepClass
public class PropsDataVo {
    List<PropsVo> propsList;

    public List<PropsVo> getPropsList() {
        return propsList;
    }

    public void setPropsList(List<PropsVo> propsList) {
        this.propsList = propsList;
    }
}
