package app.proto;

import android.content.Context;

/** Whether the user accepted the privacy policy before a login. */
public class PolicyChecker {

    public interface PolicyResultListener {
        void onPass(Context context);

        void onReject(Context context);
    }
}
