/*
 * Carries a seller sign-in group record and a sign-in request status as plain fields. Its onNext,
 * onError and onComplete do nothing. The two values therefore change only through their setters,
 * and whoever holds the instance sets and reads them.
 */
package app.proto;

import com.quavivik.ralnotor.model.personal.SellerSignInfoVo;

/**
 * 用于获取讲师签到信息
 */
public class SellerSignInfoObserver<T> extends efz<T> {

    /**
     * 签到组信息
     */
    private SellerSignInfoVo signInInfo;
    public SellerSignInfoVo getSignInInfo() {
        return signInInfo;
    }
    public void setSignInInfo(SellerSignInfoVo signInInfo) {
        this.signInInfo = signInInfo;
    }

    /**
     * 签到请求返回状态
     */
    private int signInStatus;
    public int getSignInStatus() {
        return this.signInStatus;
    }
    public void setSignInStatus(int status) {
        this.signInStatus = status;
    }


    @Override
    public void onNext(T t) { /* Do Nothing */ }

    @Override
    public void onError(Throwable e) { /* Do Nothing */ }

    @Override
    public void onComplete() { /* Do Nothing */ }
}
