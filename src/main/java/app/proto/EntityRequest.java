package app.proto;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the RestVolley requests with a body (PostRequest, PutRequest): the parameters go into the
 * body, form-encoded, or as a multipart body (texts and files) after paramsToMultipartEntity.
 */
public class EntityRequest<R extends ApiRequest3> extends ApiRequest3<R> {
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private HttpEntity mMultipartEntity;

    public EntityRequest(Context context, int method) {
        super(context, method);
    }

    @SuppressWarnings("unchecked")
    public R addParams(String key, Object value) {
        mParams.put(key, value);
        return (R) this;
    }

    /** Turns the parameters added so far into a multipart body. */
    @SuppressWarnings("unchecked")
    public R paramsToMultipartEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            if (param.getValue() instanceof File) {
                builder.addBinaryBody(param.getKey(), (File) param.getValue());
            } else {
                builder.addTextBody(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        mMultipartEntity = builder.build();
        return (R) this;
    }

    @Override
    protected String onBuildUrl() {
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (String key : mUrlParams.keySet()) {
            builder.appendQueryParameter(key, mUrlParams.get(key));
        }
        return builder.toString();
    }

    @Override
    protected String onBuildBodyContentType() {
        if (mMultipartEntity != null) {
            return mMultipartEntity.getContentType().getValue();
        }
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    protected byte[] onBuildBody() {
        if (mMultipartEntity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                mMultipartEntity.writeTo(out);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write the multipart body", e);
            }
            return out.toByteArray();
        }
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            form.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        String query = form.build().getEncodedQuery();
        return query == null ? new byte[0] : query.getBytes();
    }
}
