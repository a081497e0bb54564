/*
 * Declares a BaseJSModelData subtype that adds no fields or behavior.
 */
package com.quavivik.ralnotor.browser.vo

import com.quavivik.js.BaseJSModelData

class GoToWeikeListVo: BaseJSModelData
