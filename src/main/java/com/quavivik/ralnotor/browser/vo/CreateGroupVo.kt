/*
 * Declares a BaseJSModelData subtype with no fields of its own.
 */
package com.quavivik.ralnotor.browser.vo

import com.quavivik.js.BaseJSModelData

class
CreateGroupVo:BaseJSModelData
