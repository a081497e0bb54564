/*
 * An empty Serializable model; it declares no fields and no methods.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;

public class GroupUpdateVO implements Serializable {

}
