/*
 * Holds fixed integer codes and two string keys as public static fields, with no methods. Many
 * codes share a value (0, 1, 2 and -1 each recur), so a code read back cannot by itself tell which
 * name produced it.
 */
package app.proto;

public class ActivityRequestCodes {

	/**
	 * Static final ints like this are compile-time constants that javac copies into every class
	 * reading them, so a changed value only reaches classes that are recompiled.
	 */
	public static final int ACTIVITY_CODE_1 = 0;

	public static final int ACTIVITY_CODE_2 = 2;

	public static final int ACTIVITY_CODE_3 = 4;

	public static final int ACTIVITY_CODE_4 = 1;

	public static final int ACTIVITY_CODE_5 = -1;

	public static final int ACTIVITY_CODE_6 = 1;

	public static final int ACTIVITY_CODE_7 = 0;

	public static final int ACTIVITY_CODE_8 = 1;

	public static final int ACTIVITY_CODE_9 = 20;

	public static final int ACTIVITY_CODE_10 = 18;

	public static final int ACTIVITY_CODE_11 = -1;

	/**
	 * A string key rather than a code; being final, it is also inlined into the classes that read
	 * it.
	 */
	public static final String EXTRA_OPERATE_TYPE = "extra_operate_type";

	public static final int ACTIVITY_CODE_12 = 0;

	public static final int ACTIVITY_CODE_13 = 0;

	public static final int ACTIVITY_CODE_14 = 0;

	public static final int ACTIVITY_CODE_15 = 2;

	public static final int ACTIVITY_CODE_16 = 1;

	public static final int ACTIVITY_CODE_17 = 1;

	public static final int ACTIVITY_CODE_18 = 2;

	public static final int ACTIVITY_CODE_19 = 2;

	public static final int ACTIVITY_CODE_20 = 2;

	public static final int ACTIVITY_CODE_21 = 6;

	public static final int ACTIVITY_CODE_22 = 1;

	public static final int ACTIVITY_CODE_23 = 1;

	public static final int ACTIVITY_CODE_24 = 0;

	public static final int ACTIVITY_CODE_25 = 300;

	public static final int ACTIVITY_CODE_26 = 2;

	public static final int ACTIVITY_CODE_27 = 6;

	public static final String LOCAL_CACHE_PIC_PREFIX = "local_cache_pic_prefix";

	public static final int ACTIVITY_CODE_28 = 1;

	public static final int ACTIVITY_CODE_29 = 3;

	public static final int ACTIVITY_CODE_30 = 1;

	public static final int ACTIVITY_CODE_31 = 1;

	public static final int ACTIVITY_CODE_32 = -1;

	public static final int ACTIVITY_CODE_33 = 0;

	public static final int ACTIVITY_CODE_34 = 0;

	public static final int ACTIVITY_CODE_35 = 3;

	public static final int ACTIVITY_CODE_36 = 2;

	public static final int ACTIVITY_CODE_37 = 1;

	public static final int ACTIVITY_CODE_38 = 0;

	/**
	 * The largest code here. Every other code lies between -1 and 300.
	 */
	public static final int ACTIVITY_CODE_39 = 32897;

	public static final int ACTIVITY_CODE_40 = 2;

	public static final int ACTIVITY_CODE_41 = 1;

	public static final int ACTIVITY_CODE_42 = 5;

	public static final int ACTIVITY_CODE_43 = 4;

	public static final int ACTIVITY_CODE_44 = 0;

	public static final int ACTIVITY_CODE_45 = 3;

	public static final int ACTIVITY_CODE_46 = 1;

	public static final int ACTIVITY_CODE_47 = 0;

	public static final int ACTIVITY_CODE_48 = -1;

	/**
	 * Unlike every other field here, this one is not final. Any code can reassign it at runtime,
	 * and readers load it from the field instead of having it inlined.
	 */
	public static String EXTRA_MIC_ON = "extra_mic_on";

}
