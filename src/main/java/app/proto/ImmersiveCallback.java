package app.proto;

/**
 * A web page's host that can lay the page under a transparent header (the setHeaderBarImmersive
 * JS call).
 */
public interface ImmersiveCallback {
    void setImmersive(boolean isFullScreen);
}
