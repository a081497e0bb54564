/*
 * Stateless singleton callback for whiteboard authorize notifications, whose handler body is
 * empty, so a delivered notification changes no state.
 */
package com.quavivik.ralnotor.module.live

import com.quavivik.ralnotor.business.logic.`object`.TGroupWBAuthorizeNotify

import app.proto.NotifyCallback

internal object FlowNotifyImplClosure7: NotifyCallback<TGroupWBAuthorizeNotify> {
      override fun onNotify(notify: TGroupWBAuthorizeNotify?)  {
        // Whiteboard authorize notifications are ignored here.
    }
}
