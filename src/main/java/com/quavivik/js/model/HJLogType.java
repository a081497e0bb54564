/*
 * Plain enum of five log kinds with no fields; ordinals follow declaration order.
 */
package com.quavivik.js.model;

public enum HJLogType {
	WARNING,
	ERROR,
	DEBUG,
	LOG,
	TIP;
}
