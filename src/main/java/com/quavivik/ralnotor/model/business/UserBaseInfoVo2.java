/*
 * Empty serializable class: it declares no fields or methods of its own.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserBaseInfoVo2 implements Serializable {

}
