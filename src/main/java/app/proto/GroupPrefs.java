/*
 * Reads and writes group-related flags and values in one preference store through
 * PreferenceHelper. Each setter and getter pair builds the same key: a fixed name for app-wide
 * flags, or the name plus the current user id, often followed by a group id, for scoped values. A
 * pair must keep identical key formats to see each other's data. Unset defaults differ: false for
 * most flags, true for the course mode guide and seller frozen, an empty string for strings, 0 for
 * the last message id and -1 for business type.
 */
package app.proto;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;

/**
 * 群组相关本地存储
 */
public class GroupPrefs {
  /**
   * The single preference file that every method reads and writes.
   */
  private static final String preferenceName = "group_preference";
  private static final String categoryIdKey = "category_id";
  private static final String lastShowMessageIdKey = "last_show_message_id";
  private static final String contentGuide1Key = "group_content_guide_1";     // Group内容页引导layer1
  private static final String contentGuide2Key = "group_content_guide_2";     // Group内容页引导layer2
  private static final String contentGuide3Key = "group_content_guide_3";     // Group内容页引导layer3
  private static final String lastShowAnnouncementKey = "last_show_announcement";
  private static final String newerNoticeGuideKey = "group_newer_notice_guide";
  private static final String settingNewerNoticeGuideKey = "setting_newer_notice_guide";
  private static final String groupChatRedDotKey = "is_group_chat_message_red_dot";
  private static final String courseModeChangeGuideKey = "course_mode_change_guide";
  private static final String sellerFrozenKey = "key_seller_frozen"; // 默认冻结状态是true
  private static final String sellerQualifyKey = "key_seller_qualify";
  private static final String dakaShownKey = "key_daka_shown";
  private static final String groupFileShownKey="group_file_shown";
  private static final String promoteGuideKey="group_promote_guide";

  /**
   * 获取分类ID
   */
  public static String getCategoryId(Context context, int groupCount) {
    // The key depends only on groupCount, not on the user. For groupCount 3 the key is
    // category_id_3 for every account, and nothing stored returns an empty string.
    String key = categoryIdKey + "_" + String.valueOf(groupCount);
    return PreferenceHelper.getInstance(context).getString(preferenceName, key, "");
  }

  /**
   * 保存分类ID
   */
  public static void setCategoryId(Context context, int groupCount, String categoryId) {
    // Must build exactly the key that getCategoryId reads.
    String key = categoryIdKey + "_" + String.valueOf(groupCount);
    PreferenceHelper.getInstance(context).putString(preferenceName, key, categoryId);
  }

  /**
   * 设置最后缓存的消息ID
   *
   * @param groupId   群组ID
   * @param messageId 消息id
   */
  public static void setLastShowMessageId(Context context, long groupId, long messageId) {
    // Scoped by user and group. For group 42 the key is last_show_message_id_, then the current
    // uid, then _42, so after an account switch the getter reads a different entry.
    String key = lastShowMessageIdKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    PreferenceHelper.getInstance(context).putLong(preferenceName, key, messageId);
  }

  /**
   * 获取最后的展示的消息ID
   *
   * @param groupId 群组ID
   */
  public static long getLastShowMessageId(Context context, long groupId) {
    String key = lastShowMessageIdKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    // Returns 0 when nothing has been saved for this user and group.
    return PreferenceHelper.getInstance(context).getLong(preferenceName, key, 0);
  }

  /**
   * Group 内容页 guide1
   *
   * @param guideShow 是否显示guide1
   */
  public static void setContentGuide1Shown(Context context, boolean guideShow) {
    // App-wide flag, shared by every user and group on the device.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, contentGuide1Key, guideShow);
  }

  /**
   * Group 内容页 guide1 是否显示
   *
   * @return true if has shown for application
   */
  public static boolean isContentGuide1Shown(Context context) {
    // Reads false until setContentGuide1Shown stores a value.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, contentGuide1Key, false);
  }


  /**
   * Group 内容页 guide2
   *
   * @param guideShow 是否显示guide2
   */
  public static void setContentGuide2Shown(Context context, boolean guideShow) {
    // App-wide like guide1, with its own key.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, contentGuide2Key, guideShow);
  }

  /**
   * Group 内容页 guide2 是否显示
   *
   * @return true if has shown for application
   */
  public static boolean isContentGuide2Shown(Context context) {
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, contentGuide2Key, false);
  }


  /**
   * 设置最后展示的群公告
   *
   * @param groupId      群组ID
   * @param announcement 公告文本
   */
  public static void setLastShowAnnouncement(Context context, long groupId, String announcement) {
    // Uses the same user-and-group key format as the last message id, under the announcement
    // prefix.
    String key = lastShowAnnouncementKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    PreferenceHelper.getInstance(context).putString(preferenceName, key, announcement);
  }

  /**
   * 获取最后展示的群公告
   *
   * @param groupId 群组ID
   */
  public static String getLastShowAnnouncement(Context context, long groupId) {
    String key = lastShowAnnouncementKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    // Returns an empty string when no announcement was stored for this user and group.
    return PreferenceHelper.getInstance(context).getString(preferenceName, key, "");
  }

  /**
   * Group 内容页 guide3
   *
   * @param guideShow 是否显示guide3
   */
  public static void setContentGuide3Shown(Context context, boolean guideShow) {
    // App-wide, with its own key separate from guides 1 and 2.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, contentGuide3Key, guideShow);
  }

  /**
   * Group 内容页 guide3 是否显示
   *
   * @return true if has shown for application
   */
  public static boolean isContentGuide3Shown(Context context) {
    // Reads false until setContentGuide3Shown stores a value.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, contentGuide3Key, false);
  }

  /**
   * 设置最新公告引导的显示状态
   *
   * @param guideShown 显示状态
   * @param context    上下文
   */
  public static void setNewerNoticeGuideShown(Context context, boolean guideShown) {
    // App-wide, unlike the per-group announcement values.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, newerNoticeGuideKey, guideShown);
  }

  /**
   * 返回最新公告引导的显示状态
   *
   * @param context 上下文
   * @return true false
   */
  public static boolean isNewerNoticeGuideShown(Context context) {
    // Reads false until set.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, newerNoticeGuideKey, false);
  }

  /**
   * 设置群资料中最新公告引导的显示状态
   *
   * @param guideShown 显示状态
   * @param context    上下文
   */
  public static void setSettingNewerNoticeGuideShown(Context context, boolean guideShown) {
    // A separate key from newerNoticeGuideKey, so the two guides are tracked independently.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, settingNewerNoticeGuideKey, guideShown);
  }

  /**
   * 返回群资料中最新公告引导的显示状态
   *
   * @param context 上下文
   * @return true false
   */
  public static boolean isSettingNewerNoticeGuideShown(Context context) {
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, settingNewerNoticeGuideKey, false);
  }


  /**
   * 设置是否显示群聊天消息的红点
   *
   * @param context 上下文
   * @param groupId 群组ID
   * @param isShow  是否展示
   */
  public static void setGroupChatMessageRedDot(Context context, long groupId, boolean isShow) {
    // Scoped by user and group, so each group keeps its own red dot state for each account.
    String key = groupChatRedDotKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, key, isShow);
  }

  /**
   * 返回是否显示群聊天消息的红点
   *
   * @param context 上下文
   * @param groupId 群组ID
   * @return 是否展示
   */
  public static boolean isGroupChatMessageRedDot(Context context, long groupId) {
    String key = groupChatRedDotKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    // Reads false until a value is stored for this user and group.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, key, false);
  }

  /**
   * 主讲模式，是否显示从学习模式到主讲模式的切换引导
   */
  public static void setCourseModeChangeGuideShown(Context context, boolean guideShown) {
    // App-wide flag, not scoped by user.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, courseModeChangeGuideKey, guideShown);
  }

  /**
   * 主讲模式，是否显示从学习模式到主讲模式的切换引导
   */
  public static boolean isCourseModeChangeGuideShown(Context context) {
    // Unlike the other guide flags, this one defaults to true when unset.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, courseModeChangeGuideKey, true);
  }

  /**
   * 设置当前用户的冻结状态
   *
   * @param context  上下文
   * @param isFrozen 是否冻结
   */
  public static void setSellerFrozen(Context context, boolean isFrozen) {
    // Scoped by user only, with no group id: the key is key_seller_frozen_ followed by the current
    // uid.
    String key = sellerFrozenKey + "_" + UserManager.getInstance().getCurrentUid();
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, key, isFrozen);
  }

  /**
   * 返回当前用户是否冻结
   *
   * @param context 上下文
   * @return 是否冻结
   */
  public static boolean isSellerFrozen(Context context) {
    String key = sellerFrozenKey + "_" + UserManager.getInstance().getCurrentUid();
    // A user with nothing stored reads as frozen.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, key, true);
  }

  /**
   * 设置当前用户的商户资格
   */
  public static void setSellerQualify(Context context, boolean isQualify) {
    // Same per-user key format as the frozen state, under its own prefix.
    String key = sellerQualifyKey + "_" + UserManager.getInstance().getCurrentUid();
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, key, isQualify);
  }

  public static boolean isSellerQualify(Context context) {
    String key = sellerQualifyKey + "_" + UserManager.getInstance().getCurrentUid();
    // Reads false until setSellerQualify has run for the current user.
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, key, false);
  }

  /**
   * 保存当前用户的商户类型，未保存时为-1
   */
  public static void setSellerBusinessType(Context context, int businessType) {
    // The key prefix is written inline rather than kept in a field, so getSellerBusinessType must
    // repeat it character for character.
    String key = "key_seller_businesstype" + "_" + UserManager.getInstance().getCurrentUid();
    PreferenceHelper.getInstance(context).putInt(preferenceName, key, businessType);
  }

  public static int getSellerBusinessType(Context context) {
    String key = "key_seller_businesstype" + "_" + UserManager.getInstance().getCurrentUid();
    // -1 means no type has been stored for the current user.
    return PreferenceHelper.getInstance(context).getInt(preferenceName, key, -1);
  }

  /**
   * 设置Daka引导
   */
  public static void setDakaShown(Context context, long groupId, String shown) {
    // Stores a string rather than a boolean, scoped by user and group.
    String key = dakaShownKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    PreferenceHelper.getInstance(context).putString(preferenceName, key, shown);
  }

  /**
   * 获取Daka引导
   */
  public static String getDakaShown(Context context, long groupId) {
    String key = dakaShownKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    // Returns an empty string until setDakaShown stores a value for this user and group.
    return PreferenceHelper.getInstance(context).getString(preferenceName, key, "");
  }

  /**
   * 群文件引导
   */
  public static void setGroupFileShown(Context context, boolean shown) {
    // App-wide flag, not scoped by user or group.
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, groupFileShownKey, shown);
  }

  public static boolean isGroupFileShown(Context context) {
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, groupFileShownKey, false);
  }

  /**
   * 群推广引导
   */
  public static void setGroupPromoteGuideShown(Context context, long groupId, boolean shown) {
    // Scoped by user and group; the getter reads false until this runs.
    String key = promoteGuideKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    PreferenceHelper.getInstance(context).putBoolean(preferenceName, key, shown);
  }

  public static boolean isGroupPromoteGuideShown(Context context, long groupId) {
    String key = promoteGuideKey + "_" + UserManager.getInstance().getCurrentUid() + "_" + String.valueOf(groupId);
    return PreferenceHelper.getInstance(context).getBoolean(preferenceName, key, false);
  }
}
