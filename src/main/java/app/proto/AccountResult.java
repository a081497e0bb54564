package app.proto;

/** What the IM server answers to a successful login; UserManager stores it in AccountDataManager. */
public class AccountResult {
    public int uid;
    public String sessionId;
    public String token;
    /** Empty for an anonymous login. */
    public String userName;
    public String companyKey;
    public int accountType;
    public int flag;
    /** The login's optional info (the school or company the user logs in to). */
    public com.quavivik.ralnotor.account.optional.OptionalInfo companyInfo;
}
