/*
 * Runs the privacy-policy consent flow and reports the user's choice through a
 * PolicyResultListener. show builds a config whose handler maps the flow's result to onAgreed or
 * onDisagreed. It also builds a flow handler that turns each dialog type code into a user-policy
 * dialog, a confirm dialog or a web page dialog. Every dialog shares the single instance's
 * dialogShowing flag: the flow sets it when it creates a dialog and the buttons clear it, which
 * blocks a second show while one is up. Document names inside the dialogs open nested web dialogs
 * that reuse the flow's action listener.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavivik.ralnotor.R;
import com.quavivik.privacypolicy.process.LaunchType;

import app.proto.PolicyDialogFlow.DialogActionListener;
import app.proto.PrivacyPolicyConfig.PrivacyPolicyConfigBuilder;

import java.util.HashMap;

public class PrivacyPolicyDialog {
    private static PrivacyPolicyDialog instance;
    /**
     * True while a flow dialog is up, and show returns at once when it is set. updateState mirrors
     * it to HotWordStore when given an Activity.
     */
    private boolean dialogShowing = false;

    private PrivacyPolicyDialog() {

    }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static PrivacyPolicyDialog getInstance() {
        if (instance == null) {
            synchronized (PrivacyPolicyDialog.class) {
                if (instance == null) {
                    instance = new PrivacyPolicyDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the flow unless a dialog is already showing. isRegister selects the register launch
     * type. Otherwise an existing login token selects LOGIN, and no token leaves CALL_LOGIN.
     */
    public void show(final Context context, boolean isRegister, final PolicyResultCallbacks.PolicyResultListener listener) {
        if(dialogShowing) {
            return;
        }
        final PrivacyPolicyConfigBuilder builder = new PrivacyPolicyConfigBuilder();
        builder.setEnabled(false);
        builder.setHandler(new PolicyStateCallback() {
            @Override
            public void onResult(boolean isAgree, int statusType) {
                // Agreement maps to onAgreed and anything else to onDisagreed; a null listener
                // makes the result a no-op.
                if (isAgree) {
                    if (listener != null) {
                        listener.onAgreed(context);
                    }
                } else {
                    if (listener != null) {
                        listener.onDisagreed(context);
                    }
                }
            }

            // A step error is reported to the listener as a refusal, the same as declining.
            @Override
            public void onStep(int errorType) {
                if (listener != null) {
                    listener.onDisagreed(context);
                }
            }
        });
        PolicyDialogFlow flow = new PolicyDialogFlow(new PolicyDialogFlow.FlowHandler() {
            @Override
            public PolicyDialogFlow.FlowResult createDialog(Activity activity, PolicyDialogInfo infos, int type, DialogActionListener handler) {
                PolicyDialogFlow.FlowResult flowResult = null;
                // No dialog is made for a missing or finishing activity, or for a destroyed one
                // from API 17, where isDestroyed exists. A null result is handed back to the flow.
                if (activity == null || activity.isFinishing()
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return flowResult;
                }
                // Type codes pick the dialog. 1, 3 and 5 give the user-policy dialog. 11 gives a
                // confirm dialog that keeps the session on refusal, and 2, 4, 6 and 12 give one
                // that may clear it. 22 gives a web dialog in mode 2 with the default title. Any
                // other code makes no dialog and returns null without setting the flag.
                switch (type) {
                    case 1:
                    case 3:
                    case 5:
                        Dialog dialog = PrivacyPolicyDialog.this.createUserPolicyDialog(activity, handler);
                        flowResult = new PolicyDialogFlow.FlowResult(dialog);
                        // The factory has already shown the dialog; the flag is set afterwards,
                        // using the context passed to show rather than the flow's activity.
                        updateState(true, context);
                        break;
                    case 11:
                        Dialog dialog1 = createConfirmDialog(activity, infos.getValue(), handler,true);
                        flowResult = new PolicyDialogFlow.FlowResult(dialog1);
                        updateState(true, context);
                        break;
                    case 2:
                    case 4:
                    case 6:
                    case 12:
                        Dialog dialog2 = createConfirmDialog(activity, infos.getValue(), handler,false);
                        flowResult = new PolicyDialogFlow.FlowResult(dialog2);
                        updateState(true, context);
                        break;
                    case 22:
                        Dialog dialog3 = PrivacyPolicyDialog.this.createPolicyDialog(activity, "", infos.getValue(), handler
                                , 2);
                        flowResult = new PolicyDialogFlow.FlowResult(dialog3);
                        updateState(true, context);
                        break;
                }
                return flowResult;
            }
        });

        LaunchType launchType = LaunchType.CALL_LOGIN;
        if (isRegister) {
            launchType = LaunchType.CALL_REGISTER;
        } else {
            if(UserManager.getInstance().hasLoginToken()) {
                launchType = LaunchType.LOGIN;
            }
        }
        // Without an Activity there is nowhere to host a dialog, so the listener gets onAgreed
        // directly and no flag is set.
        if (context instanceof Activity) {
            PolicyNavigator.showPolicy((Activity) context, flow, builder.build(), launchType);
        } else {
            if (listener != null) {
                listener.onAgreed(context);
            }
        }
    }

    private Dialog createPolicyDialog(Context context, String title, String url, DialogActionListener listener, int mode) {
        // Links inside another policy dialog always pass a document name; the flow passes "".
        final boolean nested = !TextUtils.isEmpty(title);
        // An empty title falls back to the default policy title; this is how the flow's type 22
        // dialog gets its heading.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.privacy_policy_hj_privacy_policy);
        }
        Dialog dialog = new WebViewDialog.Builder().setCancelText(context.getString(R.string.privacy_policy_reject))
                .setTitle(title)
                .setTitleSize(context.getResources().getDimension(R.dimen.text_size_20))
                .setTitleColor(R.color.privacy_dialog_title_color).setSureText(context.getString(R.string.privacy_policy_agree))
                .setSureColor(R.color.app_color).setListener(new WebViewDialog.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Clears the showing flag before the listener runs, so a listener that
                        // starts a new flow is not blocked. A dialog opened over another policy
                        // dialog leaves the flag to that dialog.
                        if (!nested) {
                            updateState(false, context);
                        }
                        // Mode 1 treats the positive button as agreement. Mode 2, which every
                        // caller here passes, treats it as closing a document view: it calls
                        // onDismiss and dismisses only this dialog. Any other mode does nothing on
                        // positive.
                        if (mode == 1) {
                            if (listener != null) {
                                listener.onAgree();
                            }
                        } else if (mode == 2) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // Refusing from any web dialog, nested or not, clears the flag and reports
                        // onRefuse.
                        updateState(false, context);
                        if (listener != null) {
                            listener.onRefuse();
                        }
                    }
                })
                .setContent(url)
                .setMode(mode)
                .setShowTitleLine(true)
                .create(context);

        // Shown first, then its window is stretched to the full display size.
        dialog.show();
        adjustDialogWindow(dialog, context);
        return dialog;
    }

    private Dialog createUserPolicyDialog(Context context, DialogActionListener listener) {
        // 用户协议与隐私政策对话框，两处文档名称可点击
        final String privacyName = context.getResources().getString(R.string.privacy_user_policy);
        final String userPolicyName = context.getResources().getString(R.string.privacy_policy_new);
        // The template takes both document names. Each name is then searched for in the formatted
        // text to place its clickable span.
        String content = context.getResources().getString(R.string.privacy_policy_hj_privacy_policy_content,
                privacyName, userPolicyName);
        SpannableString spannableString = new SpannableString(content);
        int policyStart = 0;
        int policyEnd = 0;
        int userAgreementStart = 0;
        int userAgreementEnd = 0;
        int start = content.indexOf(privacyName);
        // A match at index 0, or no match at all (-1), leaves the span at 0..0, so nothing is
        // clickable. Otherwise the span covers one character on either side of the name; a
        // 4-character name found at index 10 spans 9 to 15.
        if (start > 0) {
            policyStart = start - 1;
            policyEnd = start + privacyName.length() + 1;
        }

        int start2 = content.indexOf(userPolicyName);
        if (start2 > 0) {
            userAgreementStart = start2 - 1;
            userAgreementEnd = start2 + userPolicyName.length() + 1;
        }

        // Both spans draw in the app colour without underline. Clicks inside the fast-click window
        // are ignored. Otherwise a nested web dialog opens titled with the document's name, so
        // agreeing there leaves the showing flag alone.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.cc_core_app_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                // The privacy-name link loads from getPolicyKey and the user-policy link from
                // getPolicyName, each with mode 2.
                createPolicyDialog(context, privacyName, PolicyNavigator.getPolicyKey(context), listener, 2);
            }
        }, policyStart, policyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.cc_core_app_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                createPolicyDialog(context, userPolicyName, PolicyNavigator.getPolicyName(context), listener, 2);
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Dialog alertDialog2 = new AlertDialog2.AlertBuilder().setCancelText(context.getString(R.string.privacy_policy_reject))
                .setTitle(context.getString(R.string.privacy_policy_hj_privacy_policy))
                .setTitleSize(context.getResources().getDimension(R.dimen.text_size_20))
                .setTitleColor(R.color.privacy_dialog_title_color)
                .setSureText(context.getString(R.string.privacy_policy_agree))
                .setSureColor(R.color.app_color)
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface alertDialog) {
                        // Both buttons clear the flag before calling the listener, so a listener
                        // that starts a new flow is not blocked.
                        updateState(false, context);
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface alertDialog) {
                        updateState(false, context);
                        if (listener != null) {
                            listener.onRefuse();
                        }
                    }
                })
                .setMessage(spannableString)
                .setMessageSize(context.getResources().getDimension(R.dimen.cc_group_text_size_17))
                .setMessageGravity(Gravity.START)
                .create(context);

        alertDialog2.show();
        return alertDialog2;
    }

    private Dialog createConfirmDialog(Context context, String content, DialogActionListener listener, boolean isCancelCanceled) {
        // 确认对话框：拒绝时按需清除登录状态
        final String privacyName = context.getResources().getString(R.string.privacy_user_policy);
        final String userPolicyName = context.getResources().getString(R.string.privacy_policy_new);
        String resultContent = context.getResources().getString(R.string.privacy_policy_confirm,
                privacyName, userPolicyName);
        SpannableString spannableString = new SpannableString(resultContent);
        int policyStart = 0;
        int policyEnd = 0;
        int userAgreementStart = 0;
        int userAgreementEnd = 0;
        // Span ranges follow the same one-character-padding rule as the user-policy dialog,
        // including the empty span when a name sits at index 0 or is absent.
        int start = resultContent.indexOf(privacyName);
        if (start > 0) {
            policyStart = start - 1;
            policyEnd = start + privacyName.length() + 1;
        }

        int start2 = resultContent.indexOf(userPolicyName);
        if (start2 > 0) {
            userAgreementStart = start2 - 1;
            userAgreementEnd = start2 + userPolicyName.length() + 1;
        }

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.cc_core_app_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                createPolicyDialog(context, privacyName, PolicyNavigator.getPolicyKey(context), listener, 2);
            }
        }, policyStart, policyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.cc_core_app_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                createPolicyDialog(context, userPolicyName, PolicyNavigator.getPolicyName(context), listener, 2);
            }
        }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Dialog alertDialog2 = new AlertDialog2.AlertBuilder().setCancelText(context.getString(R.string.privacy_policy_reject))
                .setTitle(context.getString(R.string.privacy_policy_hj_privacy_policy))
                .setTitleSize(context.getResources().getDimension(R.dimen.text_size_20))
                .setTitleColor(R.color.privacy_dialog_title_color)
                .setSureText(context.getString(R.string.privacy_policy_agree))
                .setSureColor(R.color.app_color)
                .setCancelText(context.getString(R.string.privacy_policy_reject))
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface alertDialog) {
                        updateState(false, context);
                        if (listener != null) {
                            listener.onAgree();
                        }
                        // Agreement is reported to the listener before the analytics event is
                        // sent.
                        trackAgreeClick(context);
                    }

                    @Override
                    public void onCancelClick(DialogInterface alertDialog) {
                        updateState(false, context);
                        if (listener != null) {
                            listener.onRefuse();
                        }
                        // When isCancelCanceled is false and a login token exists, refusal ends
                        // the session. Once the session is cleared, company or school products go
                        // to the index screen and all other products restart login.
                        if (!isCancelCanceled) {
                            if (UserManager.getInstance().hasLoginToken()) {
                                UserManager.getInstance().clearSession(context.getApplicationContext(), new LoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                                                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                                            ActivityRouter.goIndexActivity(context);
                                        } else {
                                            UserManager.getInstance().login((Application) context.getApplicationContext(), true, true, null);
                                        }
                                    }
                                });
                            }
                        }
                        // The disagree event is sent right away, without waiting for the session
                        // clearing to finish.
                        trackDisagreeClick(context);
                    }
                })
                .setMessage(spannableString)
                .setMessageSize(context.getResources().getDimension(R.dimen.cc_group_text_size_17))
                .setMessageGravity(Gravity.START)
                .create(context);

        alertDialog2.show();
        return alertDialog2;
    }

    /**
     * Sets the showing flag. For an Activity context it also tells HotWordStore whether a dialog
     * is up and the orientation: 0 for landscape, and 1 for portrait or any other value.
     */
    private void updateState(boolean mIsShow, Context mContext) {
        dialogShowing = mIsShow;
        if (mContext instanceof Activity) {
            HotWordStore.getInstance().setDialogShowing(mIsShow);
            int oldOrientation = mContext.getResources().getConfiguration().orientation;
            if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                HotWordStore.getInstance().setOrientation(0);
            } else {
                HotWordStore.getInstance().setOrientation(1);
            }
        }
    }

    /**
     * Centres the window and sizes it to the default display's full width and height in pixels. A
     * missing window, window manager or display leaves the window as created.
     */
    private void adjustDialogWindow(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(dm);

                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.height = dm.heightPixels;
                    layoutParams.width = (int) (dm.widthPixels);
                    window.setAttributes(layoutParams);
                }
            }
        }
    }

    private void trackAgreeClick(Context context) {
        // Each event carries the current uid and the fixed source "android"; the event name is the
        // only difference between the agree and disagree reports.
        HashMap<String, Object> mapValue = new HashMap<>();
        mapValue.put("userid", UserManager.getInstance().getCurrentUid());
        mapValue.put("source", "android");
        //上报事件名称，上报事件，上报自定义参数
        AnalyticsTracker.reportEvent(context, "privacy_pop_agree_click", mapValue);
    }

    private void trackDisagreeClick(Context context) {
        HashMap<String, Object> mapValue = new HashMap<>();
        mapValue.put("userid", UserManager.getInstance().getCurrentUid());
        mapValue.put("source", "android");
        //上报事件名称，上报事件，上报自定义参数
        AnalyticsTracker.reportEvent(context, "privacy_pop_disagree_click", mapValue);

    }

    private void trackDocumentClick(Context context) {
        HashMap<String, Object> mapValue = new HashMap<>();
        mapValue.put("userid", UserManager.getInstance().getCurrentUid());
        mapValue.put("source", "android");
        //上报事件名称，上报事件，上报自定义参数
        AnalyticsTracker.reportEvent(context, "privacy_document_click", mapValue);
    }
}
