/*
 * Holds an integer status and a string data payload.
 */
package com.quavivik.ocs.decrypt.model;

public class BizDataModel {
    public int status;
    public String data;
}
