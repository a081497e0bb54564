/*
 * Opens a content item when a page sends this bridge action, logs an analytics event with the item
 * id and the page address, and replies to the page. getCurrentPageUrl finds that address, either
 * from the hosting activity or from a web-view fragment inside it.
 */
package app.proto;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.quavivik.ralnotor.browser.vo.EnterProgramVo;
import com.quavivik.js.BaseJSModelData;

import java.util.List;

public class EnterProgramProcessor implements JSActionHandler {
    /**
     * Data that is not an EnterProgramVo gets no reply at all. If ChatService is missing, nothing
     * opens and no event is logged, yet the page still receives code 0 with "success".
     */
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String callId, JSCallback callback) {
        if (data instanceof EnterProgramVo) {
            EnterProgramVo vo = (EnterProgramVo) data;
            ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
            if (service != null) {
                service.openContent(context, vo.getVideoId());
                BiEventBuilder.getInstance().begin(context, "undefined_contentId_verify_EnterProgramProcessor").addParam("contentId", vo.getVideoId()).addParam("url", getCurrentPageUrl(context)).commit();
            }
            JSBridge.callJSMethod(callback, callId, JSResponseBuilder.create().code(0).message("success").build());
        }
    }

    private String getCurrentPageUrl(Context ctx) {
        String url = "";
        try {
            if (ctx instanceof JSWebViewActivity) {
                url = ((JSWebViewActivity) ctx).getCurrentUrl();
            } else {
                // A context that is not a FragmentActivity makes this cast throw, and the catch
                // below leaves url at its initial empty value.
                FragmentActivity activity = (FragmentActivity) ctx;
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                String fragmentUrl = "";
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof X5JSWebViewFragment) {
                        // If several such fragments are attached, the last one in the list wins.
                        fragmentUrl = ((X5JSWebViewFragment) fragment).getWebView().getOriginalUrl();
                    }
                }
                url = fragmentUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
