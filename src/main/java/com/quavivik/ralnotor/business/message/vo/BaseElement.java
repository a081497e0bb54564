/*
 * Empty common supertype under which RichText stores its message elements and tells them apart
 * with instanceof.
 */
package com.quavivik.ralnotor.business.message.vo;

import android.support.annotation.Keep;


@Keep
public class BaseElement {

}
