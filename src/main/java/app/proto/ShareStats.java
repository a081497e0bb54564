/*
 * Turns share events into JSON tracking reports sent through BiTracker's trackErrorReport under
 * the SDK_PACKAGE name. reportShare nests the media details inside "data", and "data" sits beside
 * "channel" in one param object. reportEvent forwards a message it is given unchanged. Both
 * methods drop an event whose code is null or empty.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.ShareModel;

public class ShareStats {
    public static final String EVENT_10000 = "10000";
    public static final String EVENT_10001 = "10001";
    public static final String EVENT_10002 = "10002";
    public static final String EVENT_10004 = "10004";
    public static final String EVENT_10003 = "10003";
    public static final String SDK_PACKAGE = "com.quavivik.sharesdk";

    public static void reportShare(String event, ShareModel shareModel, ShareChannel channel) {
        if (TextUtils.isEmpty(event)) return;

        JsonObject jsonMedia = new JsonObject();
        if (shareModel != null && shareModel.shareMedia != null) {
            // Only AudioShareMedia is labelled "audio"; any other media type is reported as
            // "video".
            jsonMedia.addProperty("type", shareModel.shareMedia instanceof AudioShareMedia ? "audio" : "video");
            jsonMedia.addProperty("url", shareModel.shareMedia.url);
            jsonMedia.addProperty("duration", shareModel.shareMedia.duration);
        }

        JsonObject jsonData = new JsonObject();
        // With a null model, data stays an empty object, so a null model and a null channel give
        // {"channel":null,"data":{}}.
        if (shareModel != null) {
            jsonData.addProperty("title", shareModel.shareTitle);
            jsonData.addProperty("des", shareModel.description);
            jsonData.addProperty("action_url", shareModel.link);
            jsonData.addProperty("image", shareModel.imageUrl);
            // Media is attached even when it is empty because shareMedia was null.
            jsonData.add("media", jsonMedia);
        }

        JsonObject param = new JsonObject();
        // A null channel is written as a null value rather than leaving the key out.
        param.addProperty("channel", channel == null ? null : channel.name());
        param.add("data", jsonData);


        BiTracker.getInstance().trackErrorReport(null, SDK_PACKAGE, event, param.toString());

    }

    public static void reportEvent(String event, String msg) {
        if (TextUtils.isEmpty(event)) return;
        BiTracker.getInstance().trackErrorReport(null, SDK_PACKAGE, event, msg);
    }


}
