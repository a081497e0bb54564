/*
 * Adds only Serializable to the same-named base class, which it extends unchanged.
 */
package com.quavivik.ralnotor.business.tgroup.quiz.object;

import java.io.Serializable;

public class UserInfoItem extends com.quavivik.ralnotor.model.business.UserInfoItem implements Serializable {

}
