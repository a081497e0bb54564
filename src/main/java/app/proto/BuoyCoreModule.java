/*
 * Declares a module named BuoyCore whose provider registers BuoyService as its one exposed API,
 * and whose initialization does nothing.
 */
package app.proto;

import com.huawei.hmf.annotation.ModuleDefine;
import com.huawei.hmf.services.ApiSet;
import com.huawei.hmf.services.ModuleProvider;

@ModuleDefine("BuoyCore")
public class BuoyCoreModule extends ModuleProvider {
    protected ApiSet registerApis() {
        return ApiSet.builder().add(BuoyService.class).build();
    }

    public void initialize() {
    }
}
