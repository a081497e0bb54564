/*
 * Singleton that fetches the country list as a raw string. Its base address is chosen from the app
 * environment on each call, and getCountries issues a GET with no relative path and no params.
 */
package com.quavivik.account.api;

import android.content.Context;

import com.quavivik.framework.env.HJEnvironment;

import app.proto.AppConfig5;
import app.proto.RequestCallback2;

public class AccountCountriesAPI extends AbsRestVolleyRequest {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static AccountCountriesAPI instance = new AccountCountriesAPI();

    private AccountCountriesAPI() {

    }

    public static AccountCountriesAPI getInstance() {
        return instance;
    }


    String URL_CONNTRY_ALPHA = "http://alpha.accounts.example/service/countryList.json";
    String URL_CONNTRY_BETA = "http://beta.accounts.example/service/countryList.json";
    String URL_CONNTRY_RELEASE = "http://accounts.example/service/countryList.json";

    @Override
    protected String getMainUrl() {
        HJEnvironment c5Env = AppConfig5.getInstance().getEnvironment();
        String url;
        // ENV_RELEASE and ENV_BETA pick their own addresses, and every other environment falls
        // through to the alpha address.
        switch (c5Env)
        {
            case ENV_RELEASE:
                url = URL_CONNTRY_RELEASE;
                break;
            case ENV_BETA:
                url = URL_CONNTRY_BETA;
                break;
            default:
                url = URL_CONNTRY_ALPHA;
                break;
        }
        return url;
    }

    public void getCountries(Context context, RequestCallback2<String> callback) {
        get(context, null, String.class, callback, null);
    }
}
