package com.quavivik.doraemon.model;

/**
 * @Description：最终资源生成的model
 */

public class BaseAssembledResourceModel {
}
