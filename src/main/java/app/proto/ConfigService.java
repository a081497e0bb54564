package app.proto;

import com.quavivik.ralnotor.model.business.LiveHotInfoVo;

/**
 * What the app configuration fetched from the server changes in the running app: the maintenance
 * switch (told to the session's maintenance callbacks and the maintenance page), the live home
 * page's top icon, and the notifier of the other configuration values.
 */
public class ConfigService {

    private static final ConfigService INSTANCE = new ConfigService();

    private final ChangeNotifier changeNotifier = new ChangeNotifier();

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    public ChangeNotifier getChangeNotifier() {
        return changeNotifier;
    }

    public void setMaintaining(boolean maintaining) {
        ServiceManager.getInstance().getSession().notifyMaintaining(maintaining);
        ServiceManager.getInstance().getMaintainService().notifyMaintaining(maintaining);
    }

    /**
     * The new icon goes to the listener the live home page registered (CloudNotifyApi.fetchLiveHot).
     */
    public void setLiveIconInfo(LiveHotInfoVo liveIconInfo) {
        ProxyFactory.getInstance().getCourseManager().handleLiveHot(liveIconInfo);
    }
}
