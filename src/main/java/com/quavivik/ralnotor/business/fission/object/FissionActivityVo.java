/*
 * Has no fields, so it serializes to nothing beyond its type.
 */
package com.quavivik.ralnotor.business.fission.object;

import java.io.Serializable;

public class FissionActivityVo implements Serializable {

}
