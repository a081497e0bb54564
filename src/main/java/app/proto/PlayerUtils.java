/*
 * Static helpers for the player. They wrap HJFile fill-back and dig-out calls, build layout
 * params, look for an AVC decoder, hide the keyboard and read the orientation. They also choose
 * the lesson version code and map a 1334×750 design canvas onto the screen. getScale fits that
 * canvas inside ScreenMetrics' size, and the two offset methods centre the scaled canvas so the
 * spare space is split evenly on each side.
 */
package app.proto;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.trunk.HJFile;

import java.io.File;

public final class PlayerUtils {
    private final static String TAG = "OCSPlayerUtils";

    /**
     * fillBack
     *
     * @param fileKey:    facade文件中根节点的名称
     * @param area:       区域名称
     * @param key:        键值
     * @param HJZFileUrl: 文件路径
     * @param msg:        失败信息
     * @param isCache:    是否缓存
     */
    public static void fillBackData(Context context, String fileKey, String area, String key,
                                    String HJZFileUrl, String msg, boolean isCache)
    {
        // Nothing happens when area is empty or the file does not exist; any exception is logged
        // under TAG and not rethrown.
        try {
            if(!TextUtils.isEmpty(area)) {
                File file = new File(HJZFileUrl);
                if(file.exists()) {
                    HJFile.getInstance().fillBack(context,fileKey, area, key, HJZFileUrl, msg, isCache);
                }
            }
        } catch(Exception e) {
            Logger.e(TAG, "fillbackData" + e.toString());
        }
    }

    /**
     * digOutContent
     *
     * @param fileKey:    facade文件中根节点的名称
     * @param area:       区域名称
     * @param key:        键值
     * @param HJZFileUrl: 文件路径
     * @param isCache:    是否缓存
     */
    public static void digOutData(Context context, String fileKey, String area, String key,
                                  String HJZFileUrl, boolean isCache)
    {
        // Same guards and logging as fillBackData, but calls HJFile.digOut.
        try {
            if(!TextUtils.isEmpty(area)) {
                File file = new File(HJZFileUrl);
                if(file.exists()) {
                    HJFile.getInstance().digOut(context,fileKey, area, key, HJZFileUrl, isCache);
                }
            }
        } catch(Exception e) {
            Logger.e(TAG, "digoutData" + e.toString());
        }
    }

    /**
     * x and y become the left and top margins, w and h the width and height.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int x, int y, int w, int h) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        return layoutParams;
    }

    /**
     * Walks every codec, skipping encoders. It returns true for the first one that reports
     * capabilities for "video/avc"; codecs that reject the type throw and are skipped. Below Jelly
     * Bean it always returns false.
     */
    public static boolean isH264HardwareSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {

                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                try {
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
                    if (capabilities != null) {
                        Logger.d(TAG, "android h264 hardware decoder supported !!!");
                        return true;
                    }
                } catch (IllegalArgumentException e) {
                    // type not supported by this codec, so skip
                    continue;
                }
            }
        }

        Logger.w(TAG, "android h264 hardware decoder—>NOT supported");
        return false;
    }

    public static boolean hideKeyboard(View v) {

        //隐藏键盘
        IBinder windowToken = v.getApplicationWindowToken();
        // Returns whatever hideSoftInputFromWindow reports for the view's application window
        // token.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean isLandscape() {
        return AppContextHolder2.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns 0 for a FIFTH-version lesson XML, and otherwise 2012 when isAndroid is true or
     * 2112001 when it is false. A failed lookup falls through to those constants.
     */
    public static long getLessonVersionCode(boolean isAndroid) {
        try {
            if (OcsPlayerModel.getInstance().getLessonInfo().getLessonXmlVersion() == XmlVersion.FIFTH) {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAndroid ? 2012 : 2112001L;
    }

    /**
     * Half of the width left over after scaling: a 2000×750 screen has scale 1, so (2000 − 1334) /
     * 2 = 333.
     */
    public static float getHorizontalOffset() {
        float scale = getScale();
        float widthOffset = ScreenMetrics.getInstance().getWidth()
                - scale * 1334.0f;
        return widthOffset / 2;
    }

    /**
     * Half of the height left over after scaling: on a 2000×750 screen, (750 − 750) / 2 = 0.
     */
    public static float getVerticalOffset() {
        float scale = getScale();
        float heightOffset = ScreenMetrics.getInstance().getHeight()
                - scale * 750.0f;
        return heightOffset / 2;
    }

    /**
     * The smaller ratio wins so the whole canvas fits: 2668×1500 gives 2, while 2000×750 gives
     * min(1.499, 1) = 1.
     */
    public static float getScale() {
        return Math.min(
                ScreenMetrics.getInstance().getWidth() * 1.0f / 1334.0f,
                ScreenMetrics.getInstance().getHeight() * 1.0f / 750.0f);
    }

    /**
     * Rounds to the nearest pixel: 10 at scale 1.5 gives 15.
     */
    public static int scaleValue(float v) {
        return Math.round(v * getScale());
    }
}
