package app.proto;

/**
 * Outcome of an app permission request.
 */
public interface PermissionListener {
    void permissionGranted();

    void permissionDenied();
}
