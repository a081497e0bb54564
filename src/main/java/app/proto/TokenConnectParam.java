package app.proto;

import com.quavivik.icek.NativeEnumType;
import com.quavivik.pb.login.RalteDorLogin;

import java.util.Arrays;

/**
 * Login parameters that carry a token credential as a payload extension.
 */
public class TokenConnectParam extends ConnectParam {

    private String accessToken;

    private String refreshToken;

    /**
     * Defaults to the anonymous login type until setTokenType is called.
     */
    private int    tokenType = NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value();

    /**
     * constructor.
     */
    public TokenConnectParam() {
        super();
    }

    /**
     * set access token.
     *
     * @param accessToken value to set.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * set refresh token.
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * set token type, refer to class TokenType defined in file PB.
     */
    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * get value type of token.
     *
     * @return value to get
     */
    public int getTokenType() {
        return tokenType;
    }

    /**
     * get access token.
     *
     * @return value to get
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * get refresh token.
     *
     * @return value to get
     */
    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    void fillPacket(RalteDorLogin.LoginPayload.Builder builder) {
        // The access token goes in the account slot and the refresh token in the secret slot of
        // the credential.
        RalteDorLogin.TokenCredential.Builder tokenBuilder = RalteDorLogin.TokenCredential.newBuilder();
        tokenBuilder.setAccount(this.accessToken);
        tokenBuilder.setSecret(this.refreshToken);
        // The int is converted back into the token type enum; it must be a value that enum
        // defines.
        tokenBuilder.setTokenType(RalteDorLogin.TokenType.valueOf(this.tokenType));
        builder.setExtension(RalteDorLogin.tokenExtension, tokenBuilder.build());
    }


    /**
     * get hash code for the object.
     *
     * @return hash code of the object.
     */
    public int hashCode() {
        // Hashes only the two tokens; host, port and token type do not change the result.
        return Arrays.hashCode(new Object[] {this.accessToken, this.refreshToken});
    }


    /**
     * get string format of the object.
     *
     * @return string format of the object.
     */
    public String toString() {
        return "TokenConnectParam{" + "super='" + super.toString() + "'" + "accessToken='" + accessToken + '\''
               + ", refreshToken='" + refreshToken + '\'' + ", tokenType=" + tokenType + '}';
    }

}
