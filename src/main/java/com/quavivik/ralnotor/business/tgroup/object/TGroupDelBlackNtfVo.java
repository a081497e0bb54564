/*
 * Adds no members to TGroupBlackNtfVo; only its type distinguishes it.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupDelBlackNtfVo extends TGroupBlackNtfVo{

}
