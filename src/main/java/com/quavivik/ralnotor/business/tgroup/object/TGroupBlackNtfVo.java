package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;

/**
 * Base of the group blacklist notifications.
 */
@Keep
public class TGroupBlackNtfVo extends TGroupIdVo {
}
