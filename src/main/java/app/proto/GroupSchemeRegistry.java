/*
 * Registers two URI scheme handlers, group_edit and group_intro. Each reads the groupId query
 * parameter; when it is missing or not an int, the handler shows a short toast and returns false,
 * and otherwise it opens the group's edit or intro screen. Both screens are opened through a
 * GroupInviteNavigator fetched from ServiceLocator2, and only when the context is an Activity.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.group.R;

import java.util.Arrays;
import java.util.List;

public class GroupSchemeRegistry extends SchemeHandler {
	@Override
	public List<HandlerEntry> getEntries() {
		return Arrays.asList(
				new HandlerEntry("group_edit", new SchemeProcessor() {
					@Override
					public boolean process(Context context, Uri uri, boolean isExternal) {
						String groupId = UriUtils.getQueryParam(uri, "groupId");
						
						// isIntId uses Integer.parseInt, so "-3" passes, while "12a" or
						// "3000000000" (beyond int range) is rejected. true is returned once the
						// id passes, whether or not a screen then opens.
						if (TextUtils.isEmpty(groupId) || !isIntId(groupId)) {
							ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
							return false;
						}
                        openGroupEdit(context, groupId);
						return true;
					}
				}),
				new HandlerEntry("group_intro", new SchemeProcessor() {
					@Override
					public boolean process(Context context, Uri uri, boolean isExternal) {
						String groupId = UriUtils.getQueryParam(uri, "groupId");
						
						if (TextUtils.isEmpty(groupId) || !isIntId(groupId)) {
							ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
							return false;
						}
						openGroupIntro(context, groupId);
						return true;
					}
				})
		);
	}

    /**
     * This does nothing unless the navigator is registered and the context is an Activity. A
     * non-numeric groupId is rejected in process before this is called.
     */
    private void openGroupIntro(Context ctx, String groupId) {
        GroupInviteNavigator groupInfoNavigator = ServiceLocator2.getInstance().get(GroupInviteNavigator.class);
        if(groupInfoNavigator != null && ctx instanceof Activity) {
            try {
                groupInfoNavigator.openGroupIntro(ctx, Integer.parseInt(groupId));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the create/edit screen for an existing group id; the instanceof check guarantees the
     * cast of the context to Activity holds.
     */
    private void openGroupEdit(Context ctx, String groupId) {
        GroupInviteNavigator groupInfoNavigator = ServiceLocator2.getInstance().get(GroupInviteNavigator.class);
        if (groupInfoNavigator != null && ctx instanceof Activity) {
            try {
                int editGroupId = Integer.parseInt(groupId);
                groupInfoNavigator.openCreateEditGroup((Activity) ctx, editGroupId, 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True exactly when the string parses as a Java int.
     */
    private static boolean isIntId(String groupId) {
        try {
            Integer.parseInt(groupId);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
