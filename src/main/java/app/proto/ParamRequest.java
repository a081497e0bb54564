package app.proto;

import android.content.Context;
import android.net.Uri;

public class ParamRequest<R extends ApiRequest3> extends ApiRequest3<R> {
    public ParamRequest(Context context, int method) {
        super(context, method);
    }

    @SuppressWarnings("unchecked")
    public R addParams(String key, String value) {
        mUrlParams.put(key, value);
        return (R) this;
    }

    @Override
    protected String onBuildUrl() {
        // Each URL parameter is added as an encoded query parameter after any query already in
        // mUrl.
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (String key : mUrlParams.keySet()) {
            builder.appendQueryParameter(key, mUrlParams.get(key));
        }
        return builder.toString();
    }

    @Override
    protected byte[] onBuildBody() {
        // There is no request body. All parameters travel in the URL built above.
        return null;
    }
}
