/*
 * Empty serializable class; it declares nothing beyond the interface.
 */
package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class TGroupOtherInfoVo implements Serializable {

}
