/*
 * Holds string keys with a qr prefix as static fields visible from Java.
 */
package app.proto

class QrConstants {
    companion object {
        @JvmField
        val typeKey = "qr_type"

        @JvmField
        val actionSuccessKey = "qr_action_success"

        @JvmField
        val actionCancelKey = "qr_action_cancel"

        @JvmField
        val parResultKey = "qr_par_result"
    }
}
