/*
 * Copies an Emoticon's fields to and from a JSON column string through Gson and the EmoticonDBJson
 * shape, and turns any failure into DBJsonValueConvertException. The other helpers choose which
 * Emoticon field holds the stored or icon value based on its type. CODE and URL types are handled;
 * any other type reads as an empty string and is left unchanged on writes.
 */
package app.proto

import com.google.gson.GsonBuilder
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType
import com.quavivik.ralnotor.emoticon.database.model.EmoticonDBJson
import com.quavivik.ralnotor.emoticon.database.utils.DBJsonValueConvertException

class EmoticonDbConverter {

    companion object JsonCodec {

        @Throws(DBJsonValueConvertException::class)
        fun fillFromJson(columnValue: String?, emoticon: Emoticon) {

            try {
                val data = GsonBuilder().create().fromJson(columnValue, EmoticonDBJson::class.java)
                emoticon.code = data.code
                emoticon.hint = data.hint
                // The JSON url field becomes iconUri.
                emoticon.iconUri = data.url
                emoticon.groupId = data.groupId
                emoticon.originalWidth = data.originalWidth
                emoticon.originalHeight = data.originalHeight
                emoticon.logicWidth = data.logicWidth
                emoticon.logicHeight = data.logicHeight

            } catch (exception: Exception) {
                throw DBJsonValueConvertException(exception.localizedMessage)
            }
        }

        @Throws(DBJsonValueConvertException::class)
        fun toJson3(emoticon: Emoticon): String? {
            try {
                // The constructor takes only these four values, so the four size fields are set
                // afterwards.
                val data = EmoticonDBJson(emoticon.code, emoticon.hint, emoticon.iconUri, emoticon.groupId)
                data.originalWidth = emoticon.originalWidth
                data.originalHeight = emoticon.originalHeight
                data.logicWidth = emoticon.logicWidth
                data.logicHeight = emoticon.logicHeight
                return GsonBuilder().create().toJson(data)
            } catch (exception: Exception) {
                throw DBJsonValueConvertException(exception.localizedMessage)
            }
        }

        fun getStoredValue(emoticon: Emoticon): String {

            // CODE emoticons store their code and URL emoticons store their iconUri, so one column
            // carries either kind.
            if (emoticon.type == EmoticonType.CODE) {
                return emoticon.code
            } else if (emoticon.type == EmoticonType.URL) {
                return emoticon.iconUri
            } else {
                return ""
            }

        }

        /**
         * Both handled types keep their icon in iconUri, so CODE and URL give the same result
         * here.
         */
        fun getIconValue(emoticon: Emoticon): String {
            if (emoticon.type == EmoticonType.CODE) {
                return emoticon.iconUri
            } else if (emoticon.type == EmoticonType.URL) {
                return emoticon.iconUri
            } else {
                return ""
            }
        }

        /**
         * A type matches at most one branch, so at most one field changes.
         */
        fun setStoredValue(emoticon: Emoticon, storeValue: String) {
            if (emoticon.type == EmoticonType.CODE) {
                emoticon.code = storeValue
            }
            if (emoticon.type == EmoticonType.URL) {
                emoticon.iconUri = storeValue
            }
        }

        fun setIconValue(emoticon: Emoticon, storeValue: String) {
            if (emoticon.type == EmoticonType.CODE) {
                emoticon.iconUri = storeValue
            }
            if (emoticon.type == EmoticonType.URL) {
                emoticon.iconUri = storeValue
            }
        }
    }
}
