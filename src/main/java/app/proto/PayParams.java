/*
 * Parameter names shared by PayApi requests; OPT carries a PayApiActions code.
 */
package app.proto;

public interface PayParams {

    String OPT = "opt";

    String PAY_ID = "payId";

    String APP_ID = "appId";

    String TOKEN = "token";
}
