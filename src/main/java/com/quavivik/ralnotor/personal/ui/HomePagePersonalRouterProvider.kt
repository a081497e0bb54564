/*
 * Supplier function that fetches the BoxNavigator service from ServiceLocator2 on every call.
 */
package com.quavivik.ralnotor.personal.ui

import app.proto.BoxNavigator
import app.proto.ServiceLocator2

object HomePagePersonalRouterProvider: ()-> BoxNavigator {
    override fun invoke(): BoxNavigator {
       return ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
    }
}
