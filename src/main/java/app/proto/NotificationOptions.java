package app.proto;

/**
 * The look of the app's notifications: small icons (white from Lollipop on), theme colour and the
 * title (the app's name); all resource ids.
 */
public class NotificationOptions {
    private final int smallIcon;
    private final int whiteSmallIcon;
    private final int themeColor;
    private final int appName;

    public NotificationOptions(int smallIcon, int whiteSmallIcon, int themeColor, int appName) {
        this.smallIcon = smallIcon;
        this.whiteSmallIcon = whiteSmallIcon;
        this.themeColor = themeColor;
        this.appName = appName;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getWhiteSmallIcon() {
        return whiteSmallIcon;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getAppName() {
        return appName;
    }
}
