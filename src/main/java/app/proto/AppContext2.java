package app.proto;

import android.app.Application;
import android.content.Context;

import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * Process-wide holder of the application, version, session and service config; only init sets the
 * first two, so they are null until it runs.
 */
public class AppContext2 {
    private Application application;
    private String appVersion;
    private SessionEventListener sessionEventListener;
    private ServiceConfig serviceConfig;

    private AppContext2() {
    }

    /**
     * The holder class is loaded on first getInstance(), giving lazy, thread-safe creation without
     * locking.
     */
    private static class Holder {
        public static final AppContext2 INSTANCE = new AppContext2();
    }

    public static AppContext2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Also hands the application to BlockStateManager, whose preference reads need it; call this
     * before using either.
     */
    public void init(Application application, String version) {
        this.application = application;
        this.appVersion = version;
        BlockStateManager.getInstance().setApplication(application);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public SessionEventListener getSessionEventListener() {
        return sessionEventListener;
    }

    public void setSessionEventListener(SessionEventListener sessionEventListener) {
        this.sessionEventListener = sessionEventListener;
    }

    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    public void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }
    private ChatListener chatListener;

    /** Told of new chat messages while no chat screen shows them (the chat notifications). */
    public ChatListener getChatListener() {
        return chatListener;
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public interface ChatListener {
        void onNewMessage(MessageVo message);

        /** The last of count messages that came in together. */
        void onBatchMessages(MessageVo lastMessage, int count);
    }

    private MicSwitchProvider provider;

    /** The host's mic switch screen, opened when the user is put on the mic while the app is in the background. */
    public MicSwitchProvider getProvider() {
        return provider;
    }

    public void setProvider(MicSwitchProvider provider) {
        this.provider = provider;
    }
}
