package app.proto;

/**
 * The app's build modes by flavor name: the simple and lite builds leave out the content page's
 * anchors, ratings and recommendations (the lite one keeps the creator block).
 */
public final class ModeUtils {

    private ModeUtils() {
    }

    public static boolean isSimpleMode(String flavor) {
        return flavor != null && flavor.toLowerCase().contains("simple");
    }

    public static boolean isLiteMode(String flavor) {
        return flavor != null && flavor.toLowerCase().contains("lite");
    }
}
