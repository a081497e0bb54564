/*
 * Runs a two-step payment flow and provides small UI helpers for the payment screens. A pre-pay
 * request returns a pay id and token, which are stored on the activity held by the weak reference
 * and then used to fetch the cash-desk data that refreshes that activity. Non-success statuses and
 * request failures go to the PayStatusListener; a successful run that refreshes the screen does
 * not notify it. The other methods load notice text, post text changes to a TextView's queue, show
 * a one-button dialog and broadcast a pay result to the app's own package.
 */
package app.proto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quavivik.pay.R;
import com.quavivik.pay.api.constant.ErrorCode;
import com.quavivik.pay.api.model.sdk.req.ImmediatelyOrderInfo;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.api.model.sdk.result.MiniPayCashResult;
import com.quavivik.pay.api.model.sdk.result.PayCashResult;
import com.quavivik.pay.api.model.sdk.result.PayNoticeBoardResult;
import com.quavivik.pay.api.model.sdk.result.PreMiniPayResult;
import com.quavivik.pay.api.model.sdk.result.PrePayResult;
import com.quavivik.pay.base.model.OrderInfoAdapter;
import com.quavivik.pay.ui.MiniPayCashActivity;
import com.quavivik.pay.ui.PayCashActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 专门处理支付相关的操作
 */

public class PayCashHelper {

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance always
     * returns this one object.
     */
    private static PayCashHelper instance = new PayCashHelper();

    private PayCashHelper() {
    }

    public static PayCashHelper getInstance() {
        return instance;
    }

    /**
     * 预付订单
     *
     * @param preOrderInfo 预付订单的参数
     */
    public void prePayCash(WeakReference<PayCashActivity> activityRef, PreOrderInfo preOrderInfo, final PayStatusListener listener) {
        // Sends the pre-pay request with the application context from AppConfig5. The activity is
        // held only weakly because the response can arrive after the screen is gone, so every use
        // below calls get() and checks for null.
        PayApi.getInstance().prePay(AppConfig5.getInstance().getContext(), preOrderInfo, new RequestCallback2() {
            @Override
            public void onFail(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                // The callback passes results as Object, so each branch casts to PrePayResult
                // before handing it to the typed handler.
                handleFailure(what, (PrePayResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            @Override
            public void onSuccess(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleSuccess(what, (PrePayResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            public void handleSuccess(int what, PrePayResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                Logger.d("" + mResult);

                // Any non-success status is reported straight to the listener and the second
                // request is never sent.
                if (mResult.getStatus() != ErrorCode.Status.SUCCESS.getStatus()) {
                    listener.onPayResult(mResult.getStatus(), mResult.getMessage());
                    return;
                }

                // Data is read only after the status check above, so getData() is used without a
                // null check.
                if (activityRef != null && activityRef.get() != null) {
                    //保存支付ID和支付token
                    activityRef.get().setPayId(mResult.getData().getPayId());
                    activityRef.get().setToken(mResult.getData().getToken());

                    //获取数据并刷新界面UI
                    ImmediatelyOrderInfo orderInfo = new ImmediatelyOrderInfo();
                    orderInfo.setPayId(mResult.getData().getPayId());
                    orderInfo.setToken(mResult.getData().getToken());
                    // Chains the second request; fetchPayCashInfo returns without calling the
                    // listener if either value is empty.
                    fetchPayCashInfo(activityRef, orderInfo, listener);
                } else {
                    // The screen is gone but the listener still receives the (success) status and
                    // message.
                    Logger.e("无法刷新数据，Activity对象已经被销毁！！！" + mResult.getStatus() + " | " + mResult.getMessage());
                    listener.onPayResult(mResult.getStatus(), mResult.getMessage());
                }
            }

            public void handleFailure(int what, PrePayResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                // The failed result is not inspected; the listener gets the callback's what value
                // as its code and a fixed message.
                ToastUtils.show(AppConfig5.getInstance().getContext(), "预付单请求出错。（网络或者其他）");
                listener.onPayResult(what, "网络出错！！");
            }
        });
    }

    /**
     * MiniPayCashActivity 的预付订单
     *
     * @param preOrderInfo 预付订单的参数
     */
    public void prePayMiniCash(WeakReference<MiniPayCashActivity> activityRef, PreOrderInfo preOrderInfo, final PayStatusListener listener) {
        // Same flow as prePayCash, but it calls preMiniPay, casts to PreMiniPayResult and chains
        // into fetchMiniPayCashInfo.
        PayApi.getInstance().preMiniPay(AppConfig5.getInstance().getContext(), preOrderInfo, new RequestCallback2() {
            @Override
            public void onFail(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleFailure(what, (PreMiniPayResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            @Override
            public void onSuccess(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleSuccess(what, (PreMiniPayResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            public void handleSuccess(int what, PreMiniPayResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                Logger.d("" + mResult);

                // A non-success status ends the flow here, with the server's status and message
                // passed to the listener.
                if (mResult.getStatus() != ErrorCode.Status.SUCCESS.getStatus()) {
                    listener.onPayResult(mResult.getStatus(), mResult.getMessage());
                    return;
                }

                // Only when the mini activity is still alive are the id and token stored and the
                // fetch step started.
                if (activityRef != null && activityRef.get() != null) {
                    //保存支付ID和支付token
                    activityRef.get().setPayId(mResult.getData().getPayId());
                    activityRef.get().setToken(mResult.getData().getToken());

                    //获取数据并刷新界面UI
                    ImmediatelyOrderInfo orderInfo = new ImmediatelyOrderInfo();
                    orderInfo.setPayId(mResult.getData().getPayId());
                    orderInfo.setToken(mResult.getData().getToken());
                    fetchMiniPayCashInfo(activityRef, orderInfo, listener);
                } else {
                    Logger.e("无法刷新数据，Activity对象已经被销毁！！！" + mResult.getStatus() + " | " + mResult.getMessage());
                    // Reports the status to the listener even though no fetch happens.
                    listener.onPayResult(mResult.getStatus(), mResult.getMessage());
                }
            }

            public void handleFailure(int what, PreMiniPayResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                // Failure handling matches prePayCash: a toast, then the listener gets what and a
                // fixed message.
                ToastUtils.show(AppConfig5.getInstance().getContext(), "预付单请求出错。（网络或者其他）");
                listener.onPayResult(what, "网络出错！！");
            }
        });
    }

    public void fetchPayCashInfo(WeakReference<PayCashActivity> activityRef, ImmediatelyOrderInfo orderInfo, final PayStatusListener listener) {
        // Both guards return after only logging, so the listener is never called when orderInfo is
        // null or the id or token is null or "".
        if (orderInfo == null) {
            Logger.e("ImmediatelyOrderinfo is null");
            return;
        }
        if (TextUtils.isEmpty(orderInfo.getPayId()) || TextUtils.isEmpty(orderInfo.getToken())) {
            Logger.e("payid is null or token is null");
            return;
        }
        Logger.d("" + orderInfo);

        // Loads the cash-desk data for the pay id and token, using the application context.
        PayApi.getInstance().getAppCashBaseInfo(AppConfig5.getInstance().getContext(), orderInfo.getPayId(), orderInfo.getToken(), new RequestCallback2() {
            @Override
            public void onFail(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleFailure(what, (PayCashResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            @Override
            public void onSuccess(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleSuccess(what, (PayCashResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            public void handleSuccess(int what, PayCashResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                Logger.d("" + mResult);

                // A non-success status goes to the listener and the activity is left untouched.
                if (mResult.getStatus() != ErrorCode.Status.SUCCESS.getStatus()) {
                    listener.onPayResult(mResult.getStatus(), mResult.getMessage());
                    return;
                }

                if (activityRef != null && activityRef.get() != null) {
                    // The result is stored before refreshPayInfo runs, so the refresh can read it
                    // from the activity.
                    activityRef.get().setPayCashResult(mResult);
                }

                if (mResult.getStatus() == ErrorCode.Status.SUCCESS.getStatus()) {
                    // The screen is refreshed only when both data and its order are present;
                    // otherwise nothing further happens and the listener is not called.
                    if (mResult.getData() != null && mResult.getData().getOrder() != null) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().refreshPayInfo();
                        }
                    }
                } else {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showResult("获取支付信息失败！", true);
                        ToastUtils.show(activityRef.get(), mResult.getMessage());
                        listener.onPayResult(mResult.getStatus(), mResult.getMessage());
                    }
                }
            }

            public void handleFailure(int what, PayCashResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                // Failure matches the pre-pay step: a toast, then the listener gets what as its
                // code.
                ToastUtils.show(AppConfig5.getInstance().getContext(), "预付单请求出错。（网络或者其他）");
                listener.onPayResult(what, "网络出错！！");
            }
        });
    }

    /**
     * 获取 MiniPayCashActivity 的支付信息
     */
    public void fetchMiniPayCashInfo(WeakReference<MiniPayCashActivity> activityRef, ImmediatelyOrderInfo orderInfo, final PayStatusListener listener) {
        // Same silent guards as fetchPayCashInfo: a null orderInfo or an empty id or token logs
        // and returns.
        if (orderInfo == null) {
            Logger.e("ImmediatelyOrderinfo is null");
            return;
        }
        if (TextUtils.isEmpty(orderInfo.getPayId()) || TextUtils.isEmpty(orderInfo.getToken())) {
            Logger.e("payid is null or token is null");
            return;
        }
        // Uses the typed PayResultCallback, so no casts are needed; shouldHandleSuccess returns
        // false on every path.
        PayApi.getInstance().getMiniCashBaseInfo(AppConfig5.getInstance().getContext(), orderInfo.getPayId(), orderInfo.getToken(), new PayResultCallback<MiniPayCashResult>() {
            @Override
            public boolean shouldHandleSuccess(MiniPayCashResult result) {
                Logger.d("" + result);

                // A non-success status is passed to the listener and nothing is stored on the
                // activity.
                if (result.getStatus() != ErrorCode.Status.SUCCESS.getStatus()) {
                    listener.onPayResult(result.getStatus(), result.getMessage());
                    return false;
                }

                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().setPayCashResult(result);
                }

                if (result.getStatus() == ErrorCode.Status.SUCCESS.getStatus()) {
                    //请求成功，并且数据一切都很完整
                    if (result.getData() != null && result.getData().getChannels() != null) {
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().showChannels();
                        }
                    }
                } else {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().showToast("获取支付信息失败！", true);
                        ToastUtils.show(activityRef.get(), result.getMessage());
                        listener.onPayResult(result.getStatus(), result.getMessage());
                    }
                }
                return false;
            }

            @Override
            protected boolean shouldShowFailToast(MiniPayCashResult result) {
                // On failure the listener gets the result's own status and message, unlike the
                // untyped callbacks, which report what.
                listener.onPayResult(result.getStatus(), result.getMessage());
                return false;
            }
        });
    }

    /**
     * 拉取并显示文案墙
     */
    public void showNoticeBoard(Context context, final TextView tvNoticeBoard) {
        // Converts the caller's context to the application context before it is held by the
        // request.
        PayApi.getInstance().getNoticeBoard(context.getApplicationContext(), new RequestCallback2() {
            @Override
            public void onFail(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleFailure(what, (PayNoticeBoardResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            @Override
            public void onSuccess(int what, Object mResult, Map mRequestData, boolean shouldCache, long mResultTime, String url) {
                handleSuccess(what, (PayNoticeBoardResult) mResult, mRequestData, shouldCache, mResultTime, url);
            }

            public void handleSuccess(int what, final PayNoticeBoardResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                Logger.d("notice:" + mResult);
                // On a non-success status or empty notice text, the view's visibility is left as
                // it was.
                if (mResult.getStatus() != ErrorCode.Status.SUCCESS.getStatus()) {
                    return;
                }

                if (mResult.getData() == null || TextUtils.isEmpty(mResult.getData().getNoticeInfo())) {
                    return;
                }

                // The text is set inside post so it runs on the view's UI thread; mResult is final
                // so the Runnable can capture it.
                tvNoticeBoard.post(new Runnable() {
                    @Override
                    public void run() {
                        tvNoticeBoard.setText(mResult.getData().getNoticeInfo());
                    }
                });
                tvNoticeBoard.setVisibility(View.VISIBLE);
            }

            public void handleFailure(int what, PayNoticeBoardResult mResult, Map<String, String> mRequestData, boolean shouldCache, long mResultTime, String url) {
                Logger.d("notice failed:" + mResult);
                // A failed request hides the notice view entirely.
                tvNoticeBoard.setVisibility(View.GONE);
            }
        });
    }

    public void setSpannedText(@NonNull final TextView textView, final Spanned spanned) {
        // Posting lets callers on any thread update the view, because setText runs later on the
        // view's UI thread.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(spanned);
            }
        });
    }

    public void setTextSafely(@NonNull final TextView textView, final String text) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

    public void setTextResSafely(@NonNull final TextView textView, @StringRes final int stringId) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                // The string resource is resolved when the Runnable runs, using the view's own
                // Resources.
                String text = textView.getResources().getString(stringId);
                textView.setText(text);
            }
        });
    }

    public void setFormattedTextSafely(@NonNull final TextView textView, @StringRes final int stringId, final Object... formatArgs) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                String formatText = textView.getResources().getString(stringId);
                // Format specifiers in the resource must match formatArgs; for example, "%d/%d"
                // with (2, 5) becomes "2/5".
                String text = String.format(formatText, formatArgs);
                textView.setText(text);
            }
        });
    }


    public void showPayDialog(Context mContext, String mPromptText) {
        // show() runs before setContentView, so the custom layout replaces the window content the
        // dialog installs when shown.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.paysdk_dialog);
        TextView content = (TextView) window.findViewById(R.id.paysdk_dialog_content);
        content.setText(mPromptText);
        View button = window.findViewById(R.id.paysdk_dialog_button);
        // The button's only action is to close this dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public <ORDER extends OrderInfoAdapter> void sendPayResultBroadcast(int code,
                                                                        String message) {
        // setPackage limits delivery to this app's own receivers; the extras carry the session
        // from PaySdk with the result code and message.
        AppConfig5.getInstance().getContext()
                .sendBroadcast(new Intent("com.quavivik.paysdk.pay_result")
                        .setPackage(AppConfig5.getInstance().getContext().getPackageName())
                        .putExtra("extra_pay_order_info",
                        PaySdk.getSession())
                        .putExtra("extra_pay_result_code", code)
                        .putExtra("extra_pay_result_message", message));
    }

}
