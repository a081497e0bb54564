// Stand-in for Alibaba's feedback SDK H5NotifyBridge (relays H5 notifications to the feedback web page): keeps the source ids, relays nothing.
package com.alibaba.sdk.android.feedback.xblink.h5notify;

import java.util.HashSet;
import java.util.Set;

public class H5NotifyBridge {
    final Set<String> sourceIds = new HashSet<>();

    static void dispatch(H5NotifyBridge bridge, String sourceId, String fromId, String data) {
    }
}
