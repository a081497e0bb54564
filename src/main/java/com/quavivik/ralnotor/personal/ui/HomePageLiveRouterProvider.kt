/*
 * Supplier function that looks up the GroupScreenNavigator service from ServiceLocator2 every time
 * it is invoked.
 */
package com.quavivik.ralnotor.personal.ui

import app.proto.GroupScreenNavigator
import app.proto.ServiceLocator2

object HomePageLiveRouterProvider : () -> GroupScreenNavigator {
    override fun invoke(): GroupScreenNavigator {
        return ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
    }

}
