package app.proto;

/**
 * The fission (referral) campaign's share page.
 */
public interface FissionShareApi {

    /** Answers the URL of the page that explains the campaign and makes the user's card. */
    void requestShareUrl(String userId, int type, ResultCallback<String> callback);
}
