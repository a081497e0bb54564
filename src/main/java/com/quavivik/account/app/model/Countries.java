package com.quavivik.account.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The country list as the JSON carries it, under "data".
 */
public class Countries implements Serializable {

    @SerializedName("data")
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }
}
