package app.proto;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A RestVolley request with a body (POST, PUT, DELETE...): the params added go into a form body,
 * the url params stay in the query.
 */
public class EntityRequest<R extends ApiRequest3> extends ApiRequest3<R> {

    private final List<Map.Entry<String, String>> mParamsList = new ArrayList<>();

    public EntityRequest(Context context, int method) {
        super(context, method);
    }

    /** A null value is skipped. */
    @SuppressWarnings("unchecked")
    @Override
    public R addParams(String key, Object value) {
        if (value != null) {
            mParamsList.add(new AbstractMap.SimpleEntry<>(key, String.valueOf(value)));
        }
        return (R) this;
    }

    public List<Map.Entry<String, String>> getParamsList() {
        return mParamsList;
    }

    @Override
    protected String onBuildUrl() {
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (String key : mUrlParams.keySet()) {
            builder.appendQueryParameter(key, mUrlParams.get(key));
        }
        return builder.toString();
    }

    /** The params as application/x-www-form-urlencoded, UTF-8. */
    @Override
    protected byte[] onBuildBody() {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : mParamsList) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        String query = form.build().getEncodedQuery();
        return query == null ? null : query.getBytes(Charset.forName("UTF-8"));
    }
}
