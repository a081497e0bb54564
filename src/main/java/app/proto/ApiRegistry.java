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
}
