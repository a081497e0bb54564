/*
 * Derives a download record's parsed extra object from its raw extra string, parsing lazily the
 * first time it is asked for, and classifies a fixed set of integer codes.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.content.download.object.DownloadInfoExt;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

/**
 * OCS下载工具类
 */
public class OcsDownloadUtils {

    private OcsDownloadUtils() {

    }


    public static DownloadInfoExt parseExtra(DownloadInfoExt downloadInfo) {
        String extra = downloadInfo.getExtra();
        Logger4.d("OCSDownloadUtils", "parseExtraData >> extra : " + extra);
        // When parsing yields null, the raw extra string itself becomes the content id.
        if (downloadInfo.getExtraVo() == null && !TextUtils.isEmpty(extra)) {
            OCSDownloadExtraVo extraVo = JsonUtils3.fromJsonClass(extra, OCSDownloadExtraVo.class);
            if (extraVo == null) {
                // extra无法解析时，将其作为contentId
                extraVo = new OCSDownloadExtraVo();
                extraVo.setContentId(extra);
                downloadInfo.setExtraVo(extraVo);
            } else {
                downloadInfo.setExtraVo(extraVo);
            }
        } else {
            // Every other case, including a record that already has an extra object, gets a new
            // empty OCSDownloadExtraVo, so parseExtra never leaves the extra object null.
            downloadInfo.setExtraVo(new OCSDownloadExtraVo());
        }


        return downloadInfo;
    }

    public static OCSDownloadExtraVo getExtraVo3(DownloadInfoExt downloadInfo) {
        // Null input throws at once. An extra object already set is returned without reparsing, so
        // the result is never null.
        if (downloadInfo == null) {
            throw new IllegalArgumentException("downloadInfoExt can't be null!!!");
        }

        OCSDownloadExtraVo extraVo = downloadInfo.getExtraVo();

        if (extraVo == null) {
            extraVo = parseExtra(downloadInfo).getExtraVo();
        }

        return extraVo;
    }
    public static boolean isSpecialCode(int code) {
        // True for exactly these six codes and false for any other.
        return code == 192
                || code == 191
                || code == 301
                || code == 302
                || code == 304
                || code == 197;
    }
}
