/*
 * Builds the Player for the current lesson. The system player is used when the current item's
 * player type is 0; otherwise the ijk adapter is used. The video flag comes from the lesson media
 * type. Every player is configured with the given config before it is returned, and null is
 * returned when there is no lesson info.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.MediaType;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.media.OCSPlayerType;

public class PlayerFactory {

    /**
     * Synchronized on the class, so concurrent calls build players one at a time. When lesson info
     * exists, a current item is expected, because its player type is read without a check.
     */
    public synchronized static Player createPlayer(Context context, OCSPlayerConfig config) {
        LessonInfo lesson = OcsPlayerModel.getInstance().getLessonInfo();
        if (lesson == null) {
            return null;
        }
        boolean isVideo = false;

        if (OcsPlayerModel.getInstance().getLessonInfo() == null) {
            return null;
        }

        OCSItemEntity coursewareEntity = OcsPlayerModel.getInstance().getCurrentItem();
        OCSPlayerType type = null;
        type = OCSPlayerType.IJK_PLAYER;

        isVideo = isVideoLesson();

        // Any value other than 0 keeps the ijk adapter.
        if (coursewareEntity.mPlayerType == 0) {
            type = OCSPlayerType.MEDIA_PLAYER;
        }

        Player player = null;

        if (type == OCSPlayerType.MEDIA_PLAYER) {
            player = new SystemPlayer(context, isVideo);
        } else if (type == OCSPlayerType.IJK_PLAYER) {
            player = new IjkPlayer(context, isVideo);
        }

        player.configure(config);

        return player;
    }

    /**
     * Only the VIDEO and OCS5 media types count as video; any other type, or a missing lesson,
     * gives false.
     */
    public static boolean isVideoLesson() {
        boolean isVideo = false;
        LessonInfo lesson = OcsPlayerModel.getInstance().getLessonInfo();
        if (lesson == null) {
            return false;
        } else {
            MediaType mediaType = lesson.getLessonMediaType();
            if (mediaType == MediaType.VIDEO || mediaType == MediaType.OCS5) {
                isVideo = true;
            }
        }
        return isVideo;
    }
}
