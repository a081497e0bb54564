/*
 * Gson model for a JSON reply carrying an integer status, a message, and a data object holding one
 * url, each under the JSON key of the same name.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class ApiResponse4 {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ResponseData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one outside Gson needs an enclosing instance, as in
     * response.new ResponseData().
     */
    public class ResponseData {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
