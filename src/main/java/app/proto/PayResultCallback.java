/*
 * Adapts the raw RequestCallback2 callbacks to a typed result: onSuccess and onFail cast the
 * parsed object to T and forward it to final handlers. A success response whose status differs
 * from ErrorCode's SUCCESS status is toasted with its status and message. A matching status goes
 * to shouldHandleSuccess instead. Subclasses hook in through shouldShowFailToast and
 * shouldHandleSuccess.
 */
package app.proto;

import com.quavivik.pay.api.constant.ErrorCode;
import com.quavivik.pay.api.model.sdk.BaseResult;

import java.util.Map;

public class PayResultCallback<T extends BaseResult> extends RequestCallback2 {

    @Override
    public void onFail(int rspCode, Object obj, Map headers, boolean isClientJsonException, long processSuccessTime, String extra) {
        // Unchecked cast: under erasure nothing is checked here, so a result of another class
        // fails only later, where it is used as a T.
        onFailResult(rspCode, (T) obj, headers, isClientJsonException, processSuccessTime, extra);
    }

    @Override
    public void onSuccess(int rspCode, Object obj, Map headers, boolean isCache, long processSuccessTime, String extra) {
        onSuccessResult(rspCode, (T) obj, headers, isCache, processSuccessTime, extra);
    }

    public final void onSuccessResult(int rspCode, T result, Map<String, String> headers, boolean isCache, long processSuccessTime, String extra) {


        Logger.e(result.getClass().getSimpleName()+" success :" +result.toString());

        // For example, a status not equal to SUCCESS shows the toast "status | message" and
        // returns, so shouldHandleSuccess is skipped.
        if (result.getStatus() != ErrorCode.Status.SUCCESS.getStatus()) {
            if (shouldShowFailToast(result)) {

                ToastUtils.showShort(AppConfig5.getInstance().getContext(), result.getStatus() + " | " + result.getMessage());

            }
            return;
        } else {
            shouldHandleSuccess(result);
        }

    }

    public final void onFailResult(int rspCode, T result, Map<String, String> headers, boolean isClientJsonException, long processSuccessTime, String extra) {

        // result may be null when the failure has no parsed body.
        Logger.e((result == null ? "null" : result.getClass().getSimpleName()) + " failed :" + rspCode
                + " | " + result + " | "+isClientJsonException+" | "+processSuccessTime+" | "+extra);


        if (shouldShowFailToast(result)) {

            ToastUtils.showShort(AppConfig5.getInstance().getContext(), "网路请求失败。");

        }
    }

    /**
     * Override this to return false to suppress both the non-success toast and the network failure
     * toast.
     */
    protected boolean shouldShowFailToast(T result) {
        return true;
    }

    public boolean shouldHandleSuccess(T result) {
        return true;
    }


}
