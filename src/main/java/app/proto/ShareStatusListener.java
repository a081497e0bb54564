package app.proto;

/**
 * Told when a share starts, succeeds or fails, with the share's params, the channel name and
 * whether a poster was shared.
 */
public interface ShareStatusListener {

    void onShareStart(ShareParams params, String shareType, boolean fromPoster);

    void onShareSuccess(ShareParams params, String shareType, boolean fromPoster);

    void onShareFail(ShareParams params, String shareType, boolean fromPoster);
}
