package com.quavivik.ralnotor.protocol;

/**
 * 自动生成的资源id文件
 * <p/>
 * 这是资源id文件
 * <p/>
 * 如果没有res资源的话，该文件将为空
 */
public final class R {
}
