/*
 * Shared string keys: an adapter payload marker for download progress and an intent extra name.
 */
package app.proto;

public class DownloadKeys {

  public static final String DOWNLOAD_PROGRESS_ACTION = "download_progress_update";

  public static final String BUSINESS_KEY = "business";

}
