/*
 * An empty Serializable model with no fields or methods, so instances carry no data.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;

public class ClassDetailVO implements Serializable {

}
