/*
 * Builds a CoursewareModel from courseware content that arrives as numbered slices, either by
 * downloading them page by page or by replaying slices cached on disk.
 * downloadAndDecryptCourseware drives fetchSlice, which sends the HTTP request with retries and
 * turns each response into a slice through parseSliceResponse. Each slice's data is decrypted by
 * the caller's SliceDecryptCallback, and the plaintext bytes are joined in page order and parsed
 * as JSON. After a full download, the slices are written under a per-user, per-courseware
 * directory with a slice_list index, which decryptCourseware later reads back through
 * loadSliceList; each failure on that cached path clears the directory and the stored
 * Last-Modified value.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.decrypt.model.CoursewareInfoSliceModel;
import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.decrypt.model.HostType;
import com.quavivik.ocs.decrypt.model.OCSDecryptData;
import com.quavivik.ocs.decrypt.model.OCSDecryptModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CoursewareDecryptor {

    /**
     * Upper bound on slices accepted in one download; the download loop aborts with -986 once a
     * 101st slice decrypts, or when the server reports more than 100 slices in total.
     */
    private static final int MAX_SLICE_COUNT = 100;

    /**
     * 解密本地缓存的课件切片
     */
    public static OCSDecryptData decryptCourseware(String userId, long cwareID, String userSign,
                                                   String tenantID, SliceDecryptCallback callback) {
        // Both guard failures in this method return status -989 with an empty message.
        if (TextUtils.isEmpty(userId) || callback == null) {
            return new OCSDecryptData(-989, "");
        }

        // loadSliceList returns null when the index or any slice file is missing or unparsable,
        // and it clears the cache itself in those cases.
        List<CoursewareInfoSliceModel> sliceList = loadSliceList(userId, cwareID);
        if (sliceList == null || sliceList.size() == 0) {
            // 本地没有可用的slice缓存，删除本地缓存
            clearCache(userId, cwareID);
            return new OCSDecryptData(-989, "");
        }

        byte[] coursewareData = new byte[0];
        int sliceNum = 1;
        for (CoursewareInfoSliceModel slice : sliceList) {
            // Cached slices are decrypted with the publicKey stored in each slice, which
            // fetchSlice set to the download key, so no key is fetched here.
            OCSDecryptModel decryptModel = callback.decryptSlice(userId, cwareID, slice.publicKey, slice.cipherKey, slice.isEncrypt,
                    slice.period, slice.data);
            // One failed slice discards the whole cache, so the next call must download again;
            // sliceNum is 1-based, e.g. a failure on the third slice reports 第3切片解密失败 with the
            // callback's status.
            if (decryptModel.data == null || decryptModel.data.length == 0) {
                // 解密失败，删除本地缓存并报错
                clearCache(userId, cwareID);
                return new OCSDecryptData(decryptModel.status, "第" + sliceNum + "切片解密失败");
            }
            coursewareData = concatBytes(coursewareData, decryptModel.data);
            sliceNum++;
        }

        OCSDecryptData decryptData = new OCSDecryptData();
        // The plaintext is decoded with the platform default charset and parsed as one JSON
        // CoursewareModel; a null parse result is mapped to status -999.
        decryptData.data = (CoursewareModel) FileHelper2.parseJson(new String(coursewareData), CoursewareModel.class);
        if (decryptData.data == null) {
            decryptData.status = -999;
        }
        return decryptData;
    }

    /**
     * 下载并解密课件内容
     * @param userSign User sign
     * @param callback 切片解密回调接口
     */
    public static OCSDecryptData downloadAndDecryptCourseware(String userId, long cwareID, String userSign, String tenantID, SliceDecryptCallback callback) {
        // Unlike decryptCourseware, this guard returns null rather than an OCSDecryptData, so
        // callers must check for null.
        if (TextUtils.isEmpty(userId) || callback == null) {
            return null;
        }

        // The value from getUserSign is used twice: as the key query parameter of every request
        // and as the key handed to decryptSlice.
        String key = callback.getUserSign(userId, cwareID);

        CoursewareInfoSliceModel slice = new CoursewareInfoSliceModel();
        int nextPage = 0;
        byte[] coursewareData = new byte[0];
        int sliceNum = 1;
        List<CoursewareInfoSliceModel> sliceList = new ArrayList<CoursewareInfoSliceModel>();
        while(!slice.isEnd){
            // Each request asks for the page after the one the previous response reported, so the
            // server's currentPage header, not a local counter, drives paging until a slice has
            // isEnd set.
            nextPage = slice.currentPage + 1;
            slice = fetchSlice(userId, cwareID, userSign, tenantID, key, nextPage, callback);

            // fetchSlice returns the slice from its last attempt, so a nonzero errorCode here
            // means all of its retries failed.
            if(slice != null && slice.errorCode == 0) {
                OCSDecryptModel decryptModel = callback.decryptSlice(userId, cwareID, key, slice.cipherKey, slice.isEncrypt, slice.period, slice.data);
                if (decryptModel.data != null && decryptModel.data.length != 0) {
                    // The cap is checked only after decryption succeeds. sliceNum is the count of
                    // accepted slices plus one, so after 100 accepted slices it is 101 and the
                    // next slice aborts; a reported totalNumber above 100 aborts on the first
                    // slice.
                    if (sliceNum > MAX_SLICE_COUNT || slice.totalNumber > MAX_SLICE_COUNT) {
                        return new OCSDecryptData(-986, "超过最大限制"); // 超过最大上限，则不再继续处理
                    }

                    sliceNum++;
                    sliceList.add(slice);
                    coursewareData = concatBytes(coursewareData, decryptModel.data);
                } else {
                    // Errors return before saveLastModified and verifySliceList, so a failed
                    // download leaves any existing cache and stored Last-Modified value as they
                    // were.
                    return new OCSDecryptData(decryptModel.status, "第" + nextPage + "切片解密失败");
                }
            }else {
                return new OCSDecryptData(slice.errorCode, "第" + nextPage + "切片下载失败，切片总数：" + slice.totalNumber);
            }
        }

        // Only the Last-Modified header of the final slice is kept; an absent header is stored as
        // an empty string.
        saveLastModified(userId, cwareID, slice.lastModified);

        // Slices are cached only after every page has decrypted, so this path never caches a
        // partial download; a failed write clears the cache instead.
        verifySliceList(userId, cwareID, sliceList);

        OCSDecryptData decryptData = new OCSDecryptData();
        // Gson parse errors are caught and mapped to -999, whereas the cached path maps a null
        // parse result instead.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<CoursewareModel>(){}.getType();
            decryptData.data = gson.fromJson(new String(coursewareData), type);
        }catch(Exception e) {
            e.printStackTrace();
            decryptData.status = -999;
        }

        return decryptData;
    }

    /**
     * Returns a new array holding left then right, e.g. lengths 3 and 2 give a length-5 array with
     * right starting at index 3; the inputs are not modified, and each call copies both arrays in
     * full.
     */
    public static byte[] concatBytes(byte[] left, byte[] right) {
        byte[] result = new byte[left.length + right.length];
        System.arraycopy(left, 0, result, 0, left.length);
        System.arraycopy(right, 0, result, left.length, right.length);

        return result;
    }

    /**
     * The storage key is the MD5 of the fixed prefix plus userId and cwareID, e.g. user u1 and
     * course 42 hash the string LastMadifyTimeu142; saveLastModified derives the same key.
     */
    public static String getLastModified(String userId, long cwareID) {
        return OCSDecrypter.getCache(CryptoHelper.md5("LastMadifyTime" + userId + cwareID));
    }


    private static void saveLastModified(String userId, long cwareID, String lastModified) {
        // Null is normalised to an empty string, which is how clearCache resets the stored value.
        if (lastModified == null) lastModified = "";
        OCSDecrypter.saveString(CryptoHelper.md5("LastMadifyTime" + userId + cwareID), lastModified);
    }

    /**
     * 删除课件对应的课件信息数据
     */
    public static void clearCache(String userId, long cwareID) {
        // Removes the slice directory first, then blanks the Last-Modified value so it no longer
        // describes content that is gone.
        FileHelper2.clearDirectory(getCacheKeyPrefix(userId, cwareID));
        saveLastModified(userId, cwareID, null);
    }

    /**
     * 保存所有slice信息及slice列表，保存失败时删除本地缓存
     *
     * @param sliceList
     */
    private static void verifySliceList(String userId, long cwareID, List<CoursewareInfoSliceModel> sliceList) {
        // Nothing is written for an empty list, and an empty prefix from
        // FileHelper2.getDirectoryPath skips caching altogether.
        if (sliceList == null || sliceList.size() == 0) {
            return;
        }

        String cacheKeyPrefix = getCacheKeyPrefix(userId, cwareID);
        if (TextUtils.isEmpty(cacheKeyPrefix)) {
            return;
        }

        boolean verifySuc = true;

        // Slice files are named Slice_1, Slice_2 and so on in download order, and slice_list
        // stores those names so loadSliceList can restore the same order.
        ArrayList<String> uniqueList = new ArrayList<String>();
        for (int i = 0; i < sliceList.size(); i++) {
            String unique = "Slice_" + (i + 1);
            String sliceText = FileHelper2.toJsonString(sliceList.get(i));
            if (!FileHelper2.writeFile(cacheKeyPrefix + unique, sliceText)) {
                verifySuc = false;
                break;
            }
            uniqueList.add(unique);
        }

        // The index is written even after a slice write failed, but verifySuc is already false
        // then, so the clear below removes it again.
        String slicesTexts = FileHelper2.toJsonString(uniqueList);
        if (!FileHelper2.writeFile(cacheKeyPrefix + "slice_list", slicesTexts)) {
            verifySuc = false;
        }

        if (!verifySuc) {
            clearCache(userId, cwareID);
        }
    }

    /**
     * 读取slice_list对应的所有slice实体
     */
    private static List<CoursewareInfoSliceModel> loadSliceList(String userId, long cwareID) {
        // Reads the slice_list index, then each named slice file in index order; an empty or
        // unparsable index, or any slice that fails to parse, clears the cache and yields null
        // rather than a partial list.
        String cacheKeyPrefix = getCacheKeyPrefix(userId, cwareID);
        if (TextUtils.isEmpty(cacheKeyPrefix)) {
            return null;
        }

        boolean hasEssy = true;
        String sliceListText = FileHelper2.readFile(cacheKeyPrefix + "slice_list");
        ArrayList<String> uniqueList = (ArrayList<String>) FileHelper2.parseJson(sliceListText, ArrayList.class);
        if (uniqueList == null || uniqueList.size() == 0) {
            clearCache(userId, cwareID);
            return null;
        }

        List<CoursewareInfoSliceModel> sliceList = new ArrayList<CoursewareInfoSliceModel>();
        for (String unique : uniqueList) {
            String slicesText = FileHelper2.readFile(cacheKeyPrefix + unique);

            CoursewareInfoSliceModel slice = (CoursewareInfoSliceModel) FileHelper2.parseJson(slicesText,
                    CoursewareInfoSliceModel.class);
            if (slice == null) {
                hasEssy = false;
                break;
            }
            sliceList.add(slice);
        }
        if (!hasEssy) {
            clearCache(userId, cwareID);
            return null;
        }
        return sliceList;
    }

    /**
     * For user u1 and course 42 the relative path is u1_42 followed by the file separator; callers
     * append file names such as slice_list directly to the returned string.
     */
    private static String getCacheKeyPrefix(String userId, long cwareID) {
        return FileHelper2.getDirectoryPath(userId + "_" + cwareID + File.separator);
    }


    /**
     * 拉取指定页的切片，失败时最多尝试3次
     */
    private static CoursewareInfoSliceModel fetchSlice(String userId, long cwareID, String userSign, String tenantID, String key, int currentPage, SliceDecryptCallback callback) {
        // Every page is requested from the same courseware_contents endpoint on the interface
        // host; only the part parameter changes between pages.
        String url = HostTypeUrls.getHostUrlForType(HostType.INTERFACE) + "/v5.2/courseware_contents/" + cwareID;
        Map<String, String> header = new HashMap<String, String>();
        header.put("X-User-Sign", userSign);
        header.put("X-Tenant-ID", tenantID);
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        // A page number of zero or below sends no part parameter.
        if (currentPage > 0) {
            params.put("part", String.valueOf(currentPage));
        }
        // Allows up to three attempts; a response that parses to errorCode 0 ends the loop early,
        // and otherwise the slice from the last attempt is returned whatever its code.
        int tryCount = 3;
        CoursewareInfoSliceModel slice = null;
        int status = 0;
        while (tryCount > 0) {
            ResponseResult<String> responseResult = HttpHelper.requestGet(url, params, header);
            if (responseResult != null) {
                // status keeps the HTTP code of the most recent non-null response, for the failure
                // report below.
                status = responseResult.code;
            }
            slice = parseSliceResponse(responseResult);
            // -987 marks the 401 cases picked out in parseSliceResponse. The refreshed sign
            // replaces the header for the remaining attempts, while an empty result keeps the old
            // sign.
            if (slice != null && slice.errorCode == -987) {
                String newUserSign = "";
                if (callback != null) {
                    newUserSign = callback.refreshUserSign(userId, tenantID, cwareID);
                }
                if (!TextUtils.isEmpty(newUserSign)) {
                    header.put("X-User-Sign", newUserSign);
                }
            }
            if (slice != null && slice.errorCode == 0) {
                break;
            }
            tryCount--;
        }

        // The download key is stored on the slice so it is cached with it and reused by
        // decryptCourseware.
        if (slice != null) {
            slice.publicKey = key;
        }

        // parseSliceResponse always returns a slice, so after three failed attempts a host report
        // is started.
        if (slice != null && slice.errorCode != 0) {
            reportHostAddress(cwareID, url, "GET", status);
        }

        return slice;
    }

    /**
     * 拉取切片失败情况下上报Host地址
     *
     * @param cwareID
     * @param urlString
     */
    private static void reportHostAddress(long cwareID, String urlString, String method, int statusCode) {
        // Each failure gets its own new thread, so the DNS lookup and the report call do not block
        // the download.
        Thread thread = new Thread(new HostAddressReporter(cwareID, urlString, method, statusCode));
        thread.start();
    }

    private static CoursewareInfoSliceModel parseSliceResponse(ResponseResult<String> responseResult) {
        // Starts as success; each error branch below overwrites errorCode and keeps the raw
        // response body in data.
        CoursewareInfoSliceModel slice = new CoursewareInfoSliceModel();
        slice.errorCode = 0;
        // A null response, missing headers or an empty body all become -996.
        if (responseResult == null || responseResult.headers == null || responseResult.headers.size() <= 0
                || TextUtils.isEmpty(responseResult.data)) {
            slice.errorCode = -996;
            slice.data = responseResult == null ? null : responseResult.data;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(responseResult.data);
                int status = jsonObject.getInt("status");
                // A 401 with either of these two body statuses becomes -987, which makes
                // fetchSlice refresh the user sign; any other nonzero body status is passed
                // through unchanged.
                if (responseResult.code == 401 && (status == -2127560622 || status ==  -2127560623)) {
                    slice.errorCode = -987;
                    slice.data = responseResult.data;
                } else if (status != 0) {
                    slice.errorCode = status;
                    slice.data = responseResult.data;
                } else {
                    String data = jsonObject.getString("data");
                    // A zero status with an empty data field becomes -990.
                    if (TextUtils.isEmpty(data)) {
                        slice.errorCode = -990;
                        slice.data = responseResult.data;
                    } else {
                        String cipherKey = responseResult.headers.get("cipherKey");
                        boolean isEncrypt = "true".equalsIgnoreCase(responseResult.headers.get("encrypted"));
                        // An encrypted slice without a cipherKey header cannot be decrypted later,
                        // so it becomes -988.
                        if (isEncrypt && TextUtils.isEmpty(cipherKey)) {
                            slice.errorCode = -988;
                            slice.data = responseResult.data;
                        } else {
                            String lastModified = responseResult.headers.get("Last-Modified");

                        /*
                         * 默认300天 300 * 24 * 60 * 60 * 1000 = 25920000000ms
                         */
                            String ttlValue = responseResult.headers.get("ttl");
                            boolean isEnd = "true".equalsIgnoreCase(responseResult.headers.get("isEnd"));
                            // A non-numeric currentPage, totalNumber or ttl header throws, and the
                            // catch below turns that into -999.
                            int currentPage = TextUtils.isEmpty(responseResult.headers.get("currentPage")) ? 0 : Integer.parseInt(responseResult.headers.get("currentPage"));
                            int totalNumber  = TextUtils.isEmpty(responseResult.headers.get("totalNumber")) ? 0 : Integer.parseInt(responseResult.headers.get("totalNumber"));
                            long timeOut = 25920000000l;
                            if (!TextUtils.isEmpty(ttlValue)) {
                                timeOut = Long.parseLong(ttlValue);
                            }
                            // ttl is read as milliseconds and period is stored in seconds: the
                            // default 25920000000 ms gives 25920000, and a ttl of 86400000 gives
                            // 86400.
                            long period = timeOut / 1000;

                            slice.cipherKey = cipherKey;
                            slice.data = data;
                            slice.period = period;
                            slice.isEncrypt = isEncrypt;
                            slice.dataVerion = "5.2";
                            slice.currentPage = currentPage;
                            slice.totalNumber = totalNumber;
                            // A missing or non-positive totalNumber forces isEnd, so such a
                            // response ends the download after one slice whatever the isEnd header
                            // says.
                            slice.isEnd = (slice.totalNumber <= 0) ? true : isEnd;
                            slice.lastModified = lastModified;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                slice.errorCode = -999;
                slice.data = responseResult.data;
            }
        }
        return slice;
    }
}
