package com.quavivik.ralnotor.emoticon.database.model

/**
 * The JSON an emoticon's access column holds (EmoticonDbConverter): its code, hint, image url,
 * group and sizes.
 */
class EmoticonDBJson(var code: String?, var hint: String?, var url: String?, var groupId: String?) {
    var originalWidth: Int = 0
    var originalHeight: Int = 0
    var logicWidth: Int = 0
    var logicHeight: Int = 0
}
