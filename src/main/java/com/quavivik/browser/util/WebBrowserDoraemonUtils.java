/*
 * Registers a listener with the Doraemon SDK that turns numeric resource state codes into readable
 * names, logs them, and forwards them as debug info when a debug sender is set. Calling
 * setOnDoraemonStateListener installs that listener, and the SDK then calls onStateChanged on each
 * state change. forceUpdateOnlineUrl takes no action.
 */
package com.quavivik.browser.util;

import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.js.model.HJLogType;

import app.proto.Logger;
import app.proto.DebugManager;
import app.proto.DebugInfo;

public class WebBrowserDoraemonUtils {
    public static void setOnDoraemonStateListener() {
        DoraemonSDK.getInstance().setOnDoraemonStateListener(new DoraemonSDK.OnDoraemonStateListener() {
            // Kept as a field of the anonymous listener, so an unknown code in the default branch
            // reuses the name from the previous state instead of clearing it; before any known
            // code arrives, it is an empty string.
            String stateMessage = "";

            @Override
            public void onStateChanged(HJKitResource resource, int state) {
                switch (state) {
                    case 1001:
                        stateMessage = "DOWNLOADING";
                        break;
                    case 1002:
                        stateMessage = "DOWNLOADED";
                        break;
                    case 1003:
                        stateMessage = "DOWNLOAD_FAILED";
                        break;
                    case 1004:
                        stateMessage = "UNZIPPED";
                        break;
                    case 1005:
                        stateMessage = "UNZIP_FAILED";
                        break;
                    case 1006:
                        stateMessage = "VERIFIED";
                        break;
                    case 1007:
                        stateMessage = "VERIFY_FAILED";
                        break;
                    case 1008:
                        stateMessage = "FORCE_UPDATE_NEEDED";
                        break;
                    default:
                        break;
                }

                Logger.i(stateMessage);
                // The message joins the resource's original name and the state name, e.g.
                // "<name>:DOWNLOADED" for code 1002; it is built even when no sender exists.
                DebugInfo debugInfo = new DebugInfo(resource.getOriginalName() + ":" + stateMessage, HJLogType.DEBUG, 1);
                // When DebugManager has no sender, nothing is sent and the state change is only
                // logged.
                if (DebugManager.getInstance().getDebugSender() != null) {
                    DebugManager.getInstance().getDebugSender().sendDebugInfo(debugInfo);
                }
            }

            @Override
            public void forceUpdateOnlineUrl(String offlineDesc) {

            }
        });
    }
}
