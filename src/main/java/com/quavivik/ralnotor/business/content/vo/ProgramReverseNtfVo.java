/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;

public class ProgramReverseNtfVo implements Serializable {

}
