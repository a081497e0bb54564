// Stand-in for WordPress Aztec's org.wordpress.aztec.glideloader.GlideVideoThumbnailLoader: loads a video's first frame
// through Glide as an Html.ImageGetter (see GlideImageLoader).
package org.wordpress.aztec.glideloader;

import android.content.Context;

public class GlideVideoThumbnailLoader extends GlideImageLoader {
    public GlideVideoThumbnailLoader(Context context) {
        super(context, true);
    }
}
