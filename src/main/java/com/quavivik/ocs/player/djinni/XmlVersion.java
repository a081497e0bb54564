package com.quavivik.ocs.player.djinni;

/**
 * <P>
 * xml版本
 * </p>
 */
public enum XmlVersion {
	/**
	 * 表示第三版本
	 */
	THIRD,
	/**
	 * 表示第四版本
	 */
	FOURTH,
	
	/**
	 * Listed after FOURTH so the ordinal order of known versions stays ascending; UNKNOWN stays
	 * last.
	 */
	FIFTH,
	/**
	 * 表示未知
	 */
	UNKNOWN
}
