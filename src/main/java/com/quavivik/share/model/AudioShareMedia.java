package com.quavivik.share.model;

/** An audio share: shared as a web page of its url. */
public class AudioShareMedia extends BaseShareMedia {
}
