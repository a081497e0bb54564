/*
 * Serializable chat-message download state; defaults are false, -1 for version, and empty strings
 * elsewhere.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import java.io.Serializable

class ProgramChatMsgInfoVo: Serializable {
    var needReDownload = false
    var msgUrl = ""
    var version = -1
    var videoStartDate = ""
    var videoEndDate = ""
    var filePath = ""
}
