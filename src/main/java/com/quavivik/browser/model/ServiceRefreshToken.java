package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

/**
 * 服务类接口，刷新token
 */
public class ServiceRefreshToken implements BaseJSModelData {
}
