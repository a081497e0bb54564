package com.quavivik.msgbox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

}
