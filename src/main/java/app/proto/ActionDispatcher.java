package app.proto;

/**
 * Redeclares the permission result callback for action handlers.
 */
public interface ActionDispatcher extends PermissionHelper.PermissionResultListener {
	@Override
	public void onPermissionsResult(int requestCode, int[] grantResults, Object subject);
}
