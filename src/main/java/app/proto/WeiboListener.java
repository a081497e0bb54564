package app.proto;

/**
 * Outcome of a Weibo share, as the Weibo client reports it back to the sharing activity.
 */
public interface WeiboListener {
    void onComplete();

    void onCancel();

    void onError();
}
