/*
 * Names the two HTTP request kinds, Get and Post.
 */
package com.quavivik.ralnotor.remote.http;

public enum HttpRequestType {
    Get,
    Post
}
