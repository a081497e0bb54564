/*
 * Loads a user's courseware for a given course id, either from the server or from a local
 * key-value cache, decrypts it through the native HJDecrypt library, and fills in the M3U8
 * playlist text for each entry. Two paths exist side by side. The "5.1" path has loadModel and
 * fetchRemoteModel store a whole JNIDecryptModel under md5(userId + coursewareId), and buildData
 * then parses it. The 5.2 path hands CoursewareDecryptor an OCSDecrypterV52 callback, which
 * decrypts slices with a cached public key and a per-device expiry stamp. Cache access goes
 * through getCache, saveString and removeCache, clearCache removes the keys of both paths, and
 * results report 0 for success or a nonzero status otherwise.
 */
package com.quavivik.ocs.decrypt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.hjdecrypt.sdk.HJDecrypt;
import com.quavivik.hjdecrypt.sdk.model.JNIDecryptModel;
import com.quavivik.ocs.decrypt.model.BizDataModel;
import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.decrypt.model.HostType;
import com.quavivik.ocs.decrypt.model.M3u8Model;
import com.quavivik.ocs.decrypt.model.OCSDecryptData;
import com.quavivik.ocs.decrypt.model.OCSDecryptModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.CryptoHelper;
import app.proto.CoursewareDecryptor;
import app.proto.CoursewareLogger;
import app.proto.DecryptPrefs;
import app.proto.FileHelper2;
import app.proto.HostTypeUrls;
import app.proto.HttpHelper;
import app.proto.LocalCacheHelper;
import app.proto.OcsConstants;
import app.proto.ResponseResult;
import app.proto.SliceDecryptCallback;
import app.proto.UserSignCallback;

import org.json.JSONObject;

/**
 * 为课件生成公钥，并下载解密课件。注意，本类的方法一定要在子线程中被调用
 */
public class OCSDecrypter {
    
    /**
     * Single shared instance, so the callback set through setCallback is seen by every
     * OCSDecrypterV52 created later.
     */
    private static OCSDecrypter instance;
    
    /**
     * Lazy and synchronized, so concurrent first calls share one instance and its callback.
     */
    public static synchronized OCSDecrypter getInstance() {
        if (instance == null) {
            instance = new OCSDecrypter();
        }
        return instance;
    }

    /**
     * 本地缓存时使用的前缀标记，用于存放M3U8文件内容
     */
    public static final String m3u8KeyPrefix = "key_M3U85.2_";
    /**
     * Prefixed to userId + coursewareId and hashed with md5 to form the key of the cached
     * JNIDecryptModel holding the public key; getUserSign, decryptInternal and clearCache all
     * build the key the same way.
     */
    public static final String publicKeyPrefix = "public_key_5.2_";

    /**
     * Read only by OCSDecrypterV52.refreshUserSign; while it is null, that method returns null.
     */
    private UserSignCallback callback;

    public void setCallback(UserSignCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the stored JSON through getCache and parses it with Gson; any exception is swallowed
     * and null is returned, so callers treat a corrupt entry like a missing one.
     */
    private JNIDecryptModel getCacheJNIDecryptModel(String cacheKey) {
        JNIDecryptModel decryptModel = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<JNIDecryptModel>() {
            }.getType();
            
            decryptModel = gson.fromJson(getCache(cacheKey), type);
        } catch (Exception e) {
            e.printStackTrace();
            decryptModel = null;
        }
        return decryptModel;
    }
    
    /**
     * Encrypted input goes to the native library; plain input is copied into byteMing with
     * errorCode 0. Callers in this class mostly ignore the return value and read errorCode and
     * byteMing from the model they passed in.
     */
    private JNIDecryptModel JNI_doDecrypt(JNIDecryptModel jniDecryptModel) {
        JNIDecryptModel result = null;
        if(jniDecryptModel.isEncrypt) {
            result = HJDecrypt.getInstance().doDecrypt(jniDecryptModel);
        } else {
            jniDecryptModel.encrypt = jniDecryptModel.encrypt;
            // getBytes uses the platform default charset, the same one the new String(byteMing)
            // calls elsewhere use to turn the bytes back into text.
            jniDecryptModel.byteMing = jniDecryptModel.encrypt.getBytes();
            jniDecryptModel.errorCode = 0;
            result = jniDecryptModel;
        }
        
        return result;
    }
    
    /**
     * Used where the encrypted flag comes from the decrypted payload instead of the cached model,
     * as in parseDecryptModel.
     */
    private JNIDecryptModel JNI_doDecrypt(JNIDecryptModel jniDecryptModel, boolean isEncrypt) {
        jniDecryptModel.isEncrypt = isEncrypt;
        
        return JNI_doDecrypt(jniDecryptModel);
    }
    
    @Deprecated
    /**
     * 按着5.1.x的逻辑获取加密数据，如果有缓存，使用缓存中的key执行解密，如果解密失败，那么重新生成key，并解密成功并缓存
     *
     * @param url               需要解密的 url
     * @param userSign      用户身份信息
     * @param tenantId      租户 id
     * @param expiry        Key,iv的缓存时间
     */
    private JNIDecryptModel loadDecryptModel(String url, String userSign, String tenantId, boolean encrypted, long expiry) {
    	// 尝试从缓存中获取key，如果缓存存在就尝试解密，如果解密成功就返回
		JNIDecryptModel jniDecryptModel = null;
		// Keyed by the md5 of the full url, so each M3U8 url gets its own cached model.
		String cacheKey = CryptoHelper.md5(url);

		jniDecryptModel = getCacheJNIDecryptModel(cacheKey);
		
		// On a cache hit the stored key is reused and the method returns without any network
		// request when decryption succeeds; otherwise the entry is dropped and a new key is
		// fetched.
		if(jniDecryptModel != null) {
			// 使用缓存中的信息
			if (FileHelper2.isUrl(url)) {
			    JNI_doDecrypt(jniDecryptModel);
			} else {
			    JNI_doDecrypt(jniDecryptModel);
			}
			if (jniDecryptModel.errorCode == 0) {
				return jniDecryptModel;
			}
			
			// 如果解密失败，清除缓存
			removeCache(cacheKey);
		}


    	//生成key
    	jniDecryptModel = new JNIDecryptModel();
    	// A fresh key pair is made for each fetch, and its pubKey is sent as the "key" query
    	// parameter.
    	jniDecryptModel = HJDecrypt.getInstance().generatePubKey(jniDecryptModel);
    	
    	try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", jniDecryptModel.pubKey);

			Map<String, String> headMap = new HashMap<String, String>();
			headMap.put("X-User-Sign", userSign);
			headMap.put("X-Tenant-ID", tenantId);

			ResponseResult result = null;
			// Absolute URLs are requested as they are; anything else is treated as a path under
			// the FILE host URL.
			if(FileHelper2.isUrl(url)){
              result = HttpHelper.requestGet(url,params,headMap);			    
			} else {
              result = HttpHelper.requestGet(HostTypeUrls.getHostUrlForType(HostType.FILE) + url, params, headMap);
			}

            // A missing response or body returns -997 before anything is cached.
            if(result == null || result.data == null) {
                jniDecryptModel.errorCode = -997;
                return jniDecryptModel;
            }

            // For an absolute url the body is taken as plain text and errorCode is set to 0 with
            // no decryption. For a path, the key comes from the cipherKey header and the flag from
            // the caller, and decryption runs after caching. A missing cipherKey header throws
            // inside the try and ends as -9999.
            if(FileHelper2.isUrl(url)){
    			jniDecryptModel.errorCode = 0;
    			jniDecryptModel.encrypt = (String)result.data;
    			jniDecryptModel.byteMing = ((String)result.data).getBytes();
            } else {
                jniDecryptModel.key =((String)(result.headers.get("cipherKey"))).toString();
                jniDecryptModel.isEncrypt = encrypted;
                jniDecryptModel.encrypt = (String)result.data;
                jniDecryptModel.data = (String)result.data;
            }

            //缓存iv和key
            saveModel(cacheKey, jniDecryptModel, expiry);

            if(!FileHelper2.isUrl(url)){
                JNI_doDecrypt(jniDecryptModel);
            }
		} catch (Exception e) {
			e.printStackTrace();
			jniDecryptModel.errorCode = -9999;
		}	
		return jniDecryptModel;
    }

	/**
	 * Returns early with the model's errorCode, or with -996 when data is null. Otherwise it
	 * parses byteMing, not data, as a CoursewareModel, and a parse exception gives -999.
	 */
	private OCSDecryptData parseCoursewareData(JNIDecryptModel jniDecryptModel) {
		OCSDecryptData ocs = new OCSDecryptData();
		if (jniDecryptModel.errorCode != 0) {
			ocs.status = jniDecryptModel.errorCode;
			return ocs;
		}
		if (jniDecryptModel.data == null) {
			ocs.status = -996;
			return ocs;
		}
		try {
			Gson gson = new Gson();
			Type type = new TypeToken<CoursewareModel>() {
			}.getType();
			CoursewareModel coursewareModel = gson.fromJson(
					new String(jniDecryptModel.byteMing), type);
			ocs.data = coursewareModel;
		} catch (Exception e) {
			e.printStackTrace();
			ocs.status = -999;
		}
		return ocs;
	}
	
	/**
	 * 判断缓存中的课件是否与当前接口课件为同样日期,如果不一样则缓存课件失效
	 */
	@Deprecated
	public int getStatus(String userId, long coursewareId, String userSign,
			String tenantId) {
		// A nonzero cache check result is returned as it is; otherwise the full remote download
		// runs and only its status is returned.
		int status = validateCache(userId, coursewareId, userSign, tenantId);
		if (status != 0) {
			return status;
		}
		return getRemoteCourseware(userId, coursewareId, userSign, tenantId).status;
	}
	
    /**
     * Applies the same cache gate as getStatus. A null download result maps to -1. bizData is
     * copied only when both data and userSign are present, so a status of 0 can come with no data.
     */
    public BizDataModel getBizData(String userId, long coursewareId, String userSign, String tenantId) {
        int status = validateCache(userId, coursewareId, userSign, tenantId);
        BizDataModel bizDataModel = new BizDataModel();
        
        if (status != 0) {
            //失败，直接返回错误
            bizDataModel.status = status;
            return bizDataModel;
        }

        OCSDecryptData ocsDecryptData = getRemoteCourseware(userId, coursewareId, userSign, tenantId);
        if (ocsDecryptData == null) {
            bizDataModel.status = -1;
            return bizDataModel;
        }
        
        if (ocsDecryptData.status != 0) {
            bizDataModel.status = ocsDecryptData.status;
            return bizDataModel;
        }
        
        bizDataModel.status = ocsDecryptData.status;
        if (ocsDecryptData.data != null && ocsDecryptData.data.userSign != null) {
            bizDataModel.data = ocsDecryptData.data.userSign.bizData;
        }
        
        return bizDataModel;
    }
	
    /*
     * 判断缓存中的课件是否与当前接口课件为同样日期,如果不一样则缓存课件失效
     */
    private int validateCache(String userId, final long coursewareId, String userSign, String tenantId) {
        // Offline returns -993 before any cache or network access.
        if(!FileHelper2.isNetworkConnected(AppConfig5.getInstance().getContext())) {
            return -993;
        }
        // With no stored Last-Modified there is nothing to invalidate, so 0 lets the caller go on
        // to download.
        String lastModified = CoursewareDecryptor.getLastModified(userId, coursewareId);
        if(TextUtils.isEmpty(lastModified)) {
            return 0;
        }
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("X-User-Sign", userSign);
        headMap.put("X-Tenant-ID", tenantId);
        Map<String, String> params = new HashMap<String, String>();
        // The HEAD request needs a key parameter, so a throwaway public key is generated here and
        // not stored.
        String pubKey = HJDecrypt.getInstance()
                .generatePubKey(new JNIDecryptModel()).pubKey;
        params.put("key", pubKey);
        String url = HostTypeUrls.getHostUrlForType(HostType.INTERFACE)
                + "/v5.2/courseware_contents/" + coursewareId;
		ResponseResult result = HttpHelper.requestHead(url, params, headMap);
		// Any non-OK status is reported before the OK branch is handled.
		if (result != null && result.code != OcsConstants.HTTP_OK) {
			reportStatusAsync(coursewareId, url, "HEAD",
					result.code);
		}
		// An OK response with a non-empty header that differs from the stored value returns -994;
		// for example, stored "A" against server "B" gives -994. A missing header counts as
		// unchanged and returns 0. A null or non-OK result falls through to -992.
		if (result != null&& result.code == OcsConstants.HTTP_OK) {
			
			String loadLastModified = (String)result.headers.get("Last-Modified");
    		if(!TextUtils.isEmpty(loadLastModified) && !lastModified.equals(loadLastModified)) {
    			return -994;
    		}
    		return 0;
		}
		return -992;
    }

    /**
     * When isLocalValid is false the cache is skipped and the model is always fetched. A cached
     * model whose dataVerion is not "5.1" is returned undecrypted, and loadCourseware routes it to
     * parseDecryptModel. A "5.1" model is decrypted; offline, that result is returned whatever its
     * errorCode.
     */
    private JNIDecryptModel loadModel(String userId, final long coursewareId, String userSign,
            String tenantId, boolean isLocalValid) {
        JNIDecryptModel decryptModel = null;

        // 优先查看本地是否有缓存
        String cacheKey = userId + coursewareId;
        String cacheMd5 = CryptoHelper.md5(cacheKey);
        if(isLocalValid) {
        	decryptModel = getCacheJNIDecryptModel(cacheMd5);
        	if(decryptModel != null) {
        		if(!"5.1".equals(decryptModel.dataVerion)) {
        			return decryptModel;
        		}
        		JNI_doDecrypt(decryptModel);
        		if(FileHelper2.isNetworkConnected(AppConfig5.getInstance().getContext())) {
        			// Online, a failed decryption wipes every cache entry for this user and course
        			// and downloads again, while a successful one is checked for staleness against
        			// the server.
        			if(decryptModel.errorCode != 0) { // 缓存数据出问题，重新刷
        				clearCache(userId, coursewareId);
        				decryptModel = fetchRemoteModel(userId, coursewareId, userSign, tenantId);
        			} else {
        				// 与服务器端的最后更新日期比对
        				String lastModified = fetchLastModified(coursewareId, userSign, tenantId);
        				// An empty server value skips the check. A stored value that is missing or
        				// different sets -994 but keeps the decrypted model, so buildData reports
        				// -994 as the status.
        				if(!TextUtils.isEmpty(lastModified)) {
        				    // This key is the plain concatenation with no md5, matching the key
        				    // written in fetchRemoteModel and removed in clearCache.
        				    String resourceLastModified = getCache(userId + coursewareId + "AAAAAAAAAA");
        				    if(TextUtils.isEmpty(resourceLastModified) || !resourceLastModified.equals(lastModified)) {
        				        decryptModel.errorCode = -994;
        				    }
        				}
        			}
        		}
        	} else {
        		decryptModel = fetchRemoteModel(userId, coursewareId, userSign, tenantId);
        	}
        } else {
            // 进行远程数据拉取，并缓存
            decryptModel = fetchRemoteModel(userId, coursewareId, userSign, tenantId);
        }

        return decryptModel;
    }
    
    /**
     * Sends a HEAD request with a throwaway public key, logs how long it took, and returns the
     * Last-Modified header. It returns null when there is no result or no headers.
     */
    private String fetchLastModified(long coursewareId, String userSign, String tenantId) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headMap = new HashMap<String, String>();
        String url = null;
        headMap.put("X-User-Sign", userSign);
        headMap.put("X-Tenant-ID", tenantId);
        params.put("key", HJDecrypt.getInstance()
                    .generatePubKey(new JNIDecryptModel()).pubKey);
        
        url = HostTypeUrls.getHostUrlForType(HostType.INTERFACE)
                    + "/v5.2/courseware_contents/" + coursewareId;

    	long start = System.currentTimeMillis();
        ResponseResult result = HttpHelper.requestHead(url,params,headMap);
    	long end = System.currentTimeMillis();

    	CoursewareLogger.logEventWithParams("ocs_courseware_api_duration",
					new String[]{"lessonId", "duration","requestType"},
					new String[]{String.valueOf(coursewareId), String.valueOf(end - start),"head"});

    	if(result != null && result.code != 0) {
            reportStatusAsync(coursewareId, url, "HEAD", result.code);
        }

    	if (result != null && result.headers != null) {
    		return (String) result.headers.get("Last-Modified");
    	}
    	return null;
    }
    
    /**
     * Each report runs on a new thread that is started and never joined, so the caller does not
     * wait for it.
     */
    private static void reportStatusAsync(final long coursewareId, final String url, final String method, final int statusCode) {
        new Thread(new OCSStatusReportTask(coursewareId, url, method, statusCode)).start();
    }

    /**
     * 从服务器端获取课件数据以及key等信息
     *
     * @param userId        用户 id
     * @param coursewareId  课件 id
     * @param userSign      用户身份信息
     * @param tenantId      租户 id
     */
    private JNIDecryptModel fetchRemoteModel(String userId, long coursewareId, String userSign, String tenantId) {
        // The model that generated the pubKey sent with the request is the same one later filled
        // with the key and content and then decrypted.
        JNIDecryptModel decryptModel = HJDecrypt.getInstance().generatePubKey(new JNIDecryptModel());
        ResponseResult result = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> headMap = new HashMap<String, String>();
            String url = null;
            headMap.put("X-User-Sign", userSign);
            headMap.put("X-Tenant-ID", tenantId);
            
            url = HostTypeUrls.getHostUrlForType(HostType.INTERFACE)
                + "/v5.2/courseware_contents/" + coursewareId;
            params.put("key", decryptModel.pubKey);
            long start = System.currentTimeMillis();
            result = HttpHelper.requestGet(url, params, headMap);
            long end = System.currentTimeMillis();

            CoursewareLogger.logEventWithParams(
                    "ocs_courseware_api_duration",
                    new String[]{"lessonId", "duration", "requestType"},
                    new String[]{String.valueOf(coursewareId), String.valueOf(end - start), "get"});
            
            // A null result throws here; the catch block handles that case and leaves data null.
            // The body must be a JSON object with an int "status" and a string "data".
            JSONObject object = new JSONObject((String) result.data);
            int dataStatus = object.getInt("status");
            
            // A nonzero server status becomes errorCode, and the raw body goes into data so that
            // buildData can show it as the message.
            if(dataStatus != 0) {
            	decryptModel.errorCode = dataStatus;
            	decryptModel.data = (String) result.data;
            	return decryptModel;
            }
            
            String contentStr = object.getString("data");
            if(TextUtils.isEmpty(contentStr)) {
            	decryptModel.errorCode = -990;
            	decryptModel.data = (String) result.data;
            	return decryptModel;
            }
            
            // Without headers there is no cipherKey, so the model is rejected with -999 before the
            // header reads below.
            if (result.headers == null) {
            	decryptModel.errorCode = -999;
            	decryptModel.data = (String) result.data;
            	return decryptModel;
            }

            String cipherKey = (String) result.headers.get("cipherKey");
            String lastModified = (String) result.headers.get("Last-Modified");
            
            // The fixed default applies only when no ttl header is sent. The header value is
            // parsed as milliseconds, and a non-numeric value throws and ends as -999.
            long ttlMillis = 25920000000L;
            if (result.headers.get("ttl") != null) {
            	ttlMillis = Long.parseLong((String) result.headers.get("ttl"));
            }
            boolean isEncrypt = false;
            if (result.headers.get("encrypted") != null) {
            	isEncrypt = Boolean.parseBoolean((String) result.headers
            			.get("encrypted"));
            }

            // For example, a ttl header of "600000" gives a period of 600 seconds, which buildData
            // later passes to getM3u8Content as the cache period.
            long ttlSecond = ttlMillis / 1000;
            decryptModel.key = cipherKey;
            decryptModel.data = (String) result.data;
            decryptModel.period = ttlSecond;
            decryptModel.isEncrypt = isEncrypt;
            decryptModel.encrypt = contentStr;
            // The "5.1" marker sends this model down the legacy path in loadModel, loadCourseware
            // and getCachedCourseware.
            decryptModel.dataVerion = "5.1";

            // 生成Last-Modified键值(v5.1.x取值)
            String lastModifiedKey = userId + coursewareId + "AAAAAAAAAA";
            // 缓存iv和key
            String cacheKey = CryptoHelper.md5(userId + coursewareId);
            // The model and the Last-Modified value are saved before decryption; if decryption
            // then fails, clearCache removes both along with the other cache entries.
            saveModel(cacheKey, decryptModel, ttlSecond);
            saveCache(lastModifiedKey, lastModified, ttlSecond);

            JNI_doDecrypt(decryptModel);
            if(decryptModel.errorCode != 0) {
                clearCache(userId, coursewareId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            decryptModel.errorCode = -999;
            decryptModel.data = result != null ? (String) result.data : null;
        }

        return decryptModel;
    }

	/**
	 * An error model becomes a status with its data as the message. Otherwise each M3U8 entry
	 * without content must have an absolute url and is filled through getM3u8Content. The first
	 * failure stops with -997 or -991, and entries filled before it keep their content.
	 */
	private OCSDecryptData buildData(JNIDecryptModel jniDecryptModel,
			boolean isLocalValid) {
		if (jniDecryptModel.errorCode != 0) {
			OCSDecryptData ocs = new OCSDecryptData();
			ocs.status = jniDecryptModel.errorCode;
			ocs.message = jniDecryptModel.data;
			return ocs;
		}
		OCSDecryptData data = parseCoursewareData(jniDecryptModel);
		if (data == null || data.status != 0 || data.data == null) {
			data.status = -999;
			return data;
		}

		// timeStamp时间 单位为秒
		long timestamp = jniDecryptModel.period;
		List<M3u8Model> m3u8s = data.data.m3u8s;
		if (m3u8s == null || m3u8s.size() == 0) {
			data.status = -995;
			return data;
		}
		for (int i = 0; i < m3u8s.size(); i++) {
			if (TextUtils.isEmpty(m3u8s.get(i).content)) {
				String m3u8Url = m3u8s.get(i).url;
				if (FileHelper2.isUrl(m3u8Url)) {
					String content = getM3u8Content(jniDecryptModel.dataVerion,
							m3u8Url, timestamp, isLocalValid);
					if (TextUtils.isEmpty(content)) {
						data.status = -997;
						return data;
					}
					m3u8s.get(i).content = content;
				} else {
					data.status = -991;
					return data;
				}
			}
		}
		return data;
	}

    /**
     * 从服务器端获取加密的课件数据，解密后返回
     *
     * @param userId        用户 id
     * @param coursewareId  课件 id
     * @param userSign      用户身份信息
     * @param tenantId      租户 id
     */
    @Deprecated
    public OCSDecryptData getCourseware(String userId, long coursewareId, String userSign, String tenantId) {
        // Passing false skips the model cache and the playlist cache, so everything is fetched
        // again; a nonzero final status is logged with the user, course and tenant ids.
        JNIDecryptModel jniDecryptModel = loadModel(userId, coursewareId, userSign, tenantId, false);
        OCSDecryptData ocsDecryptData = buildData(jniDecryptModel, false);
        if (ocsDecryptData != null && ocsDecryptData.status != 0) {
            //上报错误日志
            String logInfo = " userID :" + userId + " coursewareID:" + coursewareId
                    + "tenantId :" + tenantId + " error status :" + ocsDecryptData.status + " error message :"
                    + ocsDecryptData.message;
            CoursewareLogger.logEventWithParams(
                    "ocs_courseware_error",
                    new String[]{"info"},
                    new String[]{logInfo});
        }
        return ocsDecryptData;
    }

    /**
     * The cache key includes the data version, which differs from the m3u8KeyPrefix key used by
     * fillM3u8Content, so the two paths never share playlist entries. An empty cached string
     * counts as a miss and is fetched again.
     */
    private String getM3u8Content(String dataVersion, String m3u8Url, long timestamp, boolean isLocalValid) {
        // 生成M3U8内容的键值(v5.2取值)
        String cacheKey = CryptoHelper.md5(dataVersion + "_" + m3u8Url);
        String localContent = null;
        // 缓存存在取缓存
        if(isLocalValid) {
        	localContent = getCache(cacheKey);
        }
        
        if (!TextUtils.isEmpty(localContent)) {
            return localContent;
        }

        // 缓存不存在用口令请求
        ResponseResult m3u8Result = HttpHelper.requestGet(m3u8Url, null, null);
        // 请求不成功直接返回null以供客户端判断
        if (m3u8Result != null && m3u8Result.data != null) {
            saveCache(cacheKey, (String) m3u8Result.data, timestamp);
            return (String) m3u8Result.data;
        }
        return null;

    }

    /**
     * Handles models that are not "5.1": data holds the JSON of a whole OCSDecryptData response.
     * Its content field is decrypted with the userSign.encrypt flag, and then every playlist is
     * decrypted or downloaded.
     */
    private OCSDecryptData parseDecryptModel(String userId, final long coursewareId, String userSign, String tenantId, JNIDecryptModel decryptModel) {
        OCSDecryptData ocsDecryptData = new OCSDecryptData();
        if(decryptModel.errorCode != 0) {
            ocsDecryptData.status = decryptModel.errorCode;
            return ocsDecryptData;
        }

        if(decryptModel.data == null) {
            ocsDecryptData.status = -996;
            return ocsDecryptData;
        }
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<OCSDecryptData>() {
            }.getType();
            ocsDecryptData = gson.fromJson(decryptModel.data, type);

            // A nonzero status from the parsed response is returned as it is, with its own data
            // untouched.
            if(ocsDecryptData.status != 0) {
                return ocsDecryptData;
            }
            if(ocsDecryptData.data == null) {
                ocsDecryptData = new OCSDecryptData();
                ocsDecryptData.status = -999;
                return ocsDecryptData;
            }

            // The response ttl becomes the expiry argument passed to loadDecryptModel for each
            // missing playlist.
            long timeStamp = ocsDecryptData.data.ttl;

            boolean isEncrypt = false;
            if (ocsDecryptData.data.userSign != null) {
                isEncrypt = ocsDecryptData.data.userSign.encrypt;
            }
            decryptModel.encrypt = ocsDecryptData.data.content;

            // The loop below reuses the same model for each inline playlist, so its decrypted
            // content is read into the response before the loop runs.
            JNI_doDecrypt(decryptModel, isEncrypt);

            // 解密失败，缓存数据出问题，直接将其清除
            if (decryptModel.errorCode != 0) {
            	ocsDecryptData.status = decryptModel.errorCode;
                clearCache(userId, coursewareId);
                return ocsDecryptData;
            }

            ocsDecryptData.data.content = new String(decryptModel.byteMing) ;

            List<M3u8Model> m3U8Models = ocsDecryptData.data.m3u8s;

            if(m3U8Models == null || m3U8Models.size() == 0) {
            	ocsDecryptData.status = -995;
                return ocsDecryptData;
            }

            // The loop stops at the first failed playlist; entries already decrypted keep their
            // plain text, and later ones stay encrypted.
            for(int i = 0; i < m3U8Models.size(); i++) {
            	String m3U8Content = m3U8Models.get(i).content;
            	// 没有内容时远程拉取，否则直接解密
            	if(TextUtils.isEmpty(m3U8Content)) {
            		JNIDecryptModel m3u8DecryptModel = loadDecryptModel(m3U8Models.get(i).url, userSign, tenantId, isEncrypt, timeStamp);
            		// errorCode is checked before byteMing is read, so a failed load keeps its
            		// own code.
                    if(m3u8DecryptModel.errorCode != 0) {
                    	ocsDecryptData.status = m3u8DecryptModel.errorCode;
                        break;
                    }
            		m3U8Models.get(i).content = new String(m3u8DecryptModel.byteMing);
            	}else {
            		// Overwriting encrypt and data on the shared model is harmless because the
            		// response JSON has already been parsed.
            		decryptModel.encrypt = m3U8Content;
            		decryptModel.data = m3U8Content;
            		JNI_doDecrypt(decryptModel, isEncrypt);
                    if(decryptModel.errorCode != 0) {
                    	ocsDecryptData.status = decryptModel.errorCode;
                        break;
                    }
            		m3U8Models.get(i).content = new String(decryptModel.byteMing);
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
            ocsDecryptData.status = -999;
        }
        return ocsDecryptData;

    }

    @Deprecated
    public OCSDecryptData loadCourseware(String userId, long coursewareId, String userSign, String tenantId) {
        // Uses the cache first. A model that is not "5.1" is handed to parseDecryptModel and is
        // not logged, while "5.1" models go through buildData and any nonzero status is logged.
        JNIDecryptModel decryptModel = loadModel(userId, coursewareId, userSign, tenantId, true);
        
        if(!"5.1".equals(decryptModel.dataVerion)) {
		    return parseDecryptModel(userId, coursewareId, userSign, tenantId, decryptModel);
		}		
        OCSDecryptData ocsDecryptData = buildData(decryptModel, true);
        if (ocsDecryptData != null && ocsDecryptData.status != 0) {
            //上报错误日志
            String logInfo = " userID :" + userId + " coursewareID:" + coursewareId
                    + "tenantId :" + tenantId + " error status :" + ocsDecryptData.status + " error message :"
                    + ocsDecryptData.message;
            CoursewareLogger.logEventWithParams(
                    "ocs_courseware_error",
                    new String[]{"info"},
                    new String[]{logInfo});
        }
        return ocsDecryptData;
    }

    /**
     * 从本地缓存中获取课件数据，检查完整性后进行解密，如果有数据失效或其它错误，清除缓存以及key等信息
     *
     * @param userId        用户 id
     * @param coursewareId  课件 id
     * @param userSign      用户身份信息
     * @param tenantId      租户 id
     */
    public OCSDecryptData getCachedCourseware(final String userId, final long coursewareId, final String userSign, final String tenantId) {
        // 优先查看本地是否有缓存
        String cacheKey = userId + coursewareId;
        // The same md5 key that fetchRemoteModel writes and clearCache removes.
        String cacheMd5 = CryptoHelper.md5(cacheKey);
        JNIDecryptModel jniDecryptModel = getCacheJNIDecryptModel(cacheMd5);
        // A cached "5.1" model is tried first. If it fails to decrypt, every cache entry is
        // cleared, including the 5.2 state through CoursewareDecryptor.clearCache, and the method
        // falls back to the 5.2 path.
        if(jniDecryptModel != null && "5.1".equals(jniDecryptModel.dataVerion)) {
            JNI_doDecrypt(jniDecryptModel);
            if(jniDecryptModel.errorCode != 0) {
                clearCache(userId, coursewareId);
            } else {
                return buildData(jniDecryptModel, true);
            }
        } 
        
        // The 5.2 path decrypts through a new OCSDecrypterV52; playlists are then filled from the
        // cache only.
        OCSDecryptData ocsDecryptData = CoursewareDecryptor.decryptCourseware(userId, coursewareId,
				userSign, tenantId, new OCSDecrypterV52());
		if (ocsDecryptData != null && ocsDecryptData.status == 0) {
			ocsDecryptData = fillM3u8Content(ocsDecryptData, true);
		}
        
		return ocsDecryptData;
    }
    
    /**
     * Entries that already have content are skipped, and a non-absolute url stops the fill with
     * -991. With isLocalValid true the cached value is assigned as it stands, so an entry can end
     * with empty content while the status stays 0. With false, each playlist is downloaded and
     * stored under md5(m3u8KeyPrefix + url), and a failed download gives -997.
     */
    private OCSDecryptData fillM3u8Content(OCSDecryptData ocsDecryptData, boolean isLocalValid) {
    	if(ocsDecryptData == null || ocsDecryptData.status != 0 || ocsDecryptData.data == null) {
            ocsDecryptData.status = -999;
            return ocsDecryptData;
		}

		List<M3u8Model> m3U8Models = ocsDecryptData.data.m3u8s;

		if (m3U8Models == null || m3U8Models.size() == 0) {
			ocsDecryptData.status = -995;
			return ocsDecryptData;
		}

		for (int i = 0; i < m3U8Models.size(); i++) {
			String m3U8Content = m3U8Models.get(i).content;
			if (!TextUtils.isEmpty(m3U8Content))
				continue;

			if (!FileHelper2.isUrl(m3U8Models.get(i).url)) {
				ocsDecryptData.status = -991;
				return ocsDecryptData;
			}

			String cacheKey = CryptoHelper.md5(m3u8KeyPrefix + m3U8Models.get(i).url);
			if (isLocalValid) {
				m3U8Content = getCache(cacheKey);
				m3U8Models.get(i).content = m3U8Content;
			}else {
				ResponseResult m3u8Result = HttpHelper.requestGet(m3U8Models.get(i).url, null, null);
				if (m3u8Result == null || m3u8Result.data == null) {
					ocsDecryptData.status = -997;
					return ocsDecryptData;
				}
				m3U8Content = (String) m3u8Result.data;
				m3U8Models.get(i).content = m3U8Content;
				saveString(cacheKey, m3U8Content);
			}
		}
    	return ocsDecryptData;
    }
    
    /**
     * Without a stored Last-Modified this returns -989 and does not download. A different
     * non-empty server value gives -994. An empty server value counts as unchanged, and the course
     * is then downloaded again in full.
     */
    public OCSDecryptData getCoursewareIfUnchanged(String userId, final long coursewareId, String userSign, String tenantId) {
    	String lastModified = CoursewareDecryptor.getLastModified(userId, coursewareId);
    	OCSDecryptData ocsDecryptData = new OCSDecryptData();
    	if(TextUtils.isEmpty(lastModified)) {
    		ocsDecryptData.status = -989;
    		return ocsDecryptData;
    	}
    	String curLastModified = fetchLastModified(coursewareId, userSign, tenantId);
    	if(!TextUtils.isEmpty(curLastModified)) {
    		if(!lastModified.equals(curLastModified)) {
             	ocsDecryptData.status = -994;
             	return ocsDecryptData;
    		}
    	}
    	return getRemoteCourseware(userId, coursewareId, userSign, tenantId);
    }
    
	/**
	 * With no stored value it downloads directly. Matching values try the cache first and fall
	 * back to download on any failure. A null server value never equals the stored one, so the
	 * course is downloaded.
	 */
	public OCSDecryptData getCoursewareWithCheck(String userId,
			final long coursewareId, String userSign, String tenantId) {
		String lastModified = CoursewareDecryptor.getLastModified(userId,
				coursewareId);
		if (TextUtils.isEmpty(lastModified)) {
			// 处理没有缓存的情况
			return getRemoteCourseware(userId, coursewareId, userSign, tenantId);
		}
		String curLastModified = fetchLastModified(coursewareId, userSign,
				tenantId);
		// 课件修改时间未发生改变，直接尝试从本地拉取
		if (lastModified.equals(curLastModified)) {
			OCSDecryptData ocsDecryptData = getCachedCourseware(userId,
					coursewareId, userSign, tenantId);
			if (ocsDecryptData != null && ocsDecryptData.status == 0) {
				return ocsDecryptData;
			}
		}
		// 课件有变化或本地拉取课件失败
		return getRemoteCourseware(userId, coursewareId, userSign, tenantId);
	}
    
    /**
     * Downloads and decrypts through CoursewareDecryptor with a new V52 callback, then fetches
     * every missing playlist over the network.
     */
    public OCSDecryptData getRemoteCourseware(String userId, final long coursewareId, String userSign, String tenantId) {
    	OCSDecryptData ocsDecryptData = CoursewareDecryptor.downloadAndDecryptCourseware(userId, coursewareId,
    			userSign, tenantId, new OCSDecrypterV52());
    	if (ocsDecryptData != null && ocsDecryptData.status == 0) {
			ocsDecryptData = fillM3u8Content(ocsDecryptData, false);
		}
    	
    	return ocsDecryptData;
    }

    /**
     * 清除指定用户的课件缓存信息
     *
     * @param userId        用户 id
     * @param coursewareId  课件 id
     */
    public void clearCache(String userId, long coursewareId) {
        // Removes the "5.1" model, the Last-Modified entry, the state kept by CoursewareDecryptor,
        // the cached public key and the device expiry stamp, so the next load starts from nothing.
        removeCache(CryptoHelper.md5(userId + coursewareId));
        removeCache(userId + coursewareId + "AAAAAAAAAA");
        CoursewareDecryptor.clearCache(userId, coursewareId);
        // The public key is stored under the md5 of prefix + ids, so that key is removed here.
        removeCache(CryptoHelper.md5(publicKeyPrefix + userId + coursewareId));
        removeModel(userId, coursewareId);
    }
    
    /**
     * Writes only to DecryptPrefs, while removeCache clears both DecryptPrefs and LocalCacheHelper
     * and getCache reads from both.
     */
    public static void saveString(String key, String value) {
    	DecryptPrefs.getInstance(AppConfig5.getInstance().getContext()).putString(key, value);
    }
    
    public static void removeCache(String key) {
    	LocalCacheHelper.getInstance(AppConfig5.getInstance().getContext()).remove(key);
    	DecryptPrefs.getInstance(AppConfig5.getInstance().getContext()).removeKey(key);
    }
    
    /**
     * DecryptPrefs wins when it holds a non-empty value; otherwise the LocalCacheHelper value is
     * returned, whatever it is.
     */
    public static String getCache(String key) {
    	LocalCacheHelper helper = LocalCacheHelper.getInstance(AppConfig5.getInstance().getContext());
    	String value = DecryptPrefs.getInstance(AppConfig5.getInstance().getContext()).getString(key, null);
    	if(!TextUtils.isEmpty(value)) {
    		return value;
    	}else {
			return helper.get(key);
		}
    	
    }

    private void saveCache(String key, String value, long period) {
    	saveString(key, value);
    }

    /**
     * The whole model, including its key material fields, is stored as Gson JSON.
     */
    private void saveModel(String key, JNIDecryptModel model, long period) {
        saveCache(key, new Gson().toJson(model), period);
    }

    /**
     * Stores the current time in seconds plus 300, as a decimal string, under md5(deviceId +
     * userId + coursewareId). For example, at 1000000 seconds the stored value is "1000300".
     * decryptInternal passes the returned value on to the native call as systemTime.
     */
    private long renewExpiry(String userId, final long coursewareId) {
    	// 设置过期时间
		String key = CryptoHelper.md5(DeviceUtils.getDeviceID(AppConfig5
				.getInstance().getContext()) + userId + coursewareId);
		// 默认缓存时间设置为300s
		long expiry = System.currentTimeMillis() / 1000 + 300;
		saveString(key, expiry + "");
		return expiry;
    }
    
	/**
	 * Reads the stamp written by renewExpiry; decryptInternal treats an empty value as a reason to
	 * create a new one.
	 */
	public String getExpiryTime(String userId, final long coursewareId) {
		return getCache(CryptoHelper.md5(DeviceUtils
				.getDeviceID(AppConfig5.getInstance().getContext())
				+ userId + coursewareId));
	}

    /**
     * Despite its name, this removes only the device expiry stamp written by renewExpiry, not any
     * JNIDecryptModel.
     */
    private void removeModel(String userId, final long coursewareId) {
    	removeCache(CryptoHelper.md5(DeviceUtils.getDeviceID(AppConfig5
				.getInstance().getContext())
				+ userId + coursewareId));
    }

    public void setHostUrl(String url){
        HostTypeUrls.setHostUrl(url);
    }

    public String getHostUrl(){
        return HostTypeUrls.getHostUrl();
    }

    /**
     * 5.2之后的按课件解密课件
     */
    public class OCSDecrypterV52 implements SliceDecryptCallback {

        /**
         * Decrypted bytes are returned only on success; on failure the model carries the error
         * code with null bytes.
         */
        @Override
        public OCSDecryptModel decryptSlice(String userId, long coursewareId, String userSign, String tenantId, boolean isEncrypt, long timestamp, String content) {
            JNIDecryptModel jniDecryptModel = decryptInternal(userId, coursewareId, userSign, tenantId, isEncrypt, timestamp, content);

            if (jniDecryptModel.errorCode == 0) {
            	return new OCSDecryptModel(jniDecryptModel.errorCode, jniDecryptModel.byteMing);
			}else {
				return new OCSDecryptModel(jniDecryptModel.errorCode, null);
			}
        }

        /**
         * Runs the same decryption as decryptSlice, including renewing the stamp, but returns only
         * the error code.
         */
        @Override
        public int checkSliceStatus(String userId, long coursewareId, String userSign, String tenantId, boolean isEncrypt, long timestamp, String content) {
            return decryptInternal(userId, coursewareId, userSign, tenantId, isEncrypt, timestamp, content).errorCode;
        }

        /**
         * Needs the public-key model that getUserSign saved for this user and course. The fourth
         * parameter is stored as the model's key. The call is retried once with a new expiry
         * stamp, and the second result is returned whether or not it succeeds.
         */
        private JNIDecryptModel decryptInternal(String userId, final long coursewareId, String userSign, String key,
                boolean isEncrypt, long period, String encrypt) {

            // 需要处理缓存的是：公钥
            String inputCacheKey = CryptoHelper.md5(publicKeyPrefix + userId + coursewareId);
            Type type = new TypeToken<JNIDecryptModel>(){}.getType();

            String storedContent = getCache(inputCacheKey);

            JNIDecryptModel jniDecryptModel = FileHelper2.parseJson(storedContent, type);
            if (jniDecryptModel == null) {
            	// -989 means no public-key model has been saved for this user and course, or it
            	// was removed by clearCache.
            	return new JNIDecryptModel(-989);
            }

            jniDecryptModel.isEncrypt = isEncrypt;
            jniDecryptModel.period = period;
            jniDecryptModel.encrypt = encrypt;
            jniDecryptModel.key = key;

            String systemTime = getExpiryTime(userId, coursewareId);

            if (!TextUtils.isEmpty(systemTime)) {
                // The stamp is parsed with parseLong and no catch, so a non-numeric stored value
                // throws out to the caller.
                jniDecryptModel.systemTime = Long.parseLong(systemTime);
            } else {
                jniDecryptModel.systemTime = renewExpiry(userId, coursewareId);
            }

            JNI_doDecrypt(jniDecryptModel);
            // 解密失败时刷新过期时间后重试
            if (jniDecryptModel.errorCode != 0){
                removeModel(userId, coursewareId);
                jniDecryptModel.systemTime = renewExpiry(userId, coursewareId);
                JNI_doDecrypt(jniDecryptModel);
            }
            return jniDecryptModel;
        }
        
        /**
         * Inner copy of the outer helper, and the one that calls inside this class resolve to:
         * encrypted input goes to the native library, and plain input becomes its bytes with
         * errorCode 0.
         */
        private JNIDecryptModel JNI_doDecrypt(JNIDecryptModel jniDecryptModel) {
            JNIDecryptModel result = null;
            if(jniDecryptModel.isEncrypt) {
                result = HJDecrypt.getInstance().doDecrypt(jniDecryptModel);
            } else {
                jniDecryptModel.byteMing = jniDecryptModel.encrypt.getBytes();
                jniDecryptModel.errorCode = 0;
                result = jniDecryptModel;
            }
            
            return result;
        }

        /**
         * Returns the cached pubKey when there is one. Otherwise it generates a key pair and
         * stores the whole model as JSON, so that decryptInternal later loads the same pair that
         * produced the returned key.
         */
        @Override
        public String getUserSign(String userId, final long coursewareId) {
            String outputCacheKey = CryptoHelper.md5(publicKeyPrefix + userId + coursewareId);
            JNIDecryptModel decryptModel = FileHelper2.parseJson(getCache(outputCacheKey), JNIDecryptModel.class);
            if (decryptModel != null && !TextUtils.isEmpty(decryptModel.pubKey)) {
                return decryptModel.pubKey;
            }

            decryptModel = HJDecrypt.getInstance().generatePubKey(new JNIDecryptModel());
            String value = FileHelper2.toJsonString(decryptModel);

            saveString(outputCacheKey, value);

            return decryptModel.pubKey;
        }

        /**
         * Delegates to the outer callback and returns null when none is set.
         */
        @Override
        public String refreshUserSign(String userId, String oldPubKey, long coursewareId) {
            if (callback != null) {
                return callback.refreshUserSign(userId, oldPubKey, coursewareId);
            }

            return null;
        }
    }

}
