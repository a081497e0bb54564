/*
 * Chooses the host prefix for each HostType, turns relative media and element paths into full
 * URLs, and races the courseware's CDN hosts to pick the play host. getHost and testCdnHosts both
 * call HostConfig.applyEnvironment before they read or write host values. getMediaUrl builds on
 * getElementUrl, and getElementUrl builds on getHost and withLeadingSeparator. In testCdnHosts the
 * first CdnTestTask to complete cancels every task it knows of and becomes HostConfig's play host.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CdnHostResolver {
    public static String getHost(HostType type) {
        HostConfig.applyEnvironment();
        String result;
        // MEDIA and ELEMENT both map the play host through OcsHostManager, UPLOAD returns the
        // editor host unmapped, and every other type falls to the courseware host.
        switch (type) {
            case MEDIA:
                result = HostConfig.PLAY_HOST;
                result = OcsHostManager.getInstance().replaceWithCurrentHost(result);
                break;
            case ELEMENT:
                result = HostConfig.PLAY_HOST;
                result = OcsHostManager.getInstance().replaceWithCurrentHost(result);
                break;
            case UPLOAD:
                result = HostConfig.EDITOR_HOST;
                break;
            default:
                result = HostConfig.COURSEWARE_HOST;
                break;
        }
        return result;
    }

    /**
     * A path that is already a URL comes back unchanged, and so does an empty one. Otherwise it is
     * appended to the element URL of the current item's media path: online with media path "m",
     * "a.mp3" becomes host + "/m/a.mp3"; offline, it becomes "m/a.mp3".
     */
    public static String getMediaUrl(String path) {
        if (!UrlChecker.isUrl(path)) {
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            String mediaPath = item != null ? item.mMediaPath : "";
            String mediaUrl = getElementUrl(mediaPath);
            if (!TextUtils.isEmpty(path)) {
                path = mediaUrl + withLeadingSeparator(path);
            }
        }
        return path;
    }

    /**
     * The host is prefixed only while the player is online and the path is not already a URL; a
     * null path becomes "", so the result is just the host.
     */
    public static String getElementUrl(String path) {
        if (OcsPlayerModel.getInstance().isOnline() && !UrlChecker.isUrl(path)) {
            if (path == null) {
                path = "";
            }
            String elementHost = getHost(HostType.ELEMENT);
            path = elementHost + withLeadingSeparator(path);
        }
        return path;
    }

    /**
     * A "/" is added only when the path is non-empty and does not already start with it: "a/b"
     * becomes "/a/b", "/a/b" stays the same, and "" or null come back as given.
     */
    public static String withLeadingSeparator(String path) {
        if (!TextUtils.isEmpty(path) && path.indexOf(File.separator) != 0) {
            return File.separator + path;
        }
        return path;
    }

    public static void testCdnHosts(CoursewareModel coursewareModel) {
        HostConfig.applyEnvironment();
        // A null model or a null or empty host list starts no test.
        if (coursewareModel != null && coursewareModel.cdnHosts != null && coursewareModel.cdnHosts.size() != 0) {
            final List<String> cdnHosts = coursewareModel.cdnHosts;
            final List<CdnTestTask> tasks = new ArrayList<>();
            CdnTestListener listener = new CdnTestListener() {
                @Override
                public void onStart(String host) {
                    Logger.d("cdn [" + host + "] test start");
                }

                @Override
                public void onComplete(String host, String time) {
                    // the first host to finish wins; cancel the remaining tests
                    for (int i = 0; i < tasks.size(); i++) {
                        CdnTestTask task = (CdnTestTask) tasks.get(i);
                        task.cancel(true);
                    }
                    // cdnHosts is the model's own list, so clearing it empties
                    // coursewareModel.cdnHosts, and a later call with the same model starts no
                    // tests.
                    cdnHosts.clear();
                    tasks.clear();
                    HostConfig.setPlayHost(host);
                    Logger.d("cdn [" + host + "] test finished, time: " + time);
                }

                @Override
                public void onFailure(String host, Throwable throwables) {
                    Logger.e("cdn [" + host + "] test failed: " + throwables.getMessage());
                }
            };
            // Every task is added to the shared tasks list so that whichever one completes first
            // can cancel the rest.
            for (int i = 0; i < cdnHosts.size(); i++) {
                String host = cdnHosts.get(i);
                CdnTestTask task = new CdnTestTask(listener, host);
                tasks.add(task);
                task.execute(new Void[0]);
            }
        }
    }
}
