/*
 * Event names for the file list and file download actions, plus parameter keys for group id, file
 * id and title.
 */
package app.proto;

public class GroupFileConstants extends BaseAnalytics {

  /**
   * 群文件列表事件
   */
  public static final String FILE_LIST_ACTION = "group_zone_filelist";

  /**
   * 群文件下载事件
   */
  public static final String FILE_DOWNLOAD_ACTION = "group_zone_filedown";


  public static final String GROUP_ID_KEY = "groupid";
  public static final String FILE_ID_KEY = "fileid";
  public static final String TITLE_KEY = "title";


}
