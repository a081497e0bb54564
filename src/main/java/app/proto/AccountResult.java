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
    public CompanyInfo companyInfo;

    /** The company the user belongs to (school/company builds). */
    public static class CompanyInfo {
        private long userId;
        private String domain;
        private boolean showOuterChain;

        public long getUserId() {
            return userId;
        }

        public String getDomain() {
            return domain;
        }

        public boolean getShowOuterChain() {
            return showOuterChain;
        }
    }
}
