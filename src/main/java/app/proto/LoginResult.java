package app.proto;

import com.quavivik.ralnotor.account.optional.OptionalInfo;

/** What the login page hands back: the account and its token, before the IM login. */
public class LoginResult {
    public String account;
    public String token;
    /** The account's nick name (the account SDK's user holds it). */
    public String nickName;
    public int loginType;
    public long timeout;
    public OptionalInfo optionalInfo;
    public long companyId;
}
