/*
 * Holds no state: each getter returns the target API's own getInstance() singleton, so callers
 * share one whitelist, program, search and share API, with ContentApi serving as ProgramApi.
 */
package app.proto;

/**
 * Hands the config manager the API that sends its requests.
 */
public class ApiRegistry {

    private static final ApiRegistry INSTANCE = new ApiRegistry();

    public static ApiRegistry getInstance() {
        return INSTANCE;
    }

    public WhitelistApiContract getPacketSender() {
        return WhitelistApi.getInstance();
    }

    public ProgramApi getProgramApi() {
        return ContentApi.getInstance();
    }

    public SearchApi2 getSearchApi() {
        return SearchApi2.getInstance();
    }

    public ShareApi2 getShareApi() {
        return ShareApi2.getInstance();
    }
}
