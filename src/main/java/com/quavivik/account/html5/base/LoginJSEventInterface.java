/*
 * Exposes a handler's policy, typed as a LoginJSEventPolicyInterface subtype.
 */
package com.quavivik.account.html5.base;

public interface LoginJSEventInterface<T extends LoginJSEventPolicyInterface> {

    T getPolicy();

}
