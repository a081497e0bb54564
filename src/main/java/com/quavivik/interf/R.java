package com.quavivik.interf;

/**
 * 自动生成的资源描述文件
 *
 */
public final class R {

	
}
