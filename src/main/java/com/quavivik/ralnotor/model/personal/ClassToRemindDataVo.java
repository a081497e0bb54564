/*
 * Serializable marker class with no fields or methods declared here.
 */
package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;

public class ClassToRemindDataVo implements Serializable {

}
