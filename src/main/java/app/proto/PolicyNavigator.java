/*
 * Static entry points for the privacy-policy prompt. showPolicy rejects a null launch type through
 * onStep(1). Otherwise it runs the local update check through TaskScheduler and, based on the
 * result, either reports agreement directly or starts a PolicyFlow. The other methods forward to
 * PrivacyPolicyLoader or to the PolicyUpdater singleton, turning numeric codes into strings.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quavivik.privacypolicy.process.LaunchType;

public class PolicyNavigator {

    public static void logError(String error) {
        // Uses code 0, so logError("x") is the same as logErrorCode(0, "x").
        logErrorCode(0, error);
    }

    public static void logErrorCode(int errorCode, String info) {
        PrivacyPolicyLoader.registerPolicy(String.valueOf(errorCode), info);
    }

    public static void logInfo(String info) {
        logInfoCode(0, info);
    }

    public static void logInfoCode(int infoCode, String info) {
        PrivacyPolicyLoader.registerUserLicense(String.valueOf(infoCode), info);
    }

    // 显示dialog
    public static void showPolicy(final Activity activity, final PolicyDialogFlow dialogFactory,
                                  final PrivacyPolicyConfig config, final LaunchType launchType) {
        if (launchType == null) {
            if (config != null && config.getHandler() != null) {
                config.getHandler().onStep(1);
            }
            Log.e("PolicyAgent", "Error: LaunchType is null.");
            return;
        }
        // The result of the check goes from onDoInBackground to onPostExecuteForeground, which
        // casts it back to PrivacyPolicyLoader.
        TaskScheduler.submitTask(new BackgroundTask(null) {
            @Override
            protected Object onDoInBackground(Object param) {
                return loadLocalPolicy(param);
            }

            @Override
            protected void onPostExecuteForeground(Object result) {
                onPolicyLoaded((PrivacyPolicyLoader) result);
            }

            protected PrivacyPolicyLoader loadLocalPolicy(Object param) {
                return PolicyUpdater.getInstance().checkLocalUpdate();
            }

            protected void onPolicyLoaded(PrivacyPolicyLoader loader) {
                // With no loader there is nothing to show: the handler gets success with step 0,
                // and no dialog or flow is created.
                if (loader == null) {
                    if (config != null && config.getHandler() != null) {
                        config.getHandler().onResult(true, 0);
                    }
                    return;
                }
                new PolicyFlow(activity, config, launchType, dialogFactory, loader).start();
            }
        });
    }

    public static boolean isPolicyAgreed() {
        // Returns the updater's getHasUpdate flag unchanged.
        return PolicyUpdater.getInstance().getHasUpdate();
    }

    public static void resetPolicy() {
        PolicyUpdater.getInstance().loadPolicyConfig();
    }

    public static String getPolicyKey(Context context) {
        return PrivacyPolicyLoader.getDefaultUserLicense(context);
    }

    public static String getPolicyName(Context context) {
        return PrivacyPolicyLoader.getDefaultPolicy(context);
    }
}
