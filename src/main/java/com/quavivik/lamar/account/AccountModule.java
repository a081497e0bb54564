/*
 * Exposes account operations to React Native JavaScript under the name "LamarAccount" by
 * delegating each call to an injected AccountAdapter and settling the caller's Promise from the
 * adapter's answer or callback. setAccountAdapter must run before these calls have any effect;
 * while the adapter is null they only log and return. Bus events registered under id 3 are
 * forwarded to JavaScript through emit. destroy releases the adapter and clears it, and
 * onCatalystInstanceDestroy unregisters from the bus.
 */
package com.quavivik.lamar.account;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.module.LamarModule;

import java.util.HashMap;
import java.util.Map;

import app.proto.AccountInfo;
import app.proto.AccountInfoMapper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import app.proto.BusEvent;
import app.proto.Logger;
import app.proto.EventNotifier;
import android.support.annotation.Nullable;
import app.proto.Releasable;

public class AccountModule extends LamarModule implements EventNotifier.EventObserver<BusEvent> {

    private static final String NAME = "LamarAccount";


    /**
     * Null until setAccountAdapter is called, and again after destroy; every delegating method
     * checks it first.
     */
    AccountAdapter accountAdapter;

    public AccountModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The id 3 here must match the one passed to unregister in onCatalystInstanceDestroy, or
        // this module stays registered after the bridge is gone.
        EventNotifier.getInstance().register(3, this);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // unregister from the event bus
        EventNotifier.getInstance().unregister(3, this);
        super.onCatalystInstanceDestroy();
    }

    @Override
    public void destroy() {
        // Releases before dropping the reference, and the null check lets destroy run more than
        // once without calling release twice.
        if (accountAdapter != null) {
            accountAdapter.release();
        }
        accountAdapter = null;
    }

    public void setAccountAdapter(AccountAdapter accountAdapter) {
        this.accountAdapter = accountAdapter;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static final String UserChangedEventName = "LamarAccountUserChanged";

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The event name maps to itself so JavaScript can read from the constants the exact name
        // it should listen for.
        Map<String, Object> constants = new HashMap<>();
        constants.put(UserChangedEventName, UserChangedEventName);
        return constants;
    }

    @ReactMethod
    public void isLogined(Promise callback) {
        Logger.log("Lamar_Log", "isLogined");

        if (accountAdapter != null) {
            callback.resolve(accountAdapter.isLogined2());
        }
    }

    @ReactMethod
    public void isAnonymous(Promise callback) {
        Logger.log("Lamar_Log", "isAnonymous");
        if (accountAdapter != null) {
            // The result is just the negation of isLogined2; no separate anonymous flag is
            // consulted here.
            callback.resolve(!accountAdapter.isLogined2());
        }
    }

    @ReactMethod
    public void getAccountInfo(Promise callback) {
        Logger.log("Lamar_Log", "getAccountInfo");
        Logger.log("Lamar_Log", "accountAdapter = " + this.accountAdapter);
        if (accountAdapter != null) {
            // The Promise is resolved inside the callback, so it settles whenever the adapter
            // reports, not when this method returns.
            accountAdapter.getAccountInfo2(new AccountInfoCallback() {
                @Override
                public void onAccountInfo(AccountInfo accountInfo) {
                    Logger.log("Lamar_Log", "accountInfo = " + accountInfo);
                    WritableMap map = AccountInfoMapper.toMap(accountInfo);
                    Logger.log("Lamar_Log", "the map of accountInfo = " + map);
                    callback.resolve(map);
                }
            });
        } else {
            Logger.log("Lamar_Log", "onAccountInfo failed");
        }
    }


    @ReactMethod
    public void showLogin(final Promise promise) {
        Logger.log("Lamar_Log", "showLogin");

        if (accountAdapter != null) {
            accountAdapter.login(getCurrentActivity(), new LoginCallback() {
                @Override
                public void onSuccess(AccountInfo accountInfo) {
                    WritableMap result = Arguments.createMap();
                    Logger.log("Lamar_Log", "accountInfo = null is " + (accountInfo == null));
                    // A null accountInfo still reaches resolve below with an empty map, so
                    // JavaScript sees a successful login with no fields.
                    if (accountInfo != null) {
                        Logger.log("Lamar_Log", "accountInfo = " + accountInfo.toString());

                        // The cast narrows userId to int, so a value outside int range does not
                        // arrive intact.
                        result.putInt("id", (int) accountInfo.userId);
                        result.putString("username", accountInfo.userName);
                        result.putString("nickname", accountInfo.nickName);
                        result.putString("accessToken", accountInfo.accessToken);
                        result.putString("refreshToken", accountInfo.refreshToken);
                        result.putBoolean("anonymous", accountInfo.anonymous);
                        result.putBoolean("thirdParty", accountInfo.thirdParty);
                    }
                    promise.resolve(result);

                }

                @Override
                public void onFailure() {
                    // Failure is reported as a rejection with code LOGIN_FAILED, unlike the
                    // success path, which always resolves.
                    promise.reject("LOGIN_FAILED", "Login failed");
                }
            });
        }

    }


    @ReactMethod
    public void logout() {
        Logger.log("Lamar_Log", "logout");
        if (accountAdapter != null) {
            accountAdapter.logout2(getCurrentActivity());
        }
    }

    @Override
    public void onNotify(BusEvent event) {
        Logger.log("Lamar_Log", "onNotify: event = " + event.toString());
        // The event's name and data are passed through unchanged, so JavaScript listeners key on
        // whatever name the bus event carries.
        emit(event.getEventName(), event.getEventData());
    }


    // result of the login flow
    public static interface LoginCallback {
        void onSuccess(AccountInfo accountInfo);
        void onFailure();
    }

    public static interface AccountInfoCallback {
        void onAccountInfo(AccountInfo accountInfo);
    }

    /**
     * Extends Releasable so that destroy can call release on whichever adapter was injected.
     */
    public interface AccountAdapter extends Releasable {
        boolean isLogined2();

        void login(Context context, LoginCallback callback);

        void logout2(Context context);

        void getAccountInfo2(AccountInfoCallback callback);
    }

}
