/*
 * Drives the privacy-policy prompt through a queue of steps fixed by the launch type. The
 * constructor fills the queue and the counter keys through StepPlanner, and start shows the first
 * step. Each refusal polls and shows the next step, while an agreement saves the policy version
 * and reports success. When the queue runs out, failure is reported with the last step shown. For
 * a LOGIN launch with the config enabled, the process then exits.
 */
package app.proto;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivik.privacypolicy.process.LaunchType;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 按步骤依次弹出隐私协议对话框，见 {@link PolicyDialogFlow}
 */
public class PolicyFlow {

    private Activity activity;

    /**
     * Never null after construction; a default config is built when none is given.
     */
    private PrivacyPolicyConfig resultCallback;

    private LaunchType launchType;

    private PolicyDialogFlow dialogFactory;

    private PrivacyPolicyLoader policyInfo;

    /** 总步骤 */
    private LinkedBlockingQueue<Integer> pendingSteps;

    private PrivacyCounterKeys keys;

    /** 当前步骤 */
    private int currentStep = -1;

    public PolicyFlow(Activity activity, PrivacyPolicyConfig config, LaunchType launchType,
                      PolicyDialogFlow dialogFactory, PrivacyPolicyLoader policyInfo) {
        this.activity = activity;
        this.resultCallback = config != null ? config : new PrivacyPolicyConfig.PrivacyPolicyConfigBuilder().build();
        this.launchType = launchType;
        this.dialogFactory = dialogFactory;
        this.policyInfo = policyInfo;
        StepPlanner planner = new StepPlanner();
        this.pendingSteps = planner.buildSteps(this.launchType);
        this.keys = planner.createKeys(this.launchType, resultCallback.getLabel());
    }

    public void start() {
        Logger.i("policy", "all steps:" + pendingSteps.toString());
        nextStep();
    }

    private void nextStep() {
        // Example for LOGIN: the queue is [11, 12]. Refusing 11 shows 12; refusing 12 lands here
        // and reports onResult(false, 12).
        if (pendingSteps.isEmpty()) {
            // fail callback
            notifyResult(false);
            if (launchType == LaunchType.LOGIN && resultCallback.getEnabled()) {
                exitApp();
            }
            return;
        }

        // poll removes the step, so each queued step is shown at most once per flow.
        Integer tempStep = pendingSteps.poll();
        Logger.i("policy", "tempStep:" + tempStep);
        this.currentStep = tempStep;
        PolicyDialogInfo policyDialogInfo = new PolicyDialogInfo(policyInfo.getVersion(),
                policyInfo.getContent());
        PolicyDialogFlow.FlowResult result = dialogFactory.showDialog(activity, keys, policyDialogInfo,
                tempStep, stepListener);

        // If a dialog fails to show, failure is reported with this step and the remaining steps
        // are not tried.
        if (result == null) {
            notifyResult(false);
        }
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        System.exit(0);
    }

    private void notifyResult(boolean agreed) {
        if (resultCallback != null && resultCallback.getHandler() != null) {
            resultCallback.getHandler().onResult(agreed, currentStep);
        }
    }

    /**
     * Agreement ends the flow and leaves the rest of the queue unused; refusal moves to the next
     * step.
     */
    private PolicyDialogFlow.DialogCallback stepListener = new PolicyDialogFlow.DialogCallback() {
        @Override
        public void onAgreed(int step) {
            PolicyUpdater.getInstance().saveVersion(policyInfo.getVersion(), true); // 更新版本
            notifyResult(true);
        }

        @Override
        public void onRefused(int step) {
            nextStep();
        }
    };

    class StepPlanner {

        private StepPlanner() {
        }

        /**
         * 根据launchType构造不同的队列。
         *
         * @return 步骤队列
         */
        public LinkedBlockingQueue<Integer> buildSteps(LaunchType launchType) {
            // The queue is unbounded, so put never blocks; the catch only satisfies put's checked
            // exception.
            LinkedBlockingQueue<Integer> steps = new LinkedBlockingQueue<>();
            try {
                // A switch on a null launchType throws; PolicyNavigator.showPolicy returns early
                // on null before any flow is built.
                switch (launchType) {
                    case CALL_REGISTER:
                        steps.put(PolicyDialogFlow.CALL_REGISTER_FIRST);
                        steps.put(PolicyDialogFlow.CALL_REGISTER_SECOND);
                        break;

                    case CALL_LOGIN:
                        steps.put(PolicyDialogFlow.CALL_LOGIN_FIRST);
                        steps.put(PolicyDialogFlow.CALL_LOGIN_SECOND);
                        break;

                    case UN_LOGIN:
                        steps.put(PolicyDialogFlow.UN_LOGIN_FIRST);
                        steps.put(PolicyDialogFlow.UN_LOGIN_SECOND);
                        break;

                    case LOGIN:
                        steps.put(PolicyDialogFlow.LOGIN_FIRST);
                        steps.put(PolicyDialogFlow.LOGIN_SECOND);
                        break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return steps;
        }

        public PrivacyCounterKeys createKeys(LaunchType launchType, String errorSource) {
            switch (launchType) {
                case CALL_REGISTER:
                    return new PrivacyCounterKeys(PrivacyCounterKeys.SIGNUP);
                case CALL_LOGIN:
                    return new PrivacyCounterKeys(PrivacyCounterKeys.SIGNIN);
                case UN_LOGIN:
                    // Example: a label of " Home " gives OtherHome; a null or empty label gives
                    // plain Other.
                    errorSource = (TextUtils.isEmpty(errorSource) ? "" : errorSource.trim());
                    return new PrivacyCounterKeys(PrivacyCounterKeys.OTHER + errorSource);
                case LOGIN:
                    return new PrivacyCounterKeys(PrivacyCounterKeys.RUNTIME);
                default:
                    break;
            }
            return null;
        }
    }
}
