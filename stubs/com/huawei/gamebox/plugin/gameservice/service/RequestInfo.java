// Stand-in for Huawei game-service's RequestInfo: a request named by its method.
package com.huawei.gamebox.plugin.gameservice.service;

public class RequestInfo {
    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
