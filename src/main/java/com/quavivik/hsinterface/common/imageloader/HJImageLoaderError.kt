package com.quavivik.hsinterface.common.imageloader

/**
 * Why an image failed to load (ImageLoadingListener2.onLoadingFailed): the loader's exception.
 */
class HJImageLoaderError(val cause: Throwable?)
