package app.proto;

import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.Arrays;

/**
 * Called with each finished permission request; logs which permissions were asked.
 */
public class PermissionResultHook {
    public static void handle(PermissionItem item) {
        Logger4.d("CheckPermission", "request finished: " + Arrays.toString(item.permissions));
    }
}
