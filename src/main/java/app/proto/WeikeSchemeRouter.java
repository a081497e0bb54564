/*
 * Supplies three URI handlers keyed by WeikeRouteKeys route names. The weike and weike_card
 * handlers read one query parameter, remove every '/', parse it as a long and hand it to
 * GroupLauncher's openGroupDetail or openGroupChat. weike_create_list calls openGroupList with no
 * parameters. A missing, empty or non-numeric id shows the scheme_parameter_lost toast and returns
 * false. Otherwise each handler returns true even when ServiceLocator2 has no GroupLauncher, so
 * true means the URI was accepted, not that a screen opened; isFromWeb is never read.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.weike.R;

import java.util.Arrays;
import java.util.List;

public class WeikeSchemeRouter extends SchemeHandler {
    @Override
    public List<HandlerEntry> getEntries() {
        return Arrays.asList(
                new HandlerEntry(
                        WeikeRouteKeys.WEIKE,
                        new SchemeProcessor() {
                            @Override
                            public boolean process(Context context, Uri uri, boolean isFromWeb) {
                                // TextUtils.isEmpty treats null and empty alike, so replace only
                                // runs on a non-empty value.
                                String courseId = UriUtils.getQueryParam(uri, WeikeRouteKeys.COURSE_ID);
                                if(!TextUtils.isEmpty(courseId)){
                                    // Removing slashes turns courseId=123/ into 123. A value made
                                    // only of slashes becomes empty and falls into the toast
                                    // branch below.
                                    courseId = courseId.replace("/", "");
                                }
                                if (TextUtils.isEmpty(courseId)) {
                                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    try {
                                        // Negative values such as -5 parse and are passed on.
                                        // Letters, decimals or numbers beyond long range throw and
                                        // are caught below.
                                        long targetId = Long.parseLong(courseId);
                                        GroupLauncher weikeApiProxy = ServiceLocator2.getInstance().get(GroupLauncher.class);
                                        if(weikeApiProxy!=null){
                                            weikeApiProxy.openGroupDetail(context,targetId);
                                        }
                                        return true;
                                    } catch (NumberFormatException e) {
                                        // Same toast as a missing parameter, so the user cannot
                                        // tell an empty id from a malformed one.
                                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                        return false;
                                    }
                                }
                            }
                        }
                ),
                new HandlerEntry(
                        WeikeRouteKeys.CARD,
                        new SchemeProcessor() {
                            @Override
                            public boolean process(Context context, Uri uri, boolean isFromWeb) {
                                String lessonId = UriUtils.getQueryParam(uri, WeikeRouteKeys.LESSON_ID);
                                if(!TextUtils.isEmpty(lessonId)){
                                    // Same slash stripping as the course route, applied to
                                    // lessonId.
                                    lessonId = lessonId.replace("/", "");
                                }
                                if (TextUtils.isEmpty(lessonId)) {
                                    ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    try {
                                        // For example, lessonId=42/ becomes 42 and opens the study
                                        // card through openGroupChat.
                                        long targetId = Long.parseLong(lessonId);
                                        GroupLauncher weikeApiProxy = ServiceLocator2.getInstance().get(GroupLauncher.class);
                                        if(weikeApiProxy!=null){
                                            weikeApiProxy.openGroupChat(context,targetId);
                                        }
                                        return true;
                                    } catch (NumberFormatException e) {
                                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                        return false;
                                    }
                                }
                            }
                        }
                ),
                new HandlerEntry(
                        WeikeRouteKeys.CREATE_LIST,
                        new SchemeProcessor() {
                            @Override
                            public boolean process(Context context, Uri uri, boolean isFromWeb) {
                                // The URI's query is not read; any weike_create_list URI opens the
                                // group list.
                                GroupLauncher weikeApiProxy = ServiceLocator2.getInstance().get(GroupLauncher.class);
                                if(weikeApiProxy!=null){
                                    weikeApiProxy.openGroupList(context);
                                }
                                return true;
                            }
                        }
                )
        );
    }

}
