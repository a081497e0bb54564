/*
 * Has no fields at all; a serialized instance holds nothing beyond its type.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;

public class ProgramCoverItemVo implements Serializable {

}
