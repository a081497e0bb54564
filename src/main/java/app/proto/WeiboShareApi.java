package app.proto;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Hands a Weibo post to the Weibo client and reads its answer from the intent it sends back to the
 * sharing activity.
 */
public class WeiboShareApi {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    private static final String KEY_ERR_CODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;

    private final Activity activity;
    private boolean registered;

    public WeiboShareApi(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        registered = true;
    }

    /**
     * Throws when the Weibo client is missing (ActivityNotFoundException); the caller reports the
     * failure.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            throw new IllegalStateException("init() first");
        }
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(WEIBO_PACKAGE);
        if (message.textObject != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
        }
        if (message.mediaObject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, message.mediaObject.title);
            intent.putExtra("_weibo_action_url", message.mediaObject.actionUrl);
        }
        activity.startActivity(intent);
    }

    /**
     * An intent without the Weibo answer is ignored.
     */
    public void handleIntent(Intent intent, WeiboListener listener) {
        if (intent == null || !intent.hasExtra(KEY_ERR_CODE) || listener == null) {
            return;
        }
        int code = intent.getIntExtra(KEY_ERR_CODE, -1);
        if (code == ERR_OK) {
            listener.onComplete();
        } else if (code == ERR_CANCEL) {
            listener.onCancel();
        } else {
            listener.onError();
        }
    }
}
