package app.proto;

/**
 * The signed-in account as the Lamar account module hands it to a page.
 */
public class AccountInfo {

    public long userId;

    public String userName;

    public String nickName;

    public String accessToken;

    public String refreshToken;

    public boolean anonymous;

    public boolean thirdParty;

    @Override
    public String toString() {
        return "AccountInfo{userId=" + userId + ", userName=" + userName + ", nickName=" + nickName
                + ", anonymous=" + anonymous + ", thirdParty=" + thirdParty + "}";
    }
}
