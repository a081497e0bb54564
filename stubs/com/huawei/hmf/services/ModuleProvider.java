// Stand-in for Huawei HMF's ModuleProvider: a module's entry (nothing loads modules here).
package com.huawei.hmf.services;

public abstract class ModuleProvider {
    protected ApiSet registerApis() {
        return null;
    }

    public void initialize() {
    }
}
