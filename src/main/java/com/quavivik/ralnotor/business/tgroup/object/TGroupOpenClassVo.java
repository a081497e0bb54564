/*
 * Bundles what is needed to open or reopen a class: the user list and the class info record. Both
 * are stored and returned as the same references the caller passes in.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


/**
 * 开课/重新开课用的实体类
 */
@Keep
public class TGroupOpenClassVo {
    private List<TGroupUserVo> tGroupUserVoList;
    private TGroupClassInfoVo tGroupClassInfoVo;

    public TGroupClassInfoVo gettGroupClassInfoVo() {
        return tGroupClassInfoVo;
    }

    public void settGroupClassInfoVo(TGroupClassInfoVo tGroupClassInfoVo) {
        this.tGroupClassInfoVo = tGroupClassInfoVo;
    }

    public List<TGroupUserVo> gettGroupUserVoList() {
        return tGroupUserVoList;
    }

    public void settGroupUserVoList(List<TGroupUserVo> tGroupUserVoList) {
        this.tGroupUserVoList = tGroupUserVoList;
    }
}
