/*
 * Narrows ResponseCallback to header-free handlers: success and failure arrive through
 * onSuccessResult and onFailureResult with just the model and status code. The header-taking
 * methods are made final, with onSuccess and onFailure left empty, so subclasses hook in only
 * through the NoHeaders variants and isSuccessHandled.
 */
package app.proto;

import java.io.Serializable;

import cz.msebera.android.httpclient.Header;

@Deprecated
public abstract class TypedResponseCallback<Data extends Serializable> extends ResponseCallback<Data> {

    /**
     * 重写{@link #onSuccessResult(Data, int)}方法假如判断成功处理的方法。
     */
    @Override
    final void dispatchSuccess(Data model, Header[] headers, int statusCode) {
        // isSuccessHandled defaults to the base shouldInterceptSuccess, which returns false, so
        // onSuccessResult runs unless a subclass overrides isSuccessHandled.
        if (!isSuccessHandled(model, statusCode)) {
            onSuccessResult(model, statusCode);
        }
        afterSuccessNoHeaders(model, statusCode);
    }

    protected boolean isSuccessHandled(Data model, int statusCode) {
        return shouldInterceptSuccess(model, null, statusCode);
    }

    @Override
    final protected boolean shouldInterceptSuccess(Data model, Header[] headers, int statusCode) {
        return super.shouldInterceptSuccess(model, headers, statusCode);
    }

    public abstract void onSuccessResult(Data model, int statusCode);

    @Override
    public final void onSuccess(Data model, Header[] headers, int statusCode) {

    }

    @Override
    final protected void afterSuccess(Data model, Header[] headers, int statusCode) {
        super.afterSuccess(model, headers, statusCode);
    }

    /**
     * By default this ends in the base afterSuccess, which does nothing.
     */
    protected void afterSuccessNoHeaders(Data model, int statusCode) {
        afterSuccess(model, null, statusCode);
    }

    /**
     * 重写{@link #onFailureResult(Data, int)}方法以制订处理。
     */
    @Override
    final void dispatchFailure(Data model, Header[] headers, int statusCode) {
        // The header-taking shouldInterceptFailure and afterFailure are never reached from here.
        if (!shouldInterceptFailureNoHeaders(model, statusCode)) {
            onFailureResult(model, statusCode);
        }
        afterFailureNoHeaders(model, statusCode);
    }

    @Override
    final protected boolean shouldInterceptFailure(Data model, Header[] headers, int statusCode) {
        return super.shouldInterceptFailure(model, headers, statusCode);
    }

    @Override
    final protected void afterFailure(Data model, Header[] headers, int statusCode) {
        super.afterFailure(model, headers, statusCode);
    }

    protected boolean shouldInterceptFailureNoHeaders(Data model, int statusCode) {
        return false;
    }

    protected void afterFailureNoHeaders(Data model, int statusCode) {

    }

    public abstract void onFailureResult(Data model, int statusCode);

    @Override
    public final void onFailure(Data model, Header[] headers, int statusCode) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Left overridable: returning true sends the request to TokenManager for a retry after a token
     * refresh.
     */
    @Override
    protected boolean shouldInterceptSuccessNoHeaders(Data responseObject, int statusCode) {
        return false;
    }

}
