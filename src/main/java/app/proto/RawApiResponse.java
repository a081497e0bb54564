/*
 * Untyped twin of ApiResponse with the same user_id, client_key and data keys. Here data is an
 * Object, so Gson fills it with generic maps, lists, strings, numbers or booleans rather than a
 * model class.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class RawApiResponse {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("client_key")
    private String clientKey;

    @SerializedName("data")
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
