/*
 * Uploads one picture through HttpApi and reduces the reply envelope to a single FileInfoVo for
 * the caller's callback. HttpApi failures pass on unchanged, and a nonzero status fails with the
 * server's own code and message. A reply without usable file info or a valid url fails with -400.
 * The single instance is built on the first getInstance call.
 */
package app.proto;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.message.vo.FileInfoVo;
import com.quavivik.ralnotor.remote.http.ImageUploadHost;

import java.util.List;

/**
 * Posts the picture to the host's path under the configured program url (as OperateRemote does)
 * and reads the reply as ServerApiImpl does: the CHAT host answers one "fileInfo" object, the
 * others an "info" array of which the first is used.
 */
public class ChatUploadServiceImpl implements ChatUploadService {

    private static ChatUploadServiceImpl instance;
    /**
     * Serves only as the monitor for building the instance.
     */
    private static byte[] LOCK = new byte[0];

    private ChatUploadServiceImpl() {
    }

    public static ChatUploadService getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ChatUploadServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void upload(final ImageUploadHost host, String filePath, final ResultCallback<FileInfoVo> callback,
                       ProgressListener progressListener) {
        // No separator is added: the configured base and the host's path are joined exactly as
        // they are.
        String url = AppConfig2.getInstance().getConfig("ct_program_url") + host.getPath();
        HttpApi.uploadProfile(url, filePath, String.class, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // A missing status reads as -1, so only an explicit 0 counts as success.
                int status = JsonUtils3.getIntValueFromJson(response, "status", -1);
                String message = JsonUtils3.getStringFromJson(response, "message", (String) null);
                String data = JsonUtils3.getStringFromJson(response, "data", (String) null);
                if (status != 0) {
                    callback.onFailure(status, message);
                    return;
                }
                FileInfoVo fileInfoVo = null;
                // Missing or empty data leaves fileInfoVo null, which ends in the -400 "data is
                // null" failure.
                if (!TextUtils.isEmpty(data)) {
                    if (host == ImageUploadHost.CHAT) {
                        String fileInfoJson = JsonUtils3.getStringFromJson(data, "fileInfo", (String) null);
                        if (!TextUtils.isEmpty(fileInfoJson)) {
                            fileInfoVo = JsonUtils3.fromJsonType(fileInfoJson, new TypeToken<FileInfoVo>() {
                            }.getType());
                        }
                    } else {
                        String infoJson = JsonUtils3.getStringFromJson(data, "info", (String) null);
                        if (!TextUtils.isEmpty(infoJson)) {
                            List<FileInfoVo> fileInfoVos = JsonUtils3.fromJsonType(infoJson, new TypeToken<List<FileInfoVo>>() {
                            }.getType());
                            // An empty array is treated like missing data.
                            if (fileInfoVos != null && fileInfoVos.size() > 0) {
                                fileInfoVo = fileInfoVos.get(0);
                            }
                        }
                    }
                }
                if (fileInfoVo == null) {
                    callback.onFailure(-400, "data is null");
                } else if (!URLUtil.isValidUrl(fileInfoVo.getUrl())) {
                    callback.onFailure(-400, "url is invalid");
                } else {
                    callback.onSuccess(fileInfoVo);
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        }, progressListener);
    }
}
