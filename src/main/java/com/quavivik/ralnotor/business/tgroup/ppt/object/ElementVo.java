package com.quavivik.ralnotor.business.tgroup.ppt.object;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Base of the elements drawn on a courseware page (brush strokes, texts).
 */
@Keep
public class ElementVo implements Serializable {
}
