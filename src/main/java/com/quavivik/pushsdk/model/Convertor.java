/*
 * Converts a value of type D into a T; QuavivikPushMessageConvertor implements it from String to
 * QuavivikPushMessage.
 */
package com.quavivik.pushsdk.model;

public interface Convertor<T, D> {

    T convert(D data);
}
