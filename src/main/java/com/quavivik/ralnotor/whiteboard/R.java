package com.quavivik.ralnotor.whiteboard;

public final class R {
}
