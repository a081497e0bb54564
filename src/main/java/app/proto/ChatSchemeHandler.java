/*
 * Maps four scheme names to processors. Each one reads query parameters from the incoming Uri and
 * strips every "/" from them. A missing or unparseable value gets a short toast and a false
 * result; otherwise the processor opens a group chat. All four end in openRoom, which parses the
 * id as an int, checks the network, hands any extra parameters to
 * ChatStateService.setPendingParams and asks the GroupScreenNavigator from ServiceLocator2 to open
 * the group. The subscribe and plist entries also report an analytics event built from the course
 * and group ids.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.live.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatSchemeHandler extends SchemeHandler {

    @Override
    public List<HandlerEntry> getEntries() {
        return Arrays.asList(
        // 打开群聊
        new HandlerEntry(GroupSchemeConstants.SCHEME_GROUP_CHAT, new SchemeProcessor() {
            @Override
            public boolean process(Context context, Uri uri, boolean isEnd) {
                // Only the id parameter is required here; getQueryParams passes every other
                // parameter on as extras.
                String chatId = UriUtils.getQueryParam(uri, "id");
                if (TextUtils.isEmpty(chatId)) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Removes every slash anywhere in the value, so "1024/" becomes "1024" and
                // openRoom can parse it as a number.
                chatId = chatId.replace("/", "");
                return openRoom(context, chatId, getQueryParams(uri));
            }
        }),
        new HandlerEntry(GroupSchemeConstants.SCHEME_CALL_FOLLOWER, new SchemeProcessor() {
            @Override
            public boolean process(final Context context, Uri uri, final boolean isEnd) {
                String userIdJson = UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_USER_ID);
                String groupIdJson = UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_GROUP_ID);
                // Slashes are stripped only when both values are present; if either is missing,
                // the check below rejects the link anyway.
                if (!TextUtils.isEmpty(userIdJson) && !TextUtils.isEmpty(groupIdJson)) {
                    userIdJson = userIdJson.replace("/", "");
                    groupIdJson = groupIdJson.replace("/", "");
                }

                if (TextUtils.isEmpty(userIdJson) || TextUtils.isEmpty(groupIdJson)) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

                // userid must be present, but the room is opened from the group id alone and with
                // no extra parameters.
                return openRoomById(context, groupIdJson);
            }
        }),
        new HandlerEntry(GroupSchemeConstants.SCHEME_SUBSCRIBE_START, new SchemeProcessor() {
            @Override
            public boolean process(Context context, Uri uri, boolean isEnd) {
                String courseIdString =
                        UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_COURSE_ID);
                String groupIdJSON = UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_GROUP_ID);
                if (!TextUtils.isEmpty(courseIdString) && !TextUtils.isEmpty(groupIdJSON)) {
                    courseIdString = courseIdString.replace("/", "");
                    groupIdJSON = groupIdJSON.replace("/", "");
                }
                if (TextUtils.isEmpty(courseIdString) || TextUtils.isEmpty(groupIdJSON)) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Long.valueOf throws on non-numeric input, which is rejected here.
                long groupId;
                try {
                    groupId = Long.valueOf(groupIdJSON);
                } catch (NumberFormatException e) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                //打通点击push的统计
                trackPushClick(context, courseIdString, groupId);
                // The push click is reported before the room opens, so it is recorded even when
                // openRoom returns false. One such case is a groupid above the int range:
                // Long.valueOf accepted it, but Integer.valueOf in openRoom rejects it.
                return openRoomById(context, groupIdJSON);
            }
        }),
        new HandlerEntry(GroupSchemeConstants.SCHEME_PLIST_START, new SchemeProcessor() {
            @Override
            public boolean process(Context context, Uri uri, boolean isEnd) {
                String groupIDJSON = UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_GROUP_ID);
                String pListIDJSON = UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_PLIST_ID);
                String courseIdString =
                        UriUtils.getQueryParam(uri, GroupSchemeConstants.PARAM_COURSE_ID);
                if (!TextUtils.isEmpty(groupIDJSON) && !TextUtils.isEmpty(pListIDJSON) && !TextUtils.isEmpty(
                        courseIdString)) {
                    groupIDJSON = groupIDJSON.replace("/", "");
                    pListIDJSON = pListIDJSON.replace("/", "");
                    courseIdString = courseIdString.replace("/", "");
                }

                if (TextUtils.isEmpty(groupIDJSON) || TextUtils.isEmpty(pListIDJSON) || TextUtils.isEmpty(
                        courseIdString)) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Both ids start at 0, so a failed parse leaves a value the check below rejects.
                // The catch also resets groupId, so a bad plistid alone, such as "abc", fails even
                // when groupid parsed.
                int groupId = 0;
                long plistId = 0;
                try {
                    groupId = Integer.valueOf(groupIDJSON);
                    plistId = Long.valueOf(pListIDJSON);
                } catch (Exception e) {
                    groupId = 0;
                }

                // Zero counts as missing for either id, so groupid=0 or plistid=0 gets the same
                // toast as an absent parameter.
                if (groupId == 0 || plistId == 0) {
                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The subscribe event is reported after the attempt whatever its outcome, and the
                // method then returns that outcome.
                boolean processResult = openRoomById(context, groupIDJSON);

                trackSubscribe(context, courseIdString, groupId);
                return processResult;
            }
        }));
    }

    /**
     * 打开聊天室
     */
    private boolean openRoom(Context context, String chatID, Map<String, String> extParams) {
        // Returns false without a toast for a non-numeric id or for 0; negative ids pass both
        // checks.
        int groupID = 0;
        try {
            groupID = Integer.valueOf(chatID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        if (groupID == 0) {
            return false;
        }

        // 没有网络
        if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
            ToastUtils.showShort(context, context.getString(R.string.cc_pubres_network_error_tip));
            return true;
        }
        // Extras are stored before navigation so they are in place when the group screen opens;
        // calls through openRoomById pass null here.
        ChatStateService.getInstance().setPendingParams(extParams);
        GroupScreenNavigator jumper = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        // If no navigator is registered, nothing opens but the method still returns true.
        if (jumper != null) {
            jumper.openGroupAuto(context, groupID);
        }
        return true;
    }

    /**
     * 打开聊天室
     */
    private boolean openRoomById(Context context, String chatID) {
        return openRoom(context, chatID, null);
    }

    /**
     * 解析出通用参数
     */
    private Map<String, String> getQueryParams(Uri uri) {
        // Returns null when the name set is null or when an exception comes before the map exists;
        // getQueryParameterNames throws UnsupportedOperationException for non-hierarchical Uris. A
        // later exception returns the entries gathered so far.
        Map<String, String> extParams = null;
        try {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null) {
                return null;
            }
            // LinkedHashMap keeps the parameters in the order the Uri lists them; "id" is skipped
            // in any letter case because it carries the room id.
            extParams = new LinkedHashMap<>();
            for (String name : queryParameterNames) {
                if (!"id".equalsIgnoreCase(name)) {
                    extParams.put(name, UriUtils.getQueryParam(uri, name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extParams;
    }

    /**
     * push点击量统计
     *
     * @param gropuid    群组id
     */
    private void trackPushClick(Context context, String programid, long gropuid) {
        // The map carries the current uid, the group id, the course id under programid, a fixed
        // platform tag and the click time in milliseconds.
        HashMap<String, Object> infos = new HashMap<>();
        infos.put("userid", UserManager.getInstance().getCurrentUid());
        infos.put("groupid", gropuid);
        infos.put("programid", programid);
        infos.put("dev_type", "android");
        infos.put("attend_time", System.currentTimeMillis());
        AnalyticsTracker.reportEvent(context, "AppPush_Click", infos);
    }

    /**
     * 订阅成功统计
     *
     * @param gropuid    群组id
     */
    private void trackSubscribe(Context context, String coursesid, long gropuid) {
        // Uses the same event name and keys as trackPushClick, except that attend_time is absent
        // and method is set to subs.
        HashMap<String, Object> infos = new HashMap<>();
        infos.put("userid", UserManager.getInstance().getCurrentUid());
        infos.put("groupid", gropuid);
        infos.put("programid", coursesid);
        infos.put("dev_type", "android");
        infos.put("method", "subs");
        AnalyticsTracker.reportEvent(context, "AppPush_Click", infos);
    }
}
