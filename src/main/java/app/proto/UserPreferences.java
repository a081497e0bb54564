/*
 * Keeps app-wide user settings and per-user or per-group flags in one SharedPreferences file named
 * USER_DATA, reached through a lazily created singleton. setContext must be called before the
 * first read or write, because getPreferences opens the file from that context once and then
 * reuses the handle. Every write to the file uses commit, so the value is on disk when the setter
 * returns. Many keys are built by appending ids to a fixed prefix, so the getter, setter and
 * remover for one setting must build the same string. Three values are also mirrored in fields,
 * and the cached flag lives only in memory.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 这个类用于保存一些全局变量设置选项
 */
public class UserPreferences {

	/**
	 * Created on the first getInstance call; every caller shares this object and therefore the
	 * same context and preferences handle.
	 */
	private static UserPreferences instance = null;

	/**
	 * Zero-length array used only as the monitor that serialises the lazy opening of preferences
	 * in getPreferences.
	 */
	private static byte[] lock = new byte[0];
	
	/**
	 * Set by setContext and read only the first time preferences are opened, so a later context
	 * change does not switch to a different file.
	 */
	private Context context = null;
	
	private SharedPreferences preferences = null;
	
	/**
	 * Held only in memory through getCached and setCached and never written to the preferences
	 * file, so it starts as false in each new process.
	 */
	private boolean cached = false;
	
	/**
	 * In-memory copies of three stored values. They act as a cache only once they are true or
	 * non-zero; while they are false or 0, the getter reads the file again on each call.
	 */
	private boolean skipInterestGuide = false;
	private int lastUseVersionCode = 0;
	private boolean showedLoginIntro = false;
	
	private UserPreferences() {

	}

	/**
	 * Checks instance twice so the common path skips locking, while two threads racing on the
	 * first call still create only one object under the class monitor.
	 */
	public static UserPreferences getInstance() {
		if (instance == null) {
			synchronized (UserPreferences.class) {
				if (instance == null) {
					instance = new UserPreferences();
				}
			}
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Opens USER_DATA in private mode on first use and caches the handle; throws
	 * NullPointerException if setContext has not supplied a context yet.
	 */
	private SharedPreferences getPreferences() {
		synchronized (lock) {
			if (this.preferences == null) {
				this.preferences = context.getSharedPreferences("USER_DATA",
						Context.MODE_PRIVATE);
			}

			return this.preferences;
		}
	}

	/**
	 * Deletes a single key whatever its type, so the next read returns that getter's default; the
	 * remove helpers below rely on this.
	 */
	public void remove2(String key) {
		getPreferences().edit().remove(key).commit();
	}

	public String getUserName() {
		return getPreferences().getString("uesr_name", "");
	}

	public void setUserName(String value) {
		// A null name is ignored and the previous value is left in place.
		if (value != null) {
			getPreferences().edit().putString("uesr_name", value).commit();
		}
	}
	
	public String getUserNickname() {
		return getPreferences().getString("user_nickname", "");
	}
	public void setUserNickname(String nickname) {
		if (nickname != null) {
			getPreferences().edit().putString("user_nickname", nickname).commit();
		}
	}
	
	public int getAnonymousId() {
		return getPreferences().getInt("anonymous_id", 0);
	}
	
	public void setAnonymousId(int id) {
		// Only positive ids are stored; 0 or a negative id is dropped, so the getter's default of
		// 0 means no id was ever saved.
		if (id > 0) {
			getPreferences().edit().putInt("anonymous_id", id).commit();
		}
	}

	public int getLoginTokenType() {
		return getPreferences().getInt("login_token_type", 0);
	}

	public void setLoginTokenType(int value) {
		getPreferences().edit().putInt("login_token_type", value).commit();
	}

	/**
	 * 设置用户在群的黑名单里面的标识
	 */
	public void setUserInGroupBlacklist(int groupId, long userId, boolean value) {
		// The key combines both ids, e.g. groupId 12 and userId 345 give
		// user_in_group_blacklist_12_345; isUserInGroupBlacklist rebuilds it the same way and
		// defaults to false.
		String key = "user_in_group_blacklist_" + String.valueOf(groupId) + "_" + String.valueOf(userId);
		getPreferences().edit().putBoolean(key, value).commit();
	}
	
	/**
	 * 当前用户是否在群黑名单中
	 * @return true 是在组的黑名单中； false 不是群的黑名单
	 */
	public boolean isUserInGroupBlacklist(int groupId, long userId) {
		String key = "user_in_group_blacklist_" + String.valueOf(groupId) + "_" + String.valueOf(userId);
		return getPreferences().getBoolean(key, false);
	}
	
	public String getUserReport() {
		return getPreferences().getString("sp_user_report", "");
	}
	
	public void setUserReport(String value) {
		getPreferences().edit().putString("sp_user_report", value).commit();
	}

	public void setSupportStickerKeyboard(boolean value) {
		getPreferences().edit().putBoolean("SP_SUPPORT_STICKER_KEYBOARD_KEY", value).commit();
	}
	public boolean isSupportStickerKeyboard() {
		return getPreferences().getBoolean("SP_SUPPORT_STICKER_KEYBOARD_KEY", false);
	}
	
	
	/**
	 * 保存对话的最新一条消息
	 * 
	 * @param userId 登录的用户id
	 * @param fromId 对话fromid
	 * @param type 对话类型
	 * @param domain 对话领域
	 * @param msgId 最新一条消息id
	 */
	public void saveConversationLastMsgId(int userId, int fromId, long domain, int type, long msgId) {
		// Key order follows the format string: userId, fromId, domain, type. For example, 7, 9, 3
		// and 1 give last_msg_id_7_9_3_1, so the getter must pass its arguments in the same order.
		String key = String.format("last_msg_id_%s_%s_%s_%s", userId, fromId, domain, type);
		getPreferences().edit().putLong(key, msgId).commit();
		Logger.d("Conversation Delete", "saveConversationLastMsgId : " + key + "-" + msgId);
	}
	
	public long getConversationLastMsgId(int userId, int fromId, long domain, int type) {
		String key = String.format("last_msg_id_%s_%s_%s_%s", userId, fromId, domain, type);
		// Returns -1 when no id has been saved for this conversation.
		long msgId = getPreferences().getLong(key, -1);
		Logger.d("Conversation Delete", "saveConversationLastMsgId : " + key + "-" + msgId);
		return msgId;
	}
	
	public boolean isRewardTip(){
		// Defaults to true, so the tip stays on until setRewardTip(false) is stored.
		return getPreferences().getBoolean("sp_reward_tip", true);
	}
	public void setRewardTip(boolean value){
		getPreferences().edit().putBoolean("sp_reward_tip", value).commit();
	}

	
	public boolean isUserSetMuteManual(int category_id,int user_id) {
		// The key takes the category id first, then the user id. The setter and remover build the
		// same key, and after removal this getter returns false again.
		String key = "user_set_mute_manual_" + String.valueOf(category_id) + "_" + String.valueOf(user_id);
		return getPreferences().getBoolean(key, false);
	}

	public void setUserSetMuteManual(int category_id,int user_id,boolean manual_mute) {
		String key = "user_set_mute_manual_" + String.valueOf(category_id) + "_" + String.valueOf(user_id);
		getPreferences().edit().putBoolean(key, manual_mute).commit();
	}

	public void removeUserSetMuteManual(int category_id,int user_id) {
		String key = "user_set_mute_manual_" + String.valueOf(category_id) + "_" + String.valueOf(user_id);
		remove2(key);
	}

	public boolean isUserHasShowRemindMuteTips(int category_id,int user_id) {
		String key = "user_has_show_remind_mute_tips_" + String.valueOf(category_id) + "_" + String.valueOf(user_id);
		return getPreferences().getBoolean(key, false);
	}

	public void setUserHasShowRemindMuteTips(int category_id,int user_id,boolean has_show) {
		String key = "user_has_show_remind_mute_tips_" + String.valueOf(category_id) + "_" + String.valueOf(user_id);
		getPreferences().edit().putBoolean(key, has_show).commit();
	}

	public void removeUserHasShowRemindMuteTips(int category_id,int user_id) {
		String key = "user_has_show_remind_mute_tips_" + String.valueOf(category_id) + "_" + String.valueOf(user_id);
		remove2(key);
	}

	public boolean isFirstObtainWbAuthority(int userId) {
		String key = "first_obtain_wb_authority_" + String.valueOf(userId);
		// True for each user id until false is stored for it.
		return getPreferences().getBoolean(key, true);
	}
	public void setFirstObtainWbAuthority(int userId,boolean isFirst) {
		String key = "first_obtain_wb_authority_" + String.valueOf(userId);
		getPreferences().edit().putBoolean(key, isFirst).commit();
	}

	public boolean isHasEnterGroup() {
		return getPreferences().getBoolean("has_enter_group", false);
	}
	public void setHasEnterGroup(boolean isEnter) {
		 getPreferences().edit().putBoolean("has_enter_group", isEnter).commit();
	}

	public String getCategoryId(int userId) {
		String key = "category_id_" + String.valueOf(userId);
		return getPreferences().getString(key, "");
	}
	public void setCategoryId(int userId, String category_id) {
		String key = "category_id_" + String.valueOf(userId);
		getPreferences().edit().putString(key, category_id).commit();
	}

	public boolean isFirstSyncGroupMute(int group_id) {
		String key = "first_sysnc_group_mute_" + String.valueOf(group_id);
		return getPreferences().getBoolean(key, true);
	}

	public void setFirstSyncGroupMute(int group_id, boolean is_first) {
		String key = "first_sysnc_group_mute_" + String.valueOf(group_id);
		getPreferences().edit().putBoolean(key, is_first).commit();
	}

	public boolean getCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	/**
	 * 标记用户是否在某个群组中
	 * @param ccid 当前所在的ccid
	 * @param isJoined 是否在登录群组中
	 */
	public void setHasJoinedGroup(int ccid, boolean isJoined) {
		String key = "has_joined_group_" + String.valueOf(ccid);
		getPreferences().edit().putBoolean(key, isJoined).commit();
	}
	
	/**
	 * 标记用户是否在某个群组中
	 * @param ccid 群组ccid
	 * @return true 已加入群组，false，未加入群组
	 */
	public boolean hasJoinedGroup(int ccid) {
		String key = "has_joined_group_" + String.valueOf(ccid);
		return getPreferences().getBoolean(key, false);
	}
	
	/**
	 * 是否跳过兴趣选择页面
	 */
	public boolean isSkipInterestGuide() {
		// A stored true is kept in the field after the first read, while a false is read again on
		// each call; the setter updates both the file and the field.
		if(!skipInterestGuide)
			skipInterestGuide = getPreferences().getBoolean("SP_SKIP_INTERESTGUIDE", false);
		return skipInterestGuide;
	}
	public void setSkipInterestGuide(boolean skipInterest) {
		getPreferences().edit().putBoolean("SP_SKIP_INTERESTGUIDE", skipInterest).commit();
		skipInterestGuide = skipInterest;
	}
	
	/**
	 * 游客页面的标签
	 */
	public String getTagsForVisitorPre() {
		// Returns null, not an empty string, when no tags have been saved.
		return getPreferences().getString("SP_TAGS_FOR_VISITOR_PRE", null );
	}
	public void setTagsForVisitorPre(String tagsJson) {
		getPreferences().edit().putString("SP_TAGS_FOR_VISITOR_PRE", tagsJson).commit();
	}
	
	/**
	 * 上一次使用的versionCode
	 */
	public int getLastUseVersionCode() {
		// 0 doubles as the not-loaded marker, so a stored 0 or a missing key is read from the file
		// on every call.
		if(lastUseVersionCode == 0)
			lastUseVersionCode = getPreferences().getInt("SP_LAST_USE_VERSIONCODE", 0);
		return lastUseVersionCode;
	}
	public void setLastUseVersionCode(int versionCode) {
		getPreferences().edit().putInt("SP_LAST_USE_VERSIONCODE", versionCode).commit();
		lastUseVersionCode = versionCode;

	}
	
	/**
	 * 是否展示过首次进入登录页面的引导
	 */
	public boolean isShowedLoginIntro() {
		if(!showedLoginIntro)
			showedLoginIntro = getPreferences().getBoolean("SP_SHOWED_LOGIN_INTRO", false);
		return showedLoginIntro;
	}
	public void setShowedLoginIntro(boolean value) {
		getPreferences().edit().putBoolean("SP_SHOWED_LOGIN_INTRO", value).commit();
		showedLoginIntro = value;
	}

	//是否是第一次创建课程
	public void setFirstCreateFissionLesson(int ccid,boolean isFirst){
		String key = "is_first_create_fission_lesson_" + String.valueOf(ccid);
		getPreferences().edit().putBoolean(key, isFirst).commit();
	}

	public boolean isFirstCreateFissionLesson(int ccid){
		String key = "is_first_create_fission_lesson_" + String.valueOf(ccid);
		// Defaults to true for each ccid until false is stored.
		return getPreferences().getBoolean(key, true);
	}

	public String getReportTypeJson() {
		// Both report getters return the same string that setUserReport stores under
		// sp_user_report.
		return getUserReport();
	}

	public String getReportTypeData() {
		return getUserReport();
	}
}
