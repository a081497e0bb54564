package com.quavivik.ralnotor.browser.vo

import com.quavivik.js.BaseJSModelData

/**
 * Carries one optional text value from the page, null when absent.
 */
class RewardDataVo:BaseJSModelData {
    var content:String?=null

}
