/*
 * Provides two unrelated helpers: one fits a video frame inside a display area while keeping its
 * aspect ratio and centring it, the other picks the display name of the member who triggered a
 * whiteboard authorization notice from the notice's user list.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.business.logic.object.TGroupUserInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;

public class ImageFitUtil {

    /**
     * 图片适应Surface 显示区域
     *
     * @return int[] {计算得出的适合居中的宽(int), 高(int), x 偏移(int), y 偏移(int)}
     */
    public static int[] computeFitRect(int videoWidth, int videoHeight, int areaWidth, int areaHeight) {
        // 存储宽、高和起始位置，width(int),height(int),x(int),y(int)
        final int[] data = {0, 0, 0, 0};
        // 区域的宽高比例
        float inAspect = (areaWidth * 1.0f / areaHeight);
        // 视频的宽高比例
        float vAspect = (videoWidth * 1.0f / videoHeight);

        int resultW = 0;
        int resultH = 0;
        // When the area is relatively wider than the video, height fills the area and width
        // shrinks; otherwise width fills. For a 1920x1080 video in a 1000x1000 area, width is
        // 1000, height is 1080*1000/1920 = 562, and the y offset is (1000-562)/2 = 219.
        if (inAspect > vAspect) {
            resultW = (int) (videoWidth * areaHeight * 1.0f / videoHeight);
            resultH = areaHeight;
        } else {
            resultW = areaWidth;
            resultH = (int) (videoHeight * areaWidth * 1.0f / videoWidth);
        }

        data[0] = resultW;
        data[1] = resultH;
        // Offsets use integer division, so an odd leftover pixel goes to the right or bottom.
        data[2] = (int) ((areaWidth - resultW) / 2);
        data[3] = (int) ((areaHeight - resultH) / 2);
        return data;
    }


    /**
     * Scans the whole list, so if several entries match the operator id the last one wins; a null
     * list or no match gives an empty string.
     */
    public static String getOperatorDisplayName(TGroupWBAuthorizeNotify wbAuthorize) {
        int size = wbAuthorize.getList() == null ? 0 : wbAuthorize.getList().size();
        String displayName = "";
        for (int i = 0; i < size; i++) {
             TGroupUserInfo user = wbAuthorize.getList().get(i);
            if (user == null) {
                continue;
            }
            if (wbAuthorize.getOperatorId() == user.getUserId()) {
                if (!TextUtils.isEmpty(user.getGNick())) {
                    // 取通知者群好友昵称
                    displayName = user.getGNick();
                } else if (!TextUtils.isEmpty(user.getNick())) {
                    // 若群好友昵称为空，则取通知者昵称
                    displayName = user.getNick();
                } else {
                    // 若通知者昵称为空，则取通知者账号
                    displayName = String.valueOf(user.getAccount());
                }
            }
        }
        return displayName;
    }

}
