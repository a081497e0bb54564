package app.proto;

import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;

/**
 * Slice下载回调
 */
public interface SliceDownloadCallback extends Callbacks.Callback<SliceDownloadInfo> {
}
