/*
 * Adds no members to TGroupMuteNtfVo, unlike its sibling TGroupAddMuteNtfVo.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupDelMuteNtfVo extends TGroupMuteNtfVo {

}
