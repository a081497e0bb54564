/*
 * Holds a list of FissionTemplateVo entries that Gson fills from the JSON key "items"; the list
 * stays null when that key is absent.
 */
package com.quavivik.ralnotor.business.fission.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.FissionTemplateVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class FissionTemplateListVo {

    @SerializedName("items")
    private List<FissionTemplateVo> items;

    public List<FissionTemplateVo> getItems() {
        return items;
    }

    public void setItems(List<FissionTemplateVo> items) {
        this.items = items;
    }
}
