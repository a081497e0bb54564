/*
 * Single-method callback with onFinish, passed to JSWebViewActivity.start.
 */
package com.quavivik.browser;

public interface JSWebViewActivityListener
{
    void onFinish();
}
