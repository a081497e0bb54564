package app.proto;

/**
 * The name of the author of the content on screen (the content page sets it once the creator's
 * card is loaded).
 */
public class UserNameCache {

    private static final UserNameCache INSTANCE = new UserNameCache();

    private volatile String authorName;

    public static UserNameCache instance() {
        return INSTANCE;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
}
