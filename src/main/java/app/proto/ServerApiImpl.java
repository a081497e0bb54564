/*
 * Turns the raw string replies of the server API held by ApiRegistry into typed results for
 * callers. Most public methods pass their arguments to ApiRegistry.getInstance().getServerApi()
 * along with an anonymous ResultCallback. That callback reads the reply envelope, takes out the
 * data payload and reports to the caller's callback. Transport failures from the inner call are
 * passed on unchanged. Parse problems get fixed codes: -1 when the envelope or its data is absent,
 * -3 when the data cannot be mapped to an object, and -400 when an upload reply has no file info.
 * downloadImage is different: it caches the image on disk under a hashed name and streams the
 * bytes with OkHttp inside an RxJava Observable.
 */
package app.proto;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.fission.object.FissionActivityVo;
import com.quavivik.ralnotor.business.fission.object.FissionTemplateListVo;
import com.quavivik.ralnotor.business.logic.object.MenuPowerListVo;
import com.quavivik.ralnotor.business.logic.object.MenuPowerVo;
import com.quavivik.ralnotor.business.message.vo.FileInfoVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.FissionBindVo;
import com.quavivik.ralnotor.model.business.FissionTemplateVo;
import com.quavivik.ralnotor.model.business.UploadFileResVo;
import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo;
import com.quavivik.ralnotor.remote.http.ImageUploadHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import android.support.annotation.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

/**
 * Holds no per-request state; the lazily created singleton is the only shared field.
 */
public class ServerApiImpl implements ServerApi {

    /**
     * Created on the first getInstance call and then returned for the life of the process.
     */
    private static ServerApi instance;
    /**
     * Zero-length array used only as the monitor for the creation step in getInstance.
     */
    private static byte[] lock = new byte[0];

    private ServerApiImpl() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, run under the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServerApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Reads two counters from the data object. newLiveCount becomes the pair's first value and
     * forecastCount its second, and either one defaults to 0 when its key is missing. For example,
     * data {"newLiveCount":3} gives Pair(3, 0).
     */
    @Override
    public void fetchLiveCounts(String userId, ResultCallback<Pair<Integer, Integer>> callback) {
        ApiRegistry.getInstance().getServerApi().fetchLiveProtos(userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                // A null envelope and an empty data string are both reported as -1 "data is
                // empty", so the caller cannot tell them apart.
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String data = responseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            int liveCounts = JsonUtils3.getIntValueFromJson(data, "newLiveCount", 0);
                            int reminderCounts = JsonUtils3.getIntValueFromJson(data, "forecastCount", 0);
                            callback.onSuccess(new Pair<Integer, Integer>(liveCounts, reminderCounts));

                        }
                    } else {
                        // The server rejected the request, so its own status and message are
                        // passed on.
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                // Transport or inner-API failures reach the caller unchanged.
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * The chat host replies with one fileInfo object, and every other host replies with an info
     * array. Either way a FileInfoVo is delivered only when its url passes URLUtil.isValidUrl.
     */
    @Override
    public void uploadImage(ImageUploadHost host, String filePath, ResultCallback<FileInfoVo> callback, ProgressListener progressListener) {
        ApiRegistry.getInstance().getServerApi().uploadImage(host, filePath, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The callback is a raw ResultCallback, so the reply arrives as Object and is cast
                // here; a non-String reply would throw ClassCastException.
                handleUpload((String) response);
            }

            public void handleUpload(String response) {
                // Unlike the other methods, this one reads status, message and data directly from
                // the reply instead of going through ResponseMapper. A missing status defaults to
                // -1, so it counts as a failure and its null default message is passed on.
                int status = JsonUtils3.getIntValueFromJson(response, "status", -1);
                String message = JsonUtils3.getStringFromJson(response, "message", (String) null);
                String data = JsonUtils3.getStringFromJson(response, "data", (String) null);
                // Status 0 is the only value treated as success.
                if (status == 0) {

                    if (!TextUtils.isEmpty(data)) {
                        // The host value decides where the file info sits inside data.
                        if (host == ImageUploadHost.CHAT) {
                            String fileInfoJson = JsonUtils3.getStringFromJson(data, "fileInfo", (String) null);
                            // When fileInfo is absent or empty, the reply is reported as missing
                            // data.
                            if (!TextUtils.isEmpty(fileInfoJson)) {
                                FileInfoVo fileInfoVo = JsonUtils3.fromJsonType(fileInfoJson, new TypeToken<FileInfoVo>() {
                                }.getType());
                                // A fileInfo that does not map to an object, or that has a null or
                                // empty url, is reported as -400.
                                if (fileInfoVo != null && !TextUtils.isEmpty(fileInfoVo.getUrl())) {
                                    // On this path the failure code is the reply's own status,
                                    // which is 0 here.
                                    if (!URLUtil.isValidUrl(fileInfoVo.getUrl())) {
                                        callback.onFailure(status, "url is invalid");
                                    } else {
                                        callback.onSuccess(fileInfoVo);
                                    }
                                } else {
                                    callback.onFailure(-400, "data is null");
                                }
                            } else {
                                callback.onFailure(-400, "data is null");
                            }
                        } else {
                            // For non-chat hosts the file info is a JSON array stored under info.
                            String infoJson = JsonUtils3.getStringFromJson(data, "info", (String) null);
                            // As in the CHAT branch, an absent or empty info array is reported
                            // as missing data.
                            if (!TextUtils.isEmpty(infoJson)) {
                                List<FileInfoVo> fileInfoVos = JsonUtils3.fromJsonType(infoJson, new TypeToken<List<FileInfoVo>>() {
                                }.getType());
                                // Only element 0 is checked and returned. For example, an info
                                // array with two entries yields the first, and an empty array
                                // yields -400.
                                if (fileInfoVos != null && fileInfoVos.size() > 0) {
                                    // Unlike the chat branch, the url gets no separate emptiness
                                    // check before it is validated.
                                    if (!URLUtil.isValidUrl(fileInfoVos.get(0).getUrl())) {
                                        callback.onFailure(status, "url is invalid");
                                    } else {
                                        callback.onSuccess(fileInfoVos.get(0));
                                    }
                                } else {
                                    callback.onFailure(-400, "data is null");
                                }
                            } else {
                                callback.onFailure(-400, "data is null");
                            }

                        }
                    } else {
                        // Status 0 with no data is still treated as a failure.
                        callback.onFailure(-400, "data is null");
                    }
                } else {
                    // A non-zero status carries the server's message, which may be null when the
                    // reply has none.
                    callback.onFailure(status, message);
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                // Failures from the inner upload are passed on as they are.
                callback.onFailure(status, message);
            }
        }, progressListener);
    }

    /**
     * The enable flag defaults to false, so a successful reply whose data lacks that key reports a
     * disabled feature rather than a failure.
     */
    @Override
    public void isFeatureEnabled(String featureId, int orderClassId, int companyId, ResultCallback<Boolean> callback) {
        ApiRegistry.getInstance().getServerApi().isFeatureEnabled(featureId, orderClassId, companyId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleFeatureEnabled((String) response);
            }

            public void handleFeatureEnabled(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String data = responseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            boolean enable = JsonUtils3.getBooleanFromJson(data, "enable", false);
                            callback.onSuccess(enable);
                        }
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * The inner callback is typed ResultCallback<String>, so no cast is needed. The data object
     * maps to UploadFileResVo, and a null mapping gives -3.
     */
    @Override
    public void uploadFile(String ossId, String filePath, ResultCallback<UploadFileResVo> callback, ProgressListener progressListener) {
        ApiRegistry.getInstance().getServerApi().uploadFile(ossId, filePath, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String data = responseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            UploadFileResVo resVo = JsonUtils3.fromJsonClass(data, UploadFileResVo.class);
                            if (resVo != null) {
                                callback.onSuccess(resVo);
                            } else {
                                callback.onFailure(-3, "convert json to object error");
                            }
                        }
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        }, progressListener);
    }

    /**
     * On success the caller receives the items list held by the mapped FissionTemplateListVo,
     * passed as is without further checks.
     */
    @Override
    public void getFissionTemplates(String serverId, int orderClassId, int companyId, ResultCallback<List<FissionTemplateVo>> callback) {
        ApiRegistry.getInstance().getServerApi().getFissionTemplates(serverId, orderClassId, companyId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleTemplates((String) response);
            }

            public void handleTemplates(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String data = responseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            FissionTemplateListVo listVo = JsonUtils3.fromJsonClass(data, FissionTemplateListVo.class);
                            if (listVo != null) {
                                callback.onSuccess(listVo.getItems());
                            } else {
                                callback.onFailure(-3, "convert json to object error");
                            }
                        }
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * Same envelope handling as the other lookups. The data maps to FissionBindVo, and a null
     * mapping gives -3.
     */
    @Override
    public void getFissionBind(String userId, long courseId, ResultCallback<FissionBindVo> callback) {
        ApiRegistry.getInstance().getServerApi().getFissionBind(userId, courseId, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleFissionBind((String) response);
            }

            public void handleFissionBind(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String data = responseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            FissionBindVo vo = JsonUtils3.fromJsonClass(data, FissionBindVo.class);
                            if (vo != null) {
                                callback.onSuccess(vo);
                            } else {
                                callback.onFailure(-3, "convert json to object error");
                            }
                        }
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * Passes every argument on in the same order. listVoList travels as a String and is not read
     * here.
     */
    @Override
    public void createFissionActivity(String userId, String courseName, int showBindInfo,
                                      int newStudentFlag, String courseImg, String buttonWord, int fissionCount, int vipLength,
                                      String teacherName, int teacherId, String listVoList,
                                      int fissionVaildType, FissionTeacherCardVo teacherCard,
                                      ResultCallback<FissionActivityVo> callback) {
        // The reply is parsed exactly as in the other overload of createFissionActivity.
        ApiRegistry.getInstance().getServerApi().createFissionActivity(userId, courseName, showBindInfo,
                newStudentFlag, courseImg, buttonWord, fissionCount, vipLength,
                teacherName, teacherId, listVoList, fissionVaildType, teacherCard, new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleFissionActivity((String) response);
                    }

                    public void handleFissionActivity(String response) {
                        BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                        if (responseVo == null) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            if (responseVo.isSuccess()) {
                                String data = responseVo.getData();
                                if (TextUtils.isEmpty(data)) {
                                    callback.onFailure(-1, "data is empty");
                                } else {
                                    FissionActivityVo fissionActivityVo = JsonUtils3.fromJsonClass(data, FissionActivityVo.class);
                                    if (fissionActivityVo != null) {
                                        callback.onSuccess(fissionActivityVo);
                                    } else {
                                        callback.onFailure(-3, "convert json to object error");
                                    }
                                }
                            } else {
                                callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer status, String message) {
                        callback.onFailure(status, message);
                    }
                });
    }

    /**
     * This overload takes a classId and fewer options. Its replies are handled in the same way as
     * the longer overload's.
     */
    @Override
    public void createFissionActivity(String userId, long classId, String courseName, int showBindInfo, int newStudentFlag,
                                      String courseImg, int fissionCount, String teacherName, int teacherId, FissionTeacherCardVo teacherCard, ResultCallback<FissionActivityVo> callback) {
        // The callback overrides onFailure before declaring its helper, but its behaviour matches
        // the other overload.
        ApiRegistry.getInstance().getServerApi().createFissionActivity(userId, classId, courseName, showBindInfo,
                newStudentFlag, courseImg, fissionCount, teacherName, teacherId, teacherCard, new ResultCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        handleFissionActivity((String) response);
                    }

                    @Override
                    public void onFailure(Integer status, String message) {
                        callback.onFailure(status, message);
                    }

                    public void handleFissionActivity(String response) {
                        BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                        if (responseVo == null) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            if (responseVo.isSuccess()) {
                                String data = responseVo.getData();
                                if (TextUtils.isEmpty(data)) {
                                    callback.onFailure(-1, "data is empty");
                                } else {
                                    FissionActivityVo fissionActivityVo = JsonUtils3.fromJsonClass(data, FissionActivityVo.class);
                                    if (fissionActivityVo != null) {
                                        callback.onSuccess(fissionActivityVo);
                                    } else {
                                        callback.onFailure(-3, "convert json to object error");
                                    }
                                }
                            } else {
                                callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * On success the caller receives the result list from MenuPowerListVo.
     */
    @Override
    public void getMenuPowers(String serverId, List<Integer> menuIds, int isNeedFilter, ResultCallback<List<MenuPowerVo>> callback) {
        ApiRegistry.getInstance().getServerApi().getMenuPowers(serverId, menuIds, isNeedFilter, new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                handleMenuPowers((String) response);
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }

            public void handleMenuPowers(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String data = responseVo.getData();
                        if (TextUtils.isEmpty(data)) {
                            callback.onFailure(-1, "data is empty");
                        } else {
                            MenuPowerListVo resVo = JsonUtils3.fromJsonClass(data, MenuPowerListVo.class);
                            if (resVo != null) {
                                callback.onSuccess(resVo.getResult());
                            } else {
                                // When mapping fails the code is still -3, but the message is
                                // empty rather than the text used in the other methods.
                                callback.onFailure(-3, "");
                            }
                        }
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }
        });

    }

    /**
     * The data payload is ignored. A successful envelope always yields true, and every other
     * outcome goes to onFailure, so onSuccess(false) is never called.
     */
    @Override
    public void checkAvailable(String braincode, ResultCallback<Boolean> callback) {
        ApiRegistry.getInstance().getServerApi().checkAvailable(braincode, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }

        });
    }

    /**
     * Unlike the other methods, data is not checked for emptiness first. shortLink defaults to
     * null, so a successful reply without that key passes null to onSuccess.
     */
    @Override
    public void getShortLink(String content, int expireDays, ResultCallback<String> callback) {
        ApiRegistry.getInstance().getServerApi().getShortLink(content, expireDays, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleShortLink((String) response);
            }

            public void handleShortLink(String response) {
                BaseResponseVo responseVo = ResponseMapper.parseBaseResponse(response);
                if (responseVo == null) {
                    callback.onFailure(-1, "data is empty");
                } else {
                    if (responseVo.isSuccess()) {
                        String shortLink = JsonUtils3.getStringFromJson(responseVo.getData(), "shortLink", (String) null);
                        callback.onSuccess(shortLink);
                    } else {
                        callback.onFailure(responseVo.getStatus(), responseVo.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    /**
     * Both file names come from hashKey(url). If targetDir is "/cache" and the hash is h, the
     * final file is "/cache/h.png" and the download is written to "/cache/h_temp.png".
     */
    @Override
    public void downloadImage(String url, String targetDir, ResultCallback<String> callback) {
        final String outFilePath = targetDir + File.separator + SecurityUtils.CryptoHelper.hashKey(url) + ".png";
        final String tempFilePath = targetDir + File.separator + SecurityUtils.CryptoHelper.hashKey(url) + "_temp.png";
        // On a cache hit the callback runs at once on the caller's thread and no request is made.
        if (FileUtils2.isFileChecked(outFilePath)) {
            callback.onSuccess(outFilePath);
            return;
        }
        // The Observable wraps OkHttp's enqueue, so the emitter is signalled from OkHttp's
        // callback thread. retry(3L) resubscribes after each error, which sends a fresh request,
        // up to three times. Only after the fourth failure does the error consumer run.
        // subscribeOn and observeOn choose where the request is started and where the consumers
        // run.
        Observable.create(new ObservableOnSubscribe<Boolean>() {


            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {

                // A new client with no interceptor is built on each subscription, including each
                // retry.
                HttpClientFactory.createClient((Interceptor) null)
                        .newCall(new Request.Builder()
                        .url(url)
                        .get()
                        .build())
                        .enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Once the subscription is disposed, errors are no longer emitted.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new RxException(-1, ""));
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is copied in 2048-byte chunks.
                                InputStream is = null;
                                byte[] buf = new byte[2048];
                                int len = 0;
                                FileOutputStream fos = null;
                                try {
                                    // A non-success HTTP code is thrown so that it ends in the
                                    // same catch block as I/O errors and is reported as -2.
                                    if (!response.isSuccessful()) {
                                        throw new IOException("unexpected code " + response.code());
                                    }
                                    is = response.body().byteStream();
                                    // Write into a temp file first, then move it to the final path
                                    fos = new FileOutputStream(new File(tempFilePath));
                                    // read returns -1 at end of stream, and each chunk writes only
                                    // the len bytes actually read.
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                    }
                                    // Flushed before the rename so the buffered bytes are in the
                                    // temp file when it is moved.
                                    fos.flush();
                                    // The final name is given only after the whole body has been
                                    // written, so this method never leaves a partial file at
                                    // outFilePath.
                                    File file = new File(tempFilePath);
                                    if (file.exists()) {
                                        file.renameTo(new File(outFilePath));
                                    }

                                    // onNext is followed by onComplete, and the completion action
                                    // is what passes the path to the caller.
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }
                                } catch (Exception e) {
                                    // Any failure during the read, write or status check maps to
                                    // RxException with code -2.
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new RxException(-2, ""));
                                    }
                                } finally {
                                    // Both streams are closed in finally whatever happened, and
                                    // errors from closing are ignored.
                                    if (is != null) {
                                        try {
                                            is.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                }

                            }
                        });
            }
        })
                .retry(3L)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainScheduler.getInstance())
                .subscribe(new Consumer<Boolean>() {
                               // The emitted Boolean is not used; success is reported from the
                               // completion action below.
                               @Override
                               public void accept(@NonNull Boolean b) throws Exception {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Whether the last attempt failed with code -1 or -2, the
                                   // caller receives -1 with an empty message.
                                   throwable.printStackTrace();
                                   callback.onFailure(-1, "");
                               }
                           },
                        new Action() {
                            // Runs after onComplete and reports the final file path, which is the
                            // same path that a later cache hit returns.
                            @Override
                            public void run() throws Exception {
                                callback.onSuccess(outFilePath);
                            }
                        });

    }

}
