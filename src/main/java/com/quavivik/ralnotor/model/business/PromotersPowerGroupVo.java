/*
 * Holds view state for one group of promoter entries: whether the group is expanded, whether it is
 * checked, and the PromoterInfoVo entries it contains.
 */
package com.quavivik.ralnotor.model.business;

import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class PromotersPowerGroupVo {

    private boolean isExpanded;
    private boolean isChecked;
    /**
     * Starts as an empty list, so a new group can be read without a null check unless the setter
     * stores null.
     */
    private List<PromoterInfoVo> promoterInfoVoList = new ArrayList<>();

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public List<PromoterInfoVo> getPromoterInfoVoList() {
        return promoterInfoVoList;
    }

    public void setPromoterInfoVoList(List<PromoterInfoVo> promoterInfoVoList) {
        this.promoterInfoVoList = promoterInfoVoList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
