/*
 * Message-only exception for failed database JSON value conversions.
 */
package com.quavivik.ralnotor.emoticon.database.utils

class DBJsonValueConvertException(message: String?) : Exception(message)
