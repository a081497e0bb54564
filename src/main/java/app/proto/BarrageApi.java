/*
 * Client for one resource's bullet comments. init stores the user signature, tenant id and
 * resource id in static fields that every later request reads, so it has to run first. A fetch
 * sends a GET with signature and tenant headers. On success the body goes to the caller and is
 * then written in the background to a file keyed by sort and start id; on failure that file is
 * replayed if it exists. fetchParsedBarrages adds SAX XML parsing on top of the cached fetch to
 * produce a BarragePage, and sendBarrage posts one Barrage as request parameters through
 * BarrageHttp.
 */
package app.proto;

import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ocs.bullethell.constants.BulletHellSort;
import com.quavivik.ocs.bullethell.http.HttpResponse;
import com.quavivik.ocs.bullethell.model.SendBulletHellResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 弹幕接口
 */
public class BarrageApi {

    /**
     * Set only by init and null until it runs, as is tenantId; resourceId is 0 until then.
     */
    private static String userSign;

    private static String tenantId;

    private static long resourceId;

    public static void init(String userSign, String tenantId, long resourceId) {
        BarrageApi.userSign = userSign;
        BarrageApi.tenantId = tenantId;
        BarrageApi.resourceId = resourceId;
    }

    /**
     * 拉取弹幕
     *
     * @param sort     排序
     * @param callback 回调
     */
    public static void fetchBarrages(BulletHellSort sort, final ResponseCallback2<String> callback) {
        // A start id of 0 adds no startId parameter and selects the unsuffixed cache file.
        fetchBarragesWithCache(sort, callback, 0l);
    }


    /**
     * 拉取弹幕，带缓存数据
     *
     * @param sort     排序
     * @param callback 回调
     * @param startId  起始ID =0开始
     */
    public static void fetchBarragesWithCache(BulletHellSort sort, final ResponseCallback2<String> callback, long startId) {

        Map<String, String> headers = new HashMap();
        headers.put("X-User-Sign", userSign);
        headers.put("X-Tenant-Id", tenantId);

        Map<String, Object> params = new HashMap<>();
        if (sort != null) {
            params.put("sort", sort.toString());
        }
        // Zero means the first page, so it is left out of the query.
        if (startId != 0) {
            params.put("startId", startId);
        }
        // Computed once, before the request, so the success and failure handlers both use the same
        // file for this sort and start pair.
        final String cachePath = cacheFilePath(sort, startId);

        BarrageHttpClient.getWithHeaders(BarrageUrls.barrageUrl(resourceId), params, headers, new ResponseCallback2<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                super.onSuccess(response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
                // Runs after the caller's callback and in the background through AsyncCall.
                writeCache(response.data, cachePath);
            }

            @Override
            public void onFailure(final int code, final String message) {
                super.onFailure(code, message);

                // 没有数据，或者网络异常，尝试从缓存读取数据
                final String path = cachePath;
                if (callback != null) {
                    // A missing or zero-length cache file leaves nothing to replay, so the
                    // original failure code and message are passed on.
                    if (FileUtils2.exists2(path) && FileUtils2.getFileLength(path) > 0) {
                        // 读缓存数据
                        new AsyncCall() {

                            @Override
                            public Object call() throws Exception {
                                return readFile(path);
                            }

                            @Override
                            public void onResult(Object obj) {
                                super.onResult(obj);
                                Logger.d("read barrages data from cache");
                                // The replayed data arrives as a success in which only data is
                                // set; status and message keep the HttpResponse defaults.
                                HttpResponse response = new HttpResponse();
                                try {
                                    response.data = String.valueOf(obj);
                                    callback.onSuccess(response);
                                } catch (Exception e) {
                                    callback.onFailure(code, message);
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                super.onError(code, message);
                                // These code and message parameters shadow the network failure's
                                // values, so a read error reports the read's own code and message.
                                callback.onFailure(code, message);
                            }
                        }.execute();
                    } else {
                        callback.onFailure(code, message);
                    }
                }
            }
        });
    }

    /**
     * 拉取解析好的弹幕分页数据
     *
     * @param sort     排序
     * @param callback 回调函数
     * @param startId  起始ID =0开始
     */
    public static void fetchParsedBarrages(BulletHellSort sort, final ResponseCallback2<BarragePage> callback, long startId) {

        fetchBarragesWithCache(sort, new ResponseCallback2<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                HttpResponse<BarragePage> httpResponse = new HttpResponse<>();
                // Status and message are copied from the raw response; only the type of data
                // changes.
                httpResponse.status = response.status;
                httpResponse.message = response.message;

                try {
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    BarrageSaxHandler saxHandler = new BarrageSaxHandler();
                    SAXParser parser = factory.newSAXParser();
                    // getBytes uses the platform default charset. The resulting page is whatever
                    // BarrageSaxHandler has built by the end of the parse.
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(response.data.getBytes());
                    parser.parse(inputStream, saxHandler);

                    httpResponse.data = saxHandler.getBarragePage();
                    if (callback != null) {
                        callback.onSuccess(httpResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 类型错误，或解析失败
                    if (callback != null) {
                        // Any exception here becomes ERROR_UNKNOWN with the exception's message,
                        // including the one thrown when the body is null.
                        callback.onFailure(ErrorCode2.ERROR_UNKNOWN, e.getMessage());
                    }
                }
            }


            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

        }, startId);
    }


    /**
     * 发送弹幕数据
     */
    public static void sendBarrage(Barrage barrage, final ResponseCallback2<SendBulletHellResult> callback) {
        Map<String, String> headers = new HashMap();
        headers.put("X-User-Sign", userSign);
        headers.put("X-Tenant-Id", tenantId);

        Map<String, Object> params = new HashMap<>();
        params.put("appearanceAt", barrage.appearanceAt);
        params.put("userId", barrage.userId);
        params.put("barrageType", barrage.barrageType);
        params.put("relationId", barrage.relationId);
        params.put("model", barrage.model);
        // Turns the signed int into its unsigned value through its hex text. For example, -1 gives
        // "ffffffff", which parses to 4294967295.
        params.put("color", Long.parseLong(Integer.toHexString(barrage.color), 16));
        params.put("fontSize", barrage.fontSize);
        // For example, userName "a" and nickName "b" give "a,b,,,,,,", and empty names leave their
        // slots blank.
        params.put("reserve", joinNonEmpty(barrage.userName, barrage.nickName, ","));
        params.put("content", barrage.content);
        // These ids are sent only when positive; zero or a negative value leaves the key out.
        if (barrage.reserveId1 > 0) params.put("reserveId_1", barrage.reserveId1);
        if (barrage.reserveId2 > 0) params.put("reserveId_2", barrage.reserveId2);

        String barrageUrl = BarrageUrls.barrageUrl(resourceId);
        RequestBuilder builder = new RequestBuilder()
                .setUrl(barrageUrl)
                .setHeaders(headers)
                .setParams(params)
                .setMethod(1);
        // The anonymous TypeToken keeps the generic type, so Gson can build
        // HttpResponse<SendBulletHellResult> from the JSON reply.
        BarrageHttp.execute(builder, callback, new TypeToken<HttpResponse<SendBulletHellResult>>() {
        }.getType());

    }

    /**
     * Fills the first two of eight slots and joins all eight with the delimiter, so the result
     * always contains seven delimiters and unset slots stay empty.
     */
    private static String joinNonEmpty(String x, String y, String delimiter) {
        String[] content = new String[8];
        if (!TextUtils.isEmpty(x))
            content[0] = x;
        if (!TextUtils.isEmpty(y))
            content[1] = y;
        String joined = "";
        for (int i = 0; i < content.length; i++) {
            if (i < content.length - 1) {
                joined += (isEmpty(content[i]) ? "" : content[i]) + delimiter;
            } else {
                joined += isEmpty(content[i]) ? "" : content[i];
            }
        }
        return joined;
    }

    public static boolean isEmpty(@Nullable CharSequence charSequence) {
        return (charSequence == null || charSequence.length() == 0);
    }

    ///////////////////////////////////////
    //
    //          缓存读写操作
    //
    ///////////////////////////////////////

    private static String cacheFilePath() {
        // 缓存目录
        String cacheDirPath;
        // Uses the app's external files directory when external storage is mounted, and the
        // internal files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirPath = AppConfig5.getInstance().getContext().getExternalFilesDir(null).getPath();
        } else {
            cacheDirPath = AppConfig5.getInstance().getContext().getFilesDir().getPath();
        }
        // Gives <cacheDir>/barrages/<resourceId>/<md5 of the resourceId text>.
        return cacheDirPath + File.separator + "barrages" + File.separator + resourceId + File.separator + CryptoHelper.md5(String.valueOf(resourceId));
    }

    private static String cacheFilePath(BulletHellSort sort, long startId) {
        // A null sort with start 0 gives the base path. Any other pair appends "_sort_start", so
        // sort X with start 0 gives base + "_X_0" and a null sort with start 5 gives base +
        // "_null_5".
        return sort == null && startId == 0 ? cacheFilePath() : cacheFilePath() + "_" + sort + "_" + startId;
    }

    /**
     * 写入缓存文件
     */
    private static void writeCache(final String data, final String path) {
        // 写入缓存文件
        new AsyncCall() {
            @Override
            public Object call() throws Exception {
                FileUtils2.writeStringToFile(data, path);
                return null;
            }
        }.execute();
    }

    /**
     * 读取文件
     */
    private static String readFile(String path) throws IOException {
        File fl = new File(path);
        BufferedReader reader = new BufferedReader(new FileReader(fl));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            // Each line is trimmed and the lines are joined with no separator, so line breaks and
            // leading or trailing whitespace are lost.
            sb.append(line.trim());
        }
        reader.close();
        return sb.toString();
    }

}
