/*
 * Registers five named scheme entries, each a SchemeProcessor that reads query parameters from the
 * Uri and opens a notice screen through the NoticeNavigator found in ServiceLocator2. Every
 * parameter has each '/' removed. When a required parameter is empty, the processor shows the
 * scheme_parameter_lost toast and returns false. Otherwise it returns true, even when no
 * NoticeNavigator is registered and nothing opens. Two entries also tag the navigator with a
 * source chosen by the context's class name, and two pick an action from a numeric type parameter.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.group.space.R;

import java.util.Arrays;
import java.util.List;

public class GroupSchemeHandler extends SchemeHandler {

    public GroupSchemeHandler() {
    }

    @Override
    public List<HandlerEntry> getEntries() {
        // Arrays.asList gives a fixed-size list, so callers cannot add entries to or remove
        // entries from the returned list.
        return Arrays.asList(
                new HandlerEntry("postDetail", new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean fromWeb) {
                        String postId = UriUtils.getQueryParam(uri, "postId");
                        // TextUtils.isEmpty covers null, so a missing parameter stays null.
                        // Otherwise every slash is removed: '123/' becomes '123', and '1/23' also
                        // becomes '123'.
                        postId = TextUtils.isEmpty(postId) ? postId : postId.replace("/", "");
                        if (TextUtils.isEmpty(postId)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The lookup may return null, and the link still counts as handled.
                        NoticeNavigator service = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        if (service != null) {
                            // Matched on the simple class name only: GroupComponentActivity gives
                            // group_message, StudyActivity gives system_message, and any other
                            // context gives space.
                            if ("GroupComponentActivity".equals(context.getClass().getSimpleName())) {
                                service.setNoticeSource("group_message");
                            }else if ("StudyActivity".equals(context.getClass().getSimpleName())){
                                service.setNoticeSource("system_message");
                            }else {
                                service.setNoticeSource("space");
                            }
                            service.showNoticeCount(context, postId, -1);
                        }
                        return true;
                    }
                }),
                new HandlerEntry("replyDetail", new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean fromWeb) {
                        String postId = UriUtils.getQueryParam(uri, "postId");
                        postId = TextUtils.isEmpty(postId) ? postId : postId.replace("/", "");
                        String replyId = UriUtils.getQueryParam(uri, "replyId");
                        replyId = TextUtils.isEmpty(replyId) ? replyId : replyId.replace("/", "");
                        // Both ids are required; either one being empty fails the whole link.
                        if (TextUtils.isEmpty(postId) || TextUtils.isEmpty(replyId)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The navigator is looked up on each call, not cached.
                        NoticeNavigator service = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        if (service != null) {
                            service.openNoticeWithTitle(context, postId, replyId);
                        }
                        return true;
                    }
                }),

                new HandlerEntry("assignment_manage", new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean fromWeb) {
                        // Reads no parameters, so it never returns false, and it opens the list
                        // whenever the navigator exists.
                        NoticeNavigator service = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        if (service != null) {
                            service.openNoticeList(context);
                        }
                        return true;
                    }
                }),
                // 小组作业
                new HandlerEntry("assignment", new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean fromWeb) {
                        String homeId = UriUtils.getQueryParam(uri, "postId");
                        homeId = TextUtils.isEmpty(homeId) ? homeId : homeId.replace("/", "");
                        if (TextUtils.isEmpty(homeId)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        String type = UriUtils.getQueryParam(uri, "type");
                        // Type is cleaned the same way, so '3/' reads as 3.
                        type = TextUtils.isEmpty(type) ? type : type.replace("/", "");
                        // When type is missing, readType defaults to 2. A non-numeric type such as
                        // "abc" is treated like any other unknown number.
                        int readType = TextUtils.isEmpty(type) ? 2 : parseReadType(type);
                        NoticeNavigator service = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        if (service != null) {
                            // Same source selection as postDetail, done before the type is acted
                            // on.
                            if ("GroupComponentActivity".equals(context.getClass().getSimpleName())) {
                                service.setNoticeSource("group_message");
                            }else if ("StudyActivity".equals(context.getClass().getSimpleName())){
                                service.setNoticeSource("system_message");
                            }else {
                                service.setNoticeSource("space");
                            }
                            // Type 2 opens and type 3 hides. Any other value, such as '5' or the
                            // -1 from unparsable text, does nothing yet still returns true.
                            if (readType == 2) {
                                service.openNoticeUrl(context, homeId);
                            } else if (readType == 3) {
                                service.hideNoticeUrl(context, homeId);
                            }
                        }
                        return true;
                    }
                }),
                // 小组作业回复
                new HandlerEntry("assignment_reply", new SchemeProcessor() {
                    @Override
                    public boolean process(Context context, Uri uri, boolean fromWeb) {
                        String pageId = UriUtils.getQueryParam(uri, "postId");
                        pageId = TextUtils.isEmpty(pageId) ? pageId : pageId.replace("/", "");
                        // The replyId parameter is read into title and sent as the title argument.
                        String title = UriUtils.getQueryParam(uri, "replyId");
                        title = TextUtils.isEmpty(title) ? title : title.replace("/", "");
                        if (TextUtils.isEmpty(pageId) || TextUtils.isEmpty(title)) {
                            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        String type = UriUtils.getQueryParam(uri, "type");
                        type = TextUtils.isEmpty(type) ? type : type.replace("/", "");
                        // Same type rule as "assignment": missing means 2, and non-numeric text
                        // is treated as an unknown type.
                        int readType = TextUtils.isEmpty(type) ? 2 : parseReadType(type);
                        NoticeNavigator service = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                        if (service != null) {
                            // Type 2 calls gotoNoticeWithTitle and type 3 calls
                            // removeNoticeByTitle, both with false as the last argument; other
                            // types do nothing. No notice source is set on this path.
                            if (readType == 2) {
                                service.gotoNoticeWithTitle(context, pageId, title, false);
                            } else if (readType == 3) {
                                service.removeNoticeByTitle(context, pageId, title, false);
                            }
                        }
                        return true;
                    }
                })
        );
    }

    /**
     * Integer.parseInt does not trim, so ' 3' fails and gives -1, as does '3.0'; '+3' and '03'
     * both parse to 3.
     */
    private static int parseReadType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
