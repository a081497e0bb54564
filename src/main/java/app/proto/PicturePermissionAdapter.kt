/*
 * Forwards permission grant and denial to the wrapped PermissionListener, logging each outcome
 * under the requestPicturePermission tag first.
 */
package app.proto

internal class PicturePermissionAdapter(
    private val callback: PermissionListener
) : PermissionCallback2 {

    override fun permissionGranted() {
        Logger4.d("requestPicturePermission", "permissionGranted")
        callback.permissionGranted()
    }

    override fun permissionDenied() {
        Logger4.d("requestPicturePermission", "permissionDenied")
        callback.permissionDenied()
    }
}
