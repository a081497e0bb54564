package com.quavivik.account.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J08 social sign-in through WeChat: without the WeChat app the sign-in does not start, and a
 * WeChat answer that carries no auth code is reported as a cancel, once.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinLoginTest {

    private final List<String> events = new ArrayList<>();

    private WeixinLogin newLogin(Activity activity) {
        return new WeixinLogin(activity, new OnSocialLoginListener() {
            @Override
            public void onSuccess(SocialLoginInfo socialLoginInfo) {
                events.add("success");
            }

            @Override
            public void onFail(String error) {
                events.add("fail");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
    }

    @Test
    public void withoutWeChatTheSignInDoesNotStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(newLogin(activity).login());
    }

    @Test
    public void anAnswerWithoutCodeIsACancel() {
        BaseWXEntryActivity entry = Robolectric.buildActivity(BaseWXEntryActivity.class).create().get();
        newLogin(entry);
        SendAuth.Resp resp = new SendAuth.Resp();
        entry.onResp(resp);
        entry.onResp(resp);
        assertEquals("[cancel]", events.toString());
    }
}
