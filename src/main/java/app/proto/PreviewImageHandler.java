/*
 * Opens the zoomable image viewer over the URLs sent from JS, starting at the one equal to the
 * current URL, then replies success.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.imageselector.zoom.ZoomImage;
import com.quavivik.imageselector.zoom.ZoomImageActivity;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.FilePreviewImageData;

import java.util.ArrayList;

public class PreviewImageHandler implements JSActionHandler
{
    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        FilePreviewImageData previewImageData = (FilePreviewImageData) data;
        ArrayList<ZoomImage> zoomImages = new ArrayList<>();
        String currentUrl = previewImageData.getCurrentUrl();
        ArrayList<String> urls = previewImageData.getUrls();
        // The start index stays 0 when nothing matches. With several matches the last one wins:
        // urls [a, b, a] with current a start at 2. TextUtils.equals also counts two nulls as a
        // match.
        int index = 0;
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtils.equals(url, currentUrl)) {
                index = i;
            }
            ZoomImage zoomImage = new ZoomImage();
            zoomImage.setUrl(url);
            zoomImages.add(zoomImage);
        }

        ZoomImageActivity.startAtPosition(context, zoomImages, index);
        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
