/*
 * Declares the state and error callbacks and two error codes; ERROR_JNI_CALL is ERROR_DEFAULT plus
 * one, which is 0x1002.
 */
package com.quavivik.ralnotor.audiocomponent.core.listener

interface AudioStateListener {

    companion object {
        val ERROR_DEFAULT = 0x1001
        val ERROR_JNI_CALL = ERROR_DEFAULT + 0x1
    }

    fun onState(state: Int)

    fun onError(code: Int, message: String?)
}
