package app.proto;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A RestVolley request with a body (POST, PUT, DELETE...): the params added go into a form body,
 * the url params stay in the query; after paramsToMultipartEntity they go as a multipart body
 * (texts and files).
 */
public class EntityRequest<R extends ApiRequest3> extends ApiRequest3<R> {

    private final List<Map.Entry<String, String>> mParamsList = new ArrayList<>();
    private final List<Map.Entry<String, Object>> mRawParams = new ArrayList<>();
    private HttpEntity mMultipartEntity;

    public EntityRequest(Context context, int method) {
        super(context, method);
    }

    /** A null value is skipped. */
    @SuppressWarnings("unchecked")
    @Override
    public R addParams(String key, Object value) {
        if (value != null) {
            mParamsList.add(new AbstractMap.SimpleEntry<>(key, String.valueOf(value)));
            mRawParams.add(new AbstractMap.SimpleEntry<>(key, value));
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

    /** Turns the params added so far into a multipart body. */
    @SuppressWarnings("unchecked")
    public R paramsToMultipartEntity() {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (Map.Entry<String, Object> param : mRawParams) {
            if (param.getValue() instanceof File) {
                builder.addBinaryBody(param.getKey(), (File) param.getValue());
            } else {
                builder.addTextBody(param.getKey(), String.valueOf(param.getValue()),
                        ContentType.create("text/plain", Charset.forName("UTF-8")));
            }
        }
        mMultipartEntity = builder.build();
        return (R) this;
    }

    @Override
    protected String onBuildBodyContentType() {
        if (mBody != null) {
            return "application/json; charset=utf-8";
        }
        return mMultipartEntity == null ? null : mMultipartEntity.getContentType().getValue();
    }

    /** The params as application/x-www-form-urlencoded, UTF-8, or the multipart body. */
    @Override
    protected byte[] onBuildBody() {
        if (mRawBody != null) {
            return mRawBody;
        }
        if (mBody != null) {
            return mBody.getBytes(Charset.forName("UTF-8"));
        }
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
        for (Map.Entry<String, String> param : mParamsList) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        String query = form.build().getEncodedQuery();
        return query == null ? null : query.getBytes(Charset.forName("UTF-8"));
    }

    private String mBody;
    private byte[] mRawBody;

    /** A raw body (a file's bytes), sent as is instead of the params. */
    @SuppressWarnings("unchecked")
    public R setBody(byte[] body) {
        mRawBody = body;
        return (R) this;
    }

    /** A raw JSON body, sent instead of the params. */
    @SuppressWarnings("unchecked")
    public R setBody(String body) {
        mBody = body;
        return (R) this;
    }
}
