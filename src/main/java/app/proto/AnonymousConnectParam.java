package app.proto;

import com.quavivik.pb.login.RalteDorLogin;

/** Login to the IM server without an account. */
public class AnonymousConnectParam extends ConnectParam {

    public void setAutoRouting(boolean autoRouting) {
        setRouterEnabled(autoRouting);
    }

    @Override
    void fillPacket(RalteDorLogin.LoginPayload.LoginPayloadBuilder builder) {
    }
}
