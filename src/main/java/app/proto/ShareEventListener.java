package app.proto;

/**
 * Told about a share picked in a ShareDialog, with the share's params and the channel name.
 */
public interface ShareEventListener {

    void onShareStart(ShareParams params, String type);

    void onShareSuccess(ShareParams params, String type);

    void onShareFail(ShareParams params, String type);

    void onShareCancel(ShareParams params, String type);
}
