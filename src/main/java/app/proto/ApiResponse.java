/*
 * Generic envelope that Gson fills from JSON: a typed "data" payload plus "user_id" and
 * "client_key" fields. Subclasses such as ImageSizeResponse fix the payload type by binding T.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("data")
    private T data;
    @SerializedName("client_key")
    private String clientKey;
    @SerializedName("user_id")
    private int userId;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
