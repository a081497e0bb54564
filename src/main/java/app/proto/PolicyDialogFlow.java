/*
 * Shows one privacy-policy dialog per call and routes its button actions back to the caller.
 * showDialog asks the FlowHandler to build a dialog for a step and hands it a
 * DialogActionListener, whose real target is attached only after the built result is checked. It
 * then makes the dialog non-cancelable, shows it and records a display event. Agree and refuse act
 * only for the steps in DIALOG_STEPS: each dismisses the dialog, records a counter event and
 * reports the step to the DialogCallback. Dismiss acts only on STEP_RESTART, and retry reopens the
 * dialog at that step with no counter keys and no callback.
 */
package app.proto;

import android.app.Activity;
import android.app.Dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 隐私协议采用流式调用。
 * 如果用户某一步选择了“拒绝”，则执行下一个步骤的操作，直到最终所有步骤均按钮单击为“拒绝”。
 */
public class PolicyDialogFlow {

    // 重试时使用的步骤
    public static final int STEP_RESTART = 22;

    // CALL_REGISTER 第一步
    public static final int CALL_REGISTER_FIRST = 1;

    // CALL_REGISTER 第二步
    public static final int CALL_REGISTER_SECOND = 2;

    // CALL_LOGIN 第一步
    public static final int CALL_LOGIN_FIRST = 3;

    // CALL_LOGIN 第二步
    public static final int CALL_LOGIN_SECOND = 4;

    // UN_LOGIN 第一步
    public static final int UN_LOGIN_FIRST = 5;

    // UN_LOGIN 第二步
    public static final int UN_LOGIN_SECOND = 6;

    // LOGIN 第一步
    public static final int LOGIN_FIRST = 11;

    // LOGIN 第二步
    public static final int LOGIN_SECOND = 12;

    /**
     * These steps accept agree and refuse; STEP_RESTART is not among them, so those buttons do
     * nothing on a restart dialog.
     */
    private static final int[] DIALOG_STEPS = {
            LOGIN_FIRST, LOGIN_SECOND,
            UN_LOGIN_FIRST, UN_LOGIN_SECOND,
            CALL_LOGIN_FIRST, CALL_LOGIN_SECOND,
            CALL_REGISTER_FIRST, CALL_REGISTER_SECOND
    };

    /**
     * onDismiss closes the dialog only for steps listed here.
     */
    private static final int[] RESTART_STEPS = {
            STEP_RESTART
    };

    /**
     * When this is null, showDialog shows nothing and returns null.
     */
    private FlowHandler dialogFactory;

    public PolicyDialogFlow(FlowHandler factory) {
        this.dialogFactory = factory;
    }

    // 返回非空表示对话框已显示
    public FlowResult showDialog(Activity activity, PrivacyCounterKeys counterKey,
                                 PolicyDialogInfo policyDialogInfo, @StepId final int step, final DialogCallback callback) {

        if (dialogFactory == null) {
            return null;
        }

        // A null activity gives an empty name, which is still passed as the page name of every
        // event recorded for this dialog.
        final String name = activity == null ? "" : activity.getClass().getSimpleName();
        // Created before the dialog so the factory receives it; until setListener runs below,
        // calls to it are dropped.
        DialogActionListener listener = new DialogActionListener();
        FlowResult result = dialogFactory.createDialog(activity, policyDialogInfo, step, listener);

        // A null result, or one holding no dialog, means nothing was shown: the caller gets null
        // and no listener is attached.
        if (result == null || !result.isValid()) {
            Logger.e("PrivacyDialogFactory", "onCreateView check() -> false");
            return null;
        }
        final PrivacyCounterKeys keys = counterKey;
        listener.setListener(new DialogActionListener2() {
            @Override
            public void onAgree() {
                // Example: step 11 is in DIALOG_STEPS and goes on, while STEP_RESTART (22) returns
                // here with nothing logged or reported.
                if (!containsStep(DIALOG_STEPS, step)) {
                    return;
                }

                logAgreed(name, step, keys);

                // The dialog is dismissed before the callback runs, so a callback that shows the
                // next step's dialog, as PolicyFlow's refusal does, does not stack on top of this
                // one.
                if (result.dialog.isShowing()) {
                    result.dialog.dismiss();
                }

                if (callback != null) {
                    callback.onAgreed(step);
                }
            }

            @Override
            public void onRefuse() {
                if (!containsStep(DIALOG_STEPS, step)) {
                    return;
                }

                logRefused(name, step, keys);

                if (result.dialog.isShowing()) {
                    result.dialog.dismiss();
                }

                if (callback != null) {
                    callback.onRefused(step);
                }
            }

            @Override
            public void onDismiss() {
                if (!containsStep(RESTART_STEPS, step)) {
                    return;
                }

                if (result.dialog.isShowing()) {
                    result.dialog.dismiss();
                }
            }

            @Override
            public void onRetry() {
                // The retry dialog gets null keys, so no events are recorded for it, and a null
                // callback, so its outcome goes to no DialogCallback.
                showDialog(activity, null, policyDialogInfo, PolicyDialogFlow.STEP_RESTART, null);
            }
        });

        // Back presses and outside touches cannot close the dialog; it closes only through dismiss
        // calls such as those in the listener above.
        result.dialog.setCancelable(false);
        result.dialog.setCanceledOnTouchOutside(false);

        if (!result.dialog.isShowing()) {
            result.dialog.show();
        }

        // Recorded after the dialog is shown; skipped when keys is null, as on retry.
        logDisplay(name, step, keys);

        return result;
    }

    /**
     * A linear scan; the arrays here hold at most eight entries.
     */
    private boolean containsStep(int[] steps, int targetStep) {
        for (int step : steps) {
            if (step == targetStep) {
                return true;
            }
        }
        return false;
    }

    private static void logDisplay(String activityName, @StepId int step, PrivacyCounterKeys statisKeyInfo) {
        if (statisKeyInfo == null) {
            return;
        }

        recordStep(activityName, step, statisKeyInfo.displayKey, statisKeyInfo.multiDisplayKey);
    }

    private static void logAgreed(String activityName, @StepId int step, PrivacyCounterKeys statisKeyInfo) {
        if (statisKeyInfo == null) {
            return;
        }

        recordStep(activityName, step, statisKeyInfo.agreedBtnClickKey, statisKeyInfo.agreedMultiDisplayKey);

    }

    private static void logRefused(String activityName, @StepId int step, PrivacyCounterKeys statisKeyInfo) {
        if (statisKeyInfo == null) {
            return;
        }

        recordStep(activityName, step, statisKeyInfo.refusedBtnClickKey, statisKeyInfo.refusedMultiDisplayKey);

    }

    private static void recordStep(String actName, @StepId int step, String counterKey, String multiCounterKey) {
        // FIRST steps count under the single key and SECOND steps under the multi key. For
        // example, LOGIN_SECOND with Runtime keys from logAgreed records
        // PrivacyAgreedTimesByMultiDisplaysOfRuntime. STEP_RESTART falls to default and records
        // nothing.
        switch (step) {
            case CALL_REGISTER_FIRST:
            case CALL_LOGIN_FIRST:
            case UN_LOGIN_FIRST:
            case LOGIN_FIRST:
                BiTracker.getInstance().trackPageEventWithLabel(actName, counterKey);
                break;
            case CALL_REGISTER_SECOND:
            case CALL_LOGIN_SECOND:
            case UN_LOGIN_SECOND:
            case LOGIN_SECOND:
                BiTracker.getInstance().trackPageEventWithLabel(actName, multiCounterKey);
                break;
            default:
                break;
        }
    }

    /**
     * Kept in source only; it marks which ints are step ids and enforces nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepId {
    }

    public interface DialogCallback {
        void onAgreed(@StepId int step);
        void onRefused(@StepId int step);
    }

    /**
     * An inner class tied to one flow instance; it hands each action to the listener that
     * showDialog sets and drops actions while that listener is unset.
     */
    public class DialogActionListener implements DialogActionListener2 {
        private DialogActionListener2 listener;

        private void setListener(DialogActionListener2 listener) {
            this.listener = listener;
        }

        @Override
        public void onAgree() {
            if (listener != null) {
                listener.onAgree();
            }
        }

        @Override
        public void onRefuse() {
            if (listener != null) {
                listener.onRefuse();
            }
        }

        /**
         * 关闭确认Dialog，仅在STEP_RESTART步骤有意义。
         */
        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.onDismiss();
            }
        }

        /**
         * 重试，以STEP_RESTART步骤重新弹出。
         */
        @Override
        public void onRetry() {
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

    /**
     * Holds the shown dialog; its field and isValid are private, so only PolicyDialogFlow can
     * inspect them.
     */
    public static class FlowResult {

        private Dialog dialog;

        public FlowResult(Dialog dialog) {
            this.dialog = dialog;
        }

        private boolean isValid() {
            return dialog != null;
        }
    }

    public interface DialogActionListener2 {
        /** 同意 */
        void onAgree();

        /** 拒绝 */
        void onRefuse();

        /**
         * 关闭确认Dialog，仅在STEP_RESTART步骤有意义。
         */
        void onDismiss();

        /**
         * 重试，以STEP_RESTART步骤重新弹出。
         */
        void onRetry();
    }

    /**
     * Builds the dialog for a step; returning null, or a FlowResult with a null dialog, makes
     * showDialog report failure.
     */
    public interface FlowHandler {
        FlowResult createDialog(Activity activity, PolicyDialogInfo policyDialogInfo,
                                @StepId int step, DialogActionListener actionListener);
    }
}
