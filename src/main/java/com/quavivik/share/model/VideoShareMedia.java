package com.quavivik.share.model;

/** A video share. */
public class VideoShareMedia extends BaseShareMedia {
}
