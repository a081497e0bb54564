package com.quavivik.ralnotor.photoselector;

import android.support.v4.content.FileProvider;

/**
 * FileProvider used to share captured photo files with the camera app
 */
public class PhotoSelectorProvider extends FileProvider {
}
