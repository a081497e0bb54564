package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * 服务类JS接口，注册
 */
public class ServiceRegister implements BaseJSModelData {
}
