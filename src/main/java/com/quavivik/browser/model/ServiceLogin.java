package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * 服务类接口，登录
 */
public class ServiceLogin implements BaseJSModelData {
}
