/*
 * Request body holding user id, client key and page index, written to JSON under the snake_case
 * names given by Gson's SerializedName. Callers set each field before serializing; nothing here
 * checks the values.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class PageRequest {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("client_key")
    private String clientKey;
    @SerializedName("page_index")
    private int pageIndex;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
