/*
 * ApiResponse whose data payload Gson deserializes as an ImageSize2.
 */
package app.proto;

public class ImageSizeResponse extends ApiResponse<ImageSize2> {
}
