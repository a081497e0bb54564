/*
 * Sends account HTTP calls through the restvolley request types. A subclass supplies the base
 * address through getMainUrl, and each verb helper builds a request of its own kind, joins that
 * base with the relative url, copies every map entry into the request's params, logs the request,
 * then wraps it in AccountSDKAPIRequestWrapper and executes it with the callback. request maps an
 * integer code to one of the four helpers and always asks for a String result.
 */
package com.quavivik.account.api;

import android.content.Context;

import com.quavivik.restvolley.webapi.request.DeleteRequest;
import com.quavivik.restvolley.webapi.request.GetRequest;
import com.quavivik.restvolley.webapi.request.PostRequest;
import com.quavivik.restvolley.webapi.request.PutRequest;

import java.io.Serializable;
import java.util.Map;

import app.proto.Logger;
import app.proto.RequestCallback2;

public abstract class AbsRestVolleyRequest {

    /**
     * Called once per request by every verb helper, so a subclass can return a different base
     * address on each call.
     */
    abstract protected String getMainUrl();


    /**
     * Codes map 0 to GET, 1 to POST, 2 to PUT and 3 to DELETE. Any other code, such as 4, only
     * logs an error, so nothing is sent and the callback is never invoked.
     */
    public void request(Context context,int requestType, String url, RequestCallback2<String> callback,
            Map<String, Object> params) {
        switch (requestType){
            case 0:
                get(context, url, String.class, callback, params);
                break;
            case 1:
                post(context, url, String.class, callback, params);
                break;
            case 2:
                put(context, url, String.class, callback, params);
                break;
            case 3:
                delete(context, url, String.class, callback, params);
                break;
            default:
                Logger.e("Not Supported!!!");

        }
    }


    protected <T extends Serializable> void post(Context context, String url,
            Class<T> clazz,
            final RequestCallback2<T> listener,
            Map<String, Object> params) {
        // The log line below relies on this override to print the url, the body params list and
        // the URL params together.
        PostRequest request = new PostRequest(context) {
            @Override
            public String toString() {
                return "{"
                        + "url : " + getUrl()
                        + ""
                        + ", paramslist : " + getParamsList().toString()
                        + ", url_param : " + getUrlParams().toString()
                        + "}";
            }
        };
        // The base address is read here, before params are added, so the request carries both its
        // address and its params before it is logged.
        request.url(getMainUrl(), url);
        // A null map means no params are sent. Each key is added once with its value, in the map's
        // iteration order.
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }

        Logger.i("PostRequest -- " + request.toString());

        // The request is wrapped only after its url and params are set, so the wrapper receives a
        // complete request. execute is given clazz as the result type and the listener that
        // receives the outcome.
        AccountSDKAPIRequestWrapper wrapper = new AccountSDKAPIRequestWrapper(request);
        wrapper.getAPIRequest().execute(clazz, listener);
    }

    protected <T extends Serializable> void get(Context context, String url, Class<T> clazz,
            final RequestCallback2<T> listener, Map<String, Object> params) {
        // Unlike the other verbs, GET's log text labels the URL params as paramslist and prints no
        // body list.
        GetRequest request = new GetRequest(context) {
            @Override
            public String toString() {
                return "{"
                        + "url : " + getUrl()
                        + ", paramslist : " + getUrlParams().toString()
                        + "}";
            }
        };
        request.url(getMainUrl(), url);
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }
        Logger.i("GetRequest -- " + request.toString());
        AccountSDKAPIRequestWrapper wrapper = new AccountSDKAPIRequestWrapper(request);
        wrapper.getAPIRequest().execute(clazz, listener);
    }

    protected <T extends Serializable> void put(Context context, String url, Class<T> clazz,
            final RequestCallback2<T> listener, Map<String, Object> params) {
        // Same log layout as POST: the url, the body params list and the URL params.
        PutRequest request = new PutRequest(context) {
            @Override
            public String toString() {
                return "{"
                        + "url : " + getUrl()
                        + ""
                        + ", paramslist : " + getParamsList().toString()
                        + ", url_param : " + getUrlParams().toString()
                        + "}";
            }
        };
        request.url(getMainUrl(), url);
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }

        Logger.i("PutRequest -- " + request.toString());
        AccountSDKAPIRequestWrapper wrapper = new AccountSDKAPIRequestWrapper(request);
        wrapper.getAPIRequest().execute(clazz, listener);
    }

    protected <T extends Serializable> void delete(Context context, String url, Class<T> clazz,
            final RequestCallback2<T> listener, Map<String, Object> params) {
        // Same log layout as POST and PUT. Params are added the same way as for the other verbs.
        DeleteRequest request = new DeleteRequest(context) {
            @Override
            public String toString() {
                return "{"
                        + "url : " + getUrl()
                        + ""
                        + ", paramslist : " + getParamsList().toString()
                        + ", url_param : " + getUrlParams().toString()
                        + "}";
            }
        };
        request.url(getMainUrl(), url);
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }

        Logger.i("DeleteRequest -- " + request.toString());
        AccountSDKAPIRequestWrapper wrapper = new AccountSDKAPIRequestWrapper(request);
        wrapper.getAPIRequest().execute(clazz, listener);
    }
}
