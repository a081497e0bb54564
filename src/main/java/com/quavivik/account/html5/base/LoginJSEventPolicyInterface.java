/*
 * Marker type with no members; DefaultLoginJSEventPolicy implements it.
 */
package com.quavivik.account.html5.base;

public interface LoginJSEventPolicyInterface {

}
