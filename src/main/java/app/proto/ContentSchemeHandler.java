/*
 * Registers one scheme path, coursedetail, whose processor reads the id query parameter and hands
 * it to the ChatService found in ServiceLocator2 to open the content.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.content.R;

import java.util.Arrays;
import java.util.List;

/**
 * The content module's scheme route (registered by ContentInitTask): coursedetail?id= opens the
 * content (the replay the "new lookback" push tells about) through the content navigator.
 */
public class ContentSchemeHandler extends SchemeHandler {

    @Override
    public List<HandlerEntry> getEntries() {
        // The list holds only this entry, so no other path is handled here.
        return Arrays.asList(new HandlerEntry("coursedetail", new SchemeProcessor() {
            @Override
            public boolean process(Context context, Uri data, boolean fromBrowser) {
                String contentId = UriUtils.getQueryParam(data, SchemeConstants.KEY_ID);
                // Without an id, the user sees a short toast, and false reports the link as not
                // handled.
                if (TextUtils.isEmpty(contentId)) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                    return false;
                }
                ChatService navigator = ServiceLocator2.getInstance().getService(ChatService.class);
                // When no such service is registered, nothing opens, yet true still marks the link
                // as handled.
                if (navigator != null) {
                    navigator.openContent(context, contentId);
                }
                return true;
            }
        }));
    }
}
