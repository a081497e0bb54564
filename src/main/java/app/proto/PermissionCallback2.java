package app.proto;

/**
 * 权限请求回调接口
 */
public interface PermissionCallback2 {
    /**
     * 权限请求通过回调
     */
    void permissionGranted();

    /**
     * 权限请求不通过回调
     */
    void permissionDenied();

}
