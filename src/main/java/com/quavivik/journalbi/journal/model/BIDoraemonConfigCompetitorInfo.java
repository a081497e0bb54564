/*
 * Holds a list of package names that Gson maps to the JSON key "p". The list starts empty when
 * built with new, but the setter can replace it with any list, including null.
 */
package com.quavivik.journalbi.journal.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BIDoraemonConfigCompetitorInfo {
    @SerializedName("p")
    private List<String> mPackageNames = new ArrayList<>();

    public List<String> getPackageNames() {
        return mPackageNames;
    }

    public void setPackageNames(List<String> packageNames) {
        mPackageNames = packageNames;
    }
}
