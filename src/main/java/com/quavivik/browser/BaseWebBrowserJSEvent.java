/*
 * Exposes eleven service_* methods to page JavaScript. Each call creates a new model object and a
 * new processor and passes them, with the callback id and the raw data string, to the inherited
 * runJSEvent. Unlike the abstract subclass, these processors are wired in with new, so changing
 * one means overriding the whole method. Nothing is kept between calls in this class.
 */
package com.quavivik.browser;

import android.webkit.JavascriptInterface;

import com.quavivik.browser.model.AddMessageData;
import com.quavivik.browser.model.CheckAppExistData;
import com.quavivik.browser.model.EmptyJSModelData;
import com.quavivik.browser.model.OpenMiniProgramData;
import com.quavivik.browser.model.ServiceLogin;
import com.quavivik.browser.model.ServiceRefreshToken;
import com.quavivik.browser.model.ServiceRegister;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.processor.AddMessageDataProcessor;
import com.quavivik.browser.processor.CheckAppExistDataProcessor;
import com.quavivik.browser.processor.GetRegisteredBusinessListProcessor;
import com.quavivik.browser.processor.InstantShareInfoDataProcessor;
import com.quavivik.browser.processor.OpenMiniProgramProcessor;
import com.quavivik.browser.processor.ServiceLoginDataProcessor;
import com.quavivik.browser.processor.ServiceRefreshTokenDataProcessor;
import com.quavivik.browser.processor.ServiceRegisterDataProcessor;
import com.quavivik.browser.processor.SetShareInfoDataProcessor;
import com.quavivik.browser.processor.ShareInfoDataProcessor;
import com.quavivik.browser.processor.ShareMiniProgramProcessor;

import app.proto.Logger;
import app.proto.JSBridge;

public class BaseWebBrowserJSEvent extends JSBridge {
    /**
     * The method name is what page script calls, so renaming it breaks the pages that use it.
     */
    @JavascriptInterface public void service_login(String callbackID,
        String data) {
        // Only login logs its callback id before dispatch.
        Logger.i("rkk:BaseWebBrowserJSEvent -> service_login: " + callbackID);
        runJSEvent(callbackID, data, new ServiceLogin(), new ServiceLoginDataProcessor());
    }

    @JavascriptInterface public void service_register(String callbackID,
        String data) {
        runJSEvent(callbackID, data, new ServiceRegister(),
            new ServiceRegisterDataProcessor());
    }

    @JavascriptInterface public void service_share(String callbackID,
        String data) {
        // share, instantShare and setShareInfo all parse into ShareInfo. Only the processor
        // differs between them.
        runJSEvent(callbackID, data, new ShareInfo(), new ShareInfoDataProcessor());
    }

    @JavascriptInterface public void service_instantShare(String callbackID,
        String data) {
        runJSEvent(callbackID, data, new ShareInfo(), new InstantShareInfoDataProcessor());
    }

    @JavascriptInterface public void service_shareMiniProgram(String callbackID, String data) {
        runJSEvent(callbackID, data, new ShareMiniProgramInfo(), new ShareMiniProgramProcessor());
    }

    @JavascriptInterface public void service_setShareInfo(String callbackID,
        String data) {
        runJSEvent(callbackID, data, new ShareInfo(), new SetShareInfoDataProcessor());
    }

    @JavascriptInterface public void service_refreshToken(String callbackID, String data) {
        runJSEvent(callbackID, data, new ServiceRefreshToken(), new ServiceRefreshTokenDataProcessor());
    }

    /**
     * The data string goes into CheckAppExistData. Which app is checked depends on that model and
     * its processor.
     */
    @JavascriptInterface public void service_isAppExist(String callbackID, String data) {
        runJSEvent(callbackID, data, new CheckAppExistData(), new CheckAppExistDataProcessor());
    }

    @JavascriptInterface public void service_addMessage(String callbackID, String data) {
        runJSEvent(callbackID, data, new AddMessageData(), new AddMessageDataProcessor());
    }

    @JavascriptInterface public void service_getRegisteredBusinessList(String callbackID, String data) {
        // Takes no payload: the empty model only lets the list request pass through the same
        // dispatch path.
        runJSEvent(callbackID, data, new EmptyJSModelData(), new GetRegisteredBusinessListProcessor());
    }

    @JavascriptInterface public void service_openMiniProgram(String callbackID, String data) {
        // Uses its own OpenMiniProgramData model, not the ShareMiniProgramInfo used by
        // shareMiniProgram.
        runJSEvent(callbackID, data, new OpenMiniProgramData(), new OpenMiniProgramProcessor());
    }
}
