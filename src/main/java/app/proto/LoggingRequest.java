/*
 * Callback base that adds debug logging around each request: onStart and onFinish run the parent
 * behaviour first and then log under the class's simple name.
 */
package app.proto;

import java.io.Serializable;

public abstract class LoggingRequest<Data extends Serializable> extends TypedResponseCallback<Data>  {

    public static final String TAG = LoggingRequest.class.getSimpleName();

    /**
     * This and the other four result hooks forward unchanged to TypedResponseCallback, so
     * subclasses get its default handling.
     */
    @Override
    protected boolean isSuccessHandled(Data data, int accode) {
        return super.isSuccessHandled(data, accode);
    }

    @Override
    protected boolean shouldInterceptSuccessNoHeaders(Data data, int accode) {
        return super.shouldInterceptSuccessNoHeaders(data, accode);
    }

    @Override
    protected void afterSuccessNoHeaders(Data data, int accode) {
        super.afterSuccessNoHeaders(data, accode);
    }

    @Override
    protected boolean shouldInterceptFailureNoHeaders(Data data, int accode) {
        return super.shouldInterceptFailureNoHeaders(data, accode);
    }

    @Override
    protected void afterFailureNoHeaders(Data data, int accode) {
        super.afterFailureNoHeaders(data, accode);
    }



    @Override
    public void onStart(){
        super.onStart();
        Logger4.d(TAG, "onRequestStart...");
    }

    @Override
    public void onFinish(){
        super.onFinish();
        Logger4.d(TAG, "onRequestFinish...");
    }
}
