/*
 * Mutable holder for one image load, filled by chained setters and read by
 * ImageLoader5.loadImageRequest. Only options starts non-null, set from
 * ImageTransforms.defaultOptions() when the object is created.
 */
package app.proto;

import com.bumptech.glide.request.RequestOptions;

public class ImageRequest {

    private String url;
    private ImageOptions options = ImageTransforms.defaultOptions();
    /**
     * Holds an ImageListener2, which loadImageRequest attaches as the Glide request listener.
     */
    private ImageListener2 transformation;
    private RequestOptions requestOptions;

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest setOptions(ImageOptions options) {
        // Passing null here removes the transition that loadImageRequest would otherwise apply.
        this.options = options;
        return this;
    }

    public ImageRequest setTransformation(ImageListener2 transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageRequest setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ImageOptions getOptions() {
        return options;
    }

    public ImageListener2 getTransformation() {
        return transformation;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }
}
