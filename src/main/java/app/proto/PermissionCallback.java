/*
 * Reports whether a requested set of permissions was granted or denied.
 */
package app.proto;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
