/*
 * Response whose data field, mapped to the data key by Gson's default naming, holds one BaseItems
 * page of T.
 */
package com.quavivik.ralnotor.http.model;

import java.io.Serializable;

public class BaseResponseItemListData<T extends Serializable> extends BaseResponseData {

    private BaseItems<T> data;

    public BaseItems<T> getData() {
        return data;
    }

    public void setData(BaseItems<T> data) {
        this.data = data;
    }
}
