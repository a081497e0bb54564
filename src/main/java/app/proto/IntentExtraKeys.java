/*
 * Shared action strings, message codes, flags, timing values and extra keys that senders and
 * receivers must agree on; only constants, no behavior.
 */
package app.proto;

public class IntentExtraKeys {

	/**
	 * Action names matched by exact string, so sender and receiver must use these same values.
	 */
	public static final String ACTION_USER_PLAY_DATA = "com.example.ocs.userplaydata";
	public static final String ACTION_STUDY_COMPLETED = "com.example.ocs.studycompleted";
	public static final String ACTION_SCORE_OVER = "com.example.ocs.scoreover";
	public static final String ACTION_SATISFACTION = "com.example.ocs.satisfaction";

	public static final String ACTION_WORD_SWITCH = "com.example.ocs.word.switch";
	public static final String ACTION_BARRAGE_SWITCH = "com.example.ocs.barrage.switch";

	/**
	 * Same strings as ElementType.QUESTION_SOLUTION and ElementType.QUESTION_TXT_TYPE, so either
	 * constant matches the same data.
	 */
	public static final String QUESTION_SOLUTION = "questionSolution";

	public static final String QUESTION_TXT = "questionTxt";

	/**
	 * Codes in use are 1000, 1002 to 1020 and 1334; a new code must not reuse one of them.
	 */
	public static final int MSG_1000 = 1000;
	public static final int MSG_1002 = 1002;
	public static final int MSG_1003 = 1003;
	public static final int MSG_1004 = 1004;
	public static final int MSG_1005 = 1005;
	public static final int MSG_1006 = 1006;

	public static final int MSG_1007 = 1007;
	public static final int MSG_1008 = 1008;
	public static final int MSG_1009 = 1009;
	public static final int MSG_1010 = 1010;
	public static final int MSG_1011 = 1011;
	public static final int MSG_1012 = 1012;
	public static final int MSG_1013 = 1013;
	public static final int MSG_1014 = 1014;
	public static final int MSG_1015 = 1015;
	public static final int MSG_1016 = 1016;
	public static final int MSG_1017 = 1017;
	public static final int MSG_1018 = 1018;
	public static final int MSG_1019 = 1019;
	public static final int MSG_1020 = 1020;

	public static final int MSG_1334 = 1334;

	public static final boolean FLAG_ENABLED = true;

	public static final boolean FLAG_ENABLED_2 = true;

	public static final int DELAY_MS = 750;
	public static final int RETRY_COUNT = 5;

	/**
	 * Unlike the constants above these fields are not final, so any code can reassign them and
	 * every later reader sees the new value; the two labels equal ElementType.SHORT_TYPE_NAME and
	 * LONG_TYPE_NAME.
	 */
	public static String TYPE_SHORT_LABEL = "TYPE_SHORT";
	public static String TYPE_LONG_LABEL = "TYPE_LONG";

	public static String KEY_DATA = "key_data";
	public static String KEY_PLAYER_CONFIG = "key_player_config";
	public static String KEY_PLAYER_PLAYING_BACKGROUND = "key_player_playing_background";
	public static String KEY_CALLBACK = "key_callback";
	public static String KEY_CONFIG_CALLBACK = "key_config_callback";
	public static String KEY_MANUAL_PAUSE_LISTENER = "key_manual_pause_listener";

}
