/*
 * Gives Gson the ChatMsgVo type for parsing chat record JSON.
 */
package app.proto

import com.google.gson.reflect.TypeToken
import com.quavivik.ralnotor.content.ui.content.vo.ChatMsgVo

class ChatMsgTypeToken : TypeToken<ChatMsgVo?>() {
}
