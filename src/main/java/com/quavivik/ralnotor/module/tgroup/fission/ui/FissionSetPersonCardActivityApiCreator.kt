/*
 * Function object that builds a PopupActivityApi service from ApiFactory's defaults each time it
 * is invoked.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import app.proto.ApiFactory
import app.proto.PopupActivityApi

internal object FissionSetPersonCardActivityApiCreator : () -> PopupActivityApi {
    override fun invoke(): PopupActivityApi =
            ApiFactory.createServiceWithDefaults(PopupActivityApi::class.java)
}
