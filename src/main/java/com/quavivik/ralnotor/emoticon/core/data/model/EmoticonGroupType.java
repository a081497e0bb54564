/*
 * Maps group kinds to int codes and back through value() and valueOf(int).
 */
package com.quavivik.ralnotor.emoticon.core.data.model;

public enum EmoticonGroupType {
	UNKNOWN(-1),//未知
	STICKER(0),//贴纸
	EMOTICON(1),//表情
	EMOTICON_TEXT(2);//文字表情

	private int value = -1;

	private EmoticonGroupType(int value) {
		this.value = value;
	}

	public static EmoticonGroupType valueOf(int value) {
		switch (value) {
		case -1:
			return UNKNOWN;
		case 0:
			return STICKER;
		case 1:
			return EMOTICON;
		case 2:
			return EMOTICON_TEXT;
		// Unrecognized codes become STICKER, not UNKNOWN.
		default:
			return STICKER;
		}
	}

	public int value() {
		return this.value;
	}
}
