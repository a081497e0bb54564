/*
 * Holds a group id, defaulting to 0, and an optional price string.
 */
package com.quavivik.ralnotor.browser.vo

import com.quavivik.js.BaseJSModelData

class BrowseGroupRecord: BaseJSModelData {
    var groupId:Long= 0

    var price:String?=""
}
