// Stand-in for Huawei HMF's ApiSet: the set of API classes a module offers.
package com.huawei.hmf.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiSet {
    private final List<Class<?>> apis;

    private ApiSet(List<Class<?>> apis) {
        this.apis = Collections.unmodifiableList(apis);
    }

    public List<Class<?>> getApis() {
        return apis;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Class<?>> apis = new ArrayList<>();

        public Builder add(Class<?> api) {
            apis.add(api);
            return this;
        }

        public ApiSet build() {
            return new ApiSet(apis);
        }
    }
}
