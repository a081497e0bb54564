package app.proto;

import android.text.TextUtils;

import com.quavivik.js.model.UploadResult;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 上传工具类
 */
public class FileUploader {

    public static final String HEADER_APP_KEY = "quavivik-app-key";
    public static final String HEADER_ACCESS_TOKEN = "quavivik-access-token";
    public static final String FORM_FIELD_FILE = "file";
    public static final String CACHE_NO_CACHE = "no-cache";
    public static final String HEADER_CACHE_CONTROL = "cache-control";

    /**
     * 上传文件<br/>
     * @param path 文件的绝对路径，如/mnt/sdcard/avatar.jpg
     * @param url 上传地址，为空时使用默认地址<br/>
     * @param callback 上传完毕的回调<br/>
     */
    public static void upload(String path, String url,final LegacyApiCallback<UploadResult> callback) {

        ApiRequest2 request = new MultipartPostApiRequest(TextUtils.isEmpty(url) ? ServerConfig2.getDefaultUrl() : url, "").addParam(FORM_FIELD_FILE,new File(path));
        addAuthHeaders(request);
        LegacyHttp.INSTANCE.execute(request,UploadResult.class,callback,"", ApiConfig2.createDefault());
    }

    /**
     * Uploads the file at path to url; onSuccess gets the published url of the file, onFail the
     * status code. The legacy client reports no progress, so onProgress is not called.
     */
    public static void upload(String url, String path, final Function1<String, Unit> onSuccess,
                              final Function1<Long, Unit> onProgress, final Function1<Integer, Unit> onFail) {
        upload(path, url, new LegacyApiCallback<UploadResult>() {
            @Override
            public void onRequestSuccess(UploadResult data, int statusCode) {
                List<UploadResult.DataBean> files = data.getData();
                onSuccess.invoke(files == null || files.isEmpty() ? null : files.get(0).getPublishUrl());
            }

            @Override
            public boolean onRequestFail(UploadResult data, int statusCode) {
                onFail.invoke(statusCode);
                return true;
            }
        });
    }

    /**
     * 添加授权头部
     *
     * @param request 请求
     */
    private  static void addAuthHeaders(ApiRequest2 request) {
        request.addHeader(HEADER_APP_KEY, AuthManager.getInstance().getUploadAppKey());
        request.addHeader(HEADER_ACCESS_TOKEN, AuthManager.getInstance().getUserToken());
        request.addHeader(HEADER_CACHE_CONTROL, CACHE_NO_CACHE);
    }
}
