/*
 * Maps a downloader's numeric status code onto the module's STATUS_* values. Listed codes become
 * downloaded, downloading, waiting or not downloaded; any other code stays STATUS_MINUS_ONE. Every
 * conversion is logged.
 */
package app.proto;

/**
 * 课程下载工具类
 */
public class OcsDownloadStatusUtil {

    public final static int STATUS_MINUS_ONE = -1;//未加入下载
    public final static int STATUS_ZERO = 0;//已下载
    public final static int STATUS_ONE = 1;//未下载
    public final static int STATUS_TWO = 2;//下载中或准备中
    public final static int STATUS_THREE = 3;//下载等待中
    /**
     * convertDownloadStatus never returns this value.
     */
    public final static int STATUS_FOUR = 4;


    public static int convertDownloadStatus(int orzDownloadStatus) {
        // 将下载器的状态码映射为本地状态
        int status = OcsDownloadStatusUtil.STATUS_MINUS_ONE;
        // Several downloader codes share one result, e.g. 190 and 304 both become STATUS_TWO; 305
        // alone gives STATUS_THREE, and an unlisted 999 gives -1.
        switch (orzDownloadStatus) {
            case 204:
                status = OcsDownloadStatusUtil.STATUS_ZERO;
                break;
            case 188:
            case 190:
            case 191:
            case 192:
            case 197:
            case 300:
            case 301:
            case 302:
            case 304:
            case 307:
                status = OcsDownloadStatusUtil.STATUS_TWO;
                break;
            case 305:
                status = OcsDownloadStatusUtil.STATUS_THREE;
                break;
            case 193:
            case 196:
            case 303:
            case 306:
                status = OcsDownloadStatusUtil.STATUS_ONE;
                break;

        }
        // Logs input and result at debug level on every call.
        Logger4.d("OCSDownloadStatusUtil", String.format("convertDownloadStatus: ocsDownloadStatus= %d; result status = %d", orzDownloadStatus, status));
        return status;
    }
}
