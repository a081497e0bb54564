/*
 * Maps one page of promoter entries from JSON through Gson, together with a limit, a start value
 * and a nextPage flag that describe the paging.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class PromotersPowerListVo implements java.io.Serializable {

    @SerializedName("limit")
    private int limit;

    /**
     * Filled from the JSON key items even though the Java name differs, so the field can be
     * renamed freely but the key must stay as it is.
     */
    @SerializedName("items")
    private List<PromoterInfoVo> promoterInfoVoList;

    public List<PromoterInfoVo> getPromoterInfoVoList() {
        return promoterInfoVoList;
    }

    public void setPromoterInfoVoList(List<PromoterInfoVo> promoterInfoVoList) {
        this.promoterInfoVoList = promoterInfoVoList;
    }

    @SerializedName("nextPage")
    private boolean nextPage;

    @SerializedName("start")
    private long start;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }
}
