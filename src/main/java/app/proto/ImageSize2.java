/*
 * Gson model of an image's height and width. It extends the raw ApiResponse, so it also carries
 * the data, client_key and user_id fields.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class ImageSize2 extends ApiResponse {
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
