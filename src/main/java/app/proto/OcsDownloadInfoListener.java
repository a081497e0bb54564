/*
 * Fixes the state listener's info type to OCSDownloadInfo.
 */
package app.proto;

import com.quavivik.ocs.download.OCSDownloadInfo;

public interface OcsDownloadInfoListener extends AbstractDownloadManager.DownloadStateListener<OCSDownloadInfo> {

}
