package app.proto;

/**
 * Entry to the remote services behind the proxies: the user-info requests, the group (TGroup)
 * requests and the reward/props endpoints.
 */
public class ServiceHub {
    private static final ServiceHub INSTANCE = new ServiceHub();

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    public UserService getUserService() {
        return UserInfoApi2.getInstance();
    }

    public GroupRequestService getGroupRequestService() {
        return TGroupFileService.getInstance();
    }

    public MiscApi getPropsService() {
        return RewardRemote.getInstance();
    }
}
