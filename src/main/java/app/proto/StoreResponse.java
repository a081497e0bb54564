/*
 * A response bean with four named return codes and a toString that prints the class name,
 * responseCode and rtnCode_ on separate lines.
 */
package app.proto;

import com.huawei.updatesdk.sdk.service.storekit.bean.ResponseBean;

public class StoreResponse extends ResponseBean {
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1021 = 1021;
    public static final int CODE_1022 = 1022;

    @Override
    public String toString() {
        return this.getClass().getName() + " {\n\tresponseCode: " + this.getResponseCode() + "\n\trtnCode_: " + this.getRtnCode_() + "\n}";
    }
}
