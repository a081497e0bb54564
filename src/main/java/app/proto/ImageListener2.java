package app.proto;

import com.bumptech.glide.request.RequestListener;

/**
 * Told by Glide whether a courseware picture loaded or failed (see ImageUtils.loadUrlWithSize).
 */
public interface ImageListener2 extends RequestListener<Object> {
}
