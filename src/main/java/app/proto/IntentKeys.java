/*
 * Holds string keys for intent extras and a set of shared numeric and string values; nothing here
 * reads or writes an intent itself.
 */
package app.proto;

/**
 * Intent 键与常用取值
 */
public class IntentKeys {

  public static final String KEY_TITLE = "title";
  public static final String KEY_CHANNEL_ID = "channelId";

  public static final long ID_TWO = 2L;

  public static final long ID_THREE = 3L;

  public static final long ID_FOUR = 4L;

  public static final String EXTRA_FRAGMENT_TYPE = "intent_key_fragmenttype";

  public static final String EXTRA_CHANNEL_NAME = "ex_channel_name";

  public static final String EXTRA_CHANNEL_ID = "ex_channel_id";

  public static final String EXTRA_IS_INNER = "ex_is_inner";
  /** 网页地址 */
  public static final String EXTRA_WEB_URL = "ex_web_url";

  public static final String EXTRA_PARAMS = "params";

  public static final String EXTRA_WEB_POSITION = "ex_web_position";

  /**
   * VALUE_ONE, VALUE_ONE_B and VALUE_ONE_C all hold "1", so comparisons with equals cannot tell
   * which one was used; the same holds for the three "0" constants.
   */
  public static final String VALUE_ONE = "1";

  public static final String VALUE_ONE_B = "1";

  public static final String VALUE_ONE_C = "1";

  public static final String VALUE_TWO = "2";

  public static final String VALUE_THREE = "3";

  public static final String VALUE_FOUR = "4";

  public static final String VALUE_ZERO = "0";

  public static final String VALUE_ZERO_B = "0";

  public static final String VALUE_ZERO_ALT = "0";

  public static final String EXTRA_CONTENT_TYPE = "contentType";

  public static final int TYPE_THREE = 3;

  public static final int TYPE_FIVE = 5;
}
