package com.quavivik.ralnotor.business.message.vo;

import app.proto.KeepClass;

/**
 * Common base type for the elements of a RichText list; RichText tells them apart with instanceof
 * checks.
 */
@KeepClass
public class BaseElement {

}
