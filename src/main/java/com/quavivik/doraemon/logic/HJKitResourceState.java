/*
 * Holds distinct int codes, marked deprecated, that the resource handlers pass to
 * DoraemonStatusHelper.onStateChanged to report download, verification and unzip progress.
 */
package com.quavivik.doraemon.logic;

@Deprecated
public class HJKitResourceState {

    public static final int DOWNLOADING = 1001;
    public static final int DOWNLOADED = 1002;
    public static final int DOWNLOAD_FAILED = 1003;
    public static final int UNZIPPED = 1004;
    public static final int UNZIP_FAILED = 1005;
    public static final int VERIFIED = 1006;
    public static final int VERIFY_FAILED = 1007;
    public static final int FORCE_UPDATE_NEEDED = 1008;
    public static final int ROOLBACK_NEEDED = 1009;

}
