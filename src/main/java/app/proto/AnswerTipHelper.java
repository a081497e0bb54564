/*
 * Shows a short toast: the widget message when the player's lock state equals 2, and the answer
 * tip for any other lock state.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ocs.player.R;

public class AnswerTipHelper {

    public static void showAnswerTip(Context context) {
        boolean isLock = (UserPlayState.getInstance().getLockState() == 2);
        if (isLock) {
            DialogUtils.showShortToast(context, R.string.ocs_widget_msg);
        } else {
            DialogUtils.showShortToast(context, R.string.ocs_tip_answer);
        }
    }
}
