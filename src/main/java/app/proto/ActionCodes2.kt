/*
 * Holds three integer codes, 0, 1 and 2, as compile-time constants that callers can read directly.
 */
package app.proto

class ActionCodes2 {
    companion object {
        const val CODE_SECOND = 2
        const val CODE_DEFAULT = 0
        const val CODE_FIRST = 1
    }
}
