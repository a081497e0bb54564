package com.quavivik.ralnotor.media;

/**
 * All fields are package-private, with no accessors.
 */
public class NetStat {
	/**
	 * the network level.
	 */
	int net_level;
	/**
	 * Round-trip time in ms
	 */
	int rtt_ms;
	/**
	 * Packet lost rate
	 */
	float lost_rate;
	
	/**
	 * Original Packet lost rate
	 */
	float raw_lost_rate;
}
