/*
 * Fetches a group's share information asynchronously and, when the response carries a title,
 * image, share link and poster detail, opens a share dialog for it. The proxy callback checks the
 * response and shows a toast either for missing fields or for a failed request. showShareDialog
 * copies the response into ShareParams, appends the ui and terminal query parameters to both the
 * share link and the poster url, and attaches a report listener whose extra info names the group.
 * Exceptions thrown while checking the response or building the dialog are printed and otherwise
 * ignored.
 */
package app.proto;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.ShareGroupDetailVo;
import com.quavivik.ralnotor.model.ShareGroupModel;
import com.quavivik.ralnotor.share.ShareReportListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 群分享帮助类
 */
public class GroupShareHelper {

    /**
     * Returns at once; the dialog appears later from the callback, which captures the activity,
     * group id and group name for that use.
     */
    public static void shareGroup(Activity activity, int groupId, String groupName) {

        ProxyFactory.getInstance().getGroupProxy().getShareInfo(groupId, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is expected to be a ShareGroupModel.
                handleShareModel((ShareGroupModel) data);
            }

            public void handleShareModel(ShareGroupModel response) {
                try {
                    // A null response or payload ends the flow with no toast, unlike the
                    // missing-field case below.
                    if (response == null || response.getData() == null) {
                        return;
                    }
                    // check empty
                    if (TextUtils.isEmpty(response.getData().getTitle())
                            || TextUtils.isEmpty(response.getData().getImgUrl())
                            || TextUtils.isEmpty(response.getData().getShareUrl())
                            || TextUtils.isEmpty(response.getData().getDetail())) {
                        // All four fields must be non-empty, including the poster detail; the
                        // content text is not checked here because showShareDialog replaces an
                        // empty one.
                        ToastUtils.createToast(AppContext2.getInstance().getContext(),
                                AppContext2.getInstance().getContext().getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // show share dialog
                    showShareDialog(activity, response.getData(), groupId, groupName);
                } catch (Exception e) {
                    // Printed only; the user gets no message when the checks or dialog creation
                    // throw.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Integer error, String errorMessage) {
                // Any request failure, whatever its code, shows the same generic toast.
                ToastUtils.createToast(AppContext2.getInstance().getContext(),
                        AppContext2.getInstance().getContext().getString(R.string.live_share_info_failure), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private static void showShareDialog(Activity activity, ShareGroupDetailVo shareInfo, int groupId, String groupName) {
        ShareParams model = new ShareParams();
        // The group id travels with the share parameters as their tag.
        model.tag = groupId;
        model.shareTitle = shareInfo.getTitle();
        model.description = shareInfo.getContent();
        // 特殊判定非空处理
        if (TextUtils.isEmpty(shareInfo.getContent())) {
            // An empty content becomes a single space, so the description passed on is never
            // empty.
            model.description = " ";
        }
        model.imageUrl = shareInfo.getImgUrl();
        String link = shareInfo.getShareUrl();
        // An empty link is passed through unchanged, with no tracking parameters.
        if (TextUtils.isEmpty(link)) {
            model.link = link;
        } else if (link.contains("?")) {
            // An existing query is extended with '&', so 'p?id=7' becomes
            // 'p?id=7&ui=groupdialogue&terminal=android'.
            model.link = link + "&ui=groupdialogue&terminal=android";

        } else {
            model.link = link + "?ui=groupdialogue&terminal=android";
        }

        String promotePoster = shareInfo.getDetail();
        if (!TextUtils.isEmpty(promotePoster)) {
            // The text after the last space is checked for a "?" to choose the separator. The
            // substring leaves out the final character, and with no space at all the whole url
            // is checked.
            int pos = promotePoster.lastIndexOf(" ");
            String param = promotePoster;
            // pos > 0 means a space at index 0 does not count, and the whole string is then
            // tested. For 'a b?c', pos is 1 and the tested text is ' b?', so '&' is chosen.
            if (pos > 0) {
                int startPos = pos;
                int endPos = promotePoster.length() - 1;
                param = promotePoster.substring(startPos, endPos);
            }
            if (param.contains("?")) {
                promotePoster = promotePoster + "&ui=groupdialogue&terminal=android";
            } else {
                promotePoster = promotePoster + "?ui=groupdialogue&terminal=android";
            }
        }

        // 分享回调事件
        ShareReportListener listener = new ShareReportListener(activity.getApplicationContext());
        // Extra fields reported through the listener identify the group and the dialog the share
        // came from.
        Map<String, Object> extendInfo = new HashMap<>();
        extendInfo.put("groupname", groupName);
        extendInfo.put("groupnumber", groupId);
        extendInfo.put("UI", "groupdialogue");
        listener.setExtendInfo(extendInfo);


        // The poster url is passed separately from the share model, and the poster option is shown
        // only when the response says a poster exists.
        ShareDialog.Builder builder = new ShareDialog.Builder();
        builder.setActivity(activity)
                .setTitle(activity.getString(R.string.live_share_group_title))
                .setShareModel(model)
                .setUrl(promotePoster)
                .setPromotePosterVisible(shareInfo.isHasPoster())
                .setStatusListener(listener);
        ShareDialog shareDialog = builder.build();
        // buildDialog is called before show.
        shareDialog.buildDialog();
        shareDialog.show();
    }
}
