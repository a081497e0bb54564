/*
 * Serializable type with no fields or methods, so it holds no count or other data.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class TGroupUserNumChangedVo implements Serializable {

}
