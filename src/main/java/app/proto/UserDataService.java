package app.proto;

/**
 * The current user's own data (ProxyFactory.getUserService(), getUserDotService()).
 */
public interface UserDataService {

    /** Stores the current user's own info (id, name, nickname) with the other users'. */
    void loadUserData();

    /** Shows the schedule red dot when the dot status of the user of that key says so. */
    void updateDot(String userKey);

    /** The remark the current user gave that user (what a page's get_remark_name asks), or null. */
    String getRemarkName(long userId);
}
