/*
 * Holds one page of promoter items as Gson reads it from JSON under fixed SerializedName keys.
 * nextPage says whether another page exists, and timeline carries a long value that arrives with
 * the page.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class PromotersListVo implements java.io.Serializable {

    @SerializedName("items")
    private List<PromotersItemVo> items;

    @SerializedName("nextPage")
    private boolean nextPage;

    @SerializedName("timeline")
    private long timeline;

    /**
     * Returns null, not an empty list, when the JSON had no items key, because Gson leaves an
     * absent field at its default.
     */
    public List<PromotersItemVo> getItems() {
        return items;
    }

    public void setItems(List<PromotersItemVo> items) {
        this.items = items;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }
}
