/*
 * Declares no fields, so an instance carries no data of its own.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class UserNotifyInfo implements Serializable {

}
