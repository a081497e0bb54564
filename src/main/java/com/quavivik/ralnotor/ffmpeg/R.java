package com.quavivik.ralnotor.ffmpeg;

public final class R {
}
