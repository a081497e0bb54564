/*
 * Opens a mini program through the WeChat open SDK when a page asks and replies through the JS
 * bridge. A null model or a failed SocialSDK.isWXEnable check is answered with -1. Otherwise it
 * builds a WXLaunchMiniProgram.Req from the OpenMiniProgramData, sends it, and replies 0.
 */
package com.quavivik.browser.processor;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.browser.model.OpenMiniProgramData;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.social.sdk.SocialSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;

public class OpenMiniProgramProcessor implements JSActionHandler {
    public OpenMiniProgramProcessor() {
    }

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback) {

        // 空数据处理
        if (dataModel == null) {
            JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create().setCode(-1).setMessage("open mini program fail, maybe share data json was wrong.").build());
            return;
        }

        // When isWXEnable is false, no request is sent.
        if (!SocialSDK.isWXEnable(context)) {
            JSBridge.callJSMethod(jsCallback, method, JSResponseBuilder.create().setCode(-1)
                    .setMessage("open mini program fail, isWXAppInstalled false or isWXAppSupportAPI false.").build());
            return;
        }

        // The success builder is created before the switch so that each case can record the
        // miniprogramType it actually sends.
        JSResponseBuilder successCallBackBuilder = JSResponseBuilder.create().setCode(0).setMessage("call WXLaunchMiniProgram.Req.");
        OpenMiniProgramData openMiniProgramData = (OpenMiniProgramData) dataModel;
        IWXAPI api = SocialSDK.getWXAPI(context);
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = openMiniProgramData.getName();
        // A null or empty path leaves the request's path unset.
        if (!TextUtils.isEmpty(openMiniProgramData.getPath())) {
            launchMiniProgramReq.path = openMiniProgramData.getPath();
        }
        // Types 0, 1 and 2 pass through unchanged, and any other value falls back to 0, so a type
        // of 7 is both sent and reported as 0.
        switch (openMiniProgramData.getType()) {
            case 0:
                launchMiniProgramReq.miniprogramType = 0;
                successCallBackBuilder.put("miniprogramType", 0);
                break;
            case 1:
                launchMiniProgramReq.miniprogramType = 1;
                successCallBackBuilder.put("miniprogramType", 1);
                break;
            case 2:
                launchMiniProgramReq.miniprogramType = 2;
                successCallBackBuilder.put("miniprogramType", 2);
                break;
            default:
                launchMiniProgramReq.miniprogramType = 0;
                successCallBackBuilder.put("miniprogramType", 0);
                break;
        }

        api.sendReq(launchMiniProgramReq);
        // The reply follows sendReq immediately, so code 0 means the request was handed to the
        // API, not that the mini program opened.
        JSBridge.callJSMethod(jsCallback, method, successCallBackBuilder.build());
    }
}
