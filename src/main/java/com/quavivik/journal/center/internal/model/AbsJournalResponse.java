/*
 * Adds a generic payload, which Gson fills from the JSON field "data", on top of
 * BaseJournalResponse.
 */
package com.quavivik.journal.center.internal.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON response with a data payload
 */
public abstract class AbsJournalResponse<DATA> extends BaseJournalResponse {

    @SerializedName("data")
    public DATA data;

    public DATA getData() {
        return data;
    }

}
