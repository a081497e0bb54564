package com.quavivik.ralnotor.media;

/**
 * Native calls receive ordinal(), so reordering these constants changes the codes sent.
 */
public enum MediaType {

	/**
	 * camera type, 0.
	 */
	video,
	/**
	 * desk top, 1.
	 */
	desktop,
	/**
	 * file, 2.
	 */
	file ,
	/**
	 * audio stream, 3.
	 */
	audio;
}
