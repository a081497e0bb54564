package com.quavivik.ralnotor.personal.ui

import app.proto.ContentService
import app.proto.ServiceLocator2

/**
 * Each invoke asks ServiceLocator2 again; nothing is cached in this object.
 */
object HomePageActivityLiveRouterClosure2 : () -> ContentService {
    override fun invoke(): ContentService {
        return ServiceLocator2.getInstance().getService(ContentService::class.java)
    }

}
