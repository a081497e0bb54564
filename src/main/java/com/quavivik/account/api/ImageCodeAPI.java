package com.quavivik.account.api;

import app.proto.AppConfig2;
import app.proto.AppConfig5;
import com.quavivik.framework.env.HJEnvironment;

/**
 * The image captcha service; it replaces the captcha calls of {@link AccountAPI}.
 */
public class ImageCodeAPI extends AbsRestVolleyRequest {

    /** Release and beta share the captcha host; other environments use qa. */
    @Override
    protected String getMainUrl() {
        HJEnvironment environment = AppConfig5.getInstance().getEnvironment();
        return environment == HJEnvironment.ENV_RELEASE || environment == HJEnvironment.ENV_BETA
                ? AppConfig2.getInstance().getConfigOrDefault("account_captcha_host", "https://captcha-api.example")
                : "https://qa.captcha-api.example";
    }
}
