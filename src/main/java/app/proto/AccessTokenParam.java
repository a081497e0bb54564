package app.proto;

import com.quavivik.pb.login.RalteDorLogin;

/** Login to the IM server with an account and its token. */
public class AccessTokenParam extends ConnectParam {
    private String accessToken;
    private String refreshToken;
    private int tokenType;
    private boolean remember;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getTokenType() {
        return tokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    @Override
    void fillPacket(RalteDorLogin.LoginPayload.LoginPayloadBuilder builder) {
        builder.setRemember(remember);
    }
}
