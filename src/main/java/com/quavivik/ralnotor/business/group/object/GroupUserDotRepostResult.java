/*
 * Declares no fields, so an instance holds no data of its own.
 */
package com.quavivik.ralnotor.business.group.object;

import java.io.Serializable;

public class GroupUserDotRepostResult implements Serializable {

}
