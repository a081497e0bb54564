package com.quavivik.doraemon;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.doraemon.api.DoraemonAPI;
import com.quavivik.doraemon.logic.HJKitHybridResourceHandler;
import com.quavivik.doraemon.logic.HJKitPluginResourceHandler;
import com.quavivik.doraemon.logic.HJKitResourceManager;
import com.quavivik.doraemon.logic.HJKitResourceState;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.logic.IHandleResourceStrategy;
import com.quavivik.doraemon.interf.IDoraemon;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.CheckUpdatesModelResult;
import com.quavivik.doraemon.model.DoraemonConstants;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitHybridAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.model.HJResourceUpdateModel;

import com.quavivik.doraemon.util.AssetUtils;
import com.quavivik.doraemon.util.MD5Util;
import com.quavivik.doraemon.util.PathUtil;
import com.quavivik.restvolley.download.RestVolleyDownload;
import com.quavivik.restvolley.webapi.request.GetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.proto.DownloadInfo2;
import app.proto.FileUtils2;
import app.proto.Logger;
import app.proto.RequestCallback2;

/**
 * Doraemon, the vendor's resource SDK (offline hybrid packages and remote configs). Only what the
 * start path and the login pages call: registering a resource, which asks the resource server
 * (DoraemonAPI.getHost) for a newer package and has the handler of its type download, check and
 * unzip it; loading the assembled model of the package on the device; asking the server for a
 * config's latest file.
 */
public class DoraemonSDK implements IDoraemon {
    private static final DoraemonSDK INSTANCE = new DoraemonSDK();

    /** Told when a resource's download or check changes state (10xx codes). */
    private OnDoraemonStateListener stateListener;

    public static DoraemonSDK getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerResource(Context context, HJKitResource resource) {
        HJKitResourceManager.sHJKitResources.put(resource.getLowerCaseName(), resource);
        checkResourceUpdate(context.getApplicationContext(), resource);
    }

    /**
     * Asks the resource server whether a newer package of the resource than the device's is out;
     * each one it names goes to the handler of the resource's type.
     */
    private void checkResourceUpdate(final Context context, final HJKitResource resource) {
        updateCheck(context, resource, preferences(context).getString(PathUtil.getPreferenceKeyOfCurrentVersion(resource), ""))
                .execute(CheckUpdatesModelResult.class, new RequestCallback2<CheckUpdatesModelResult>() {
                    @Override
                    public void onSuccess(int code, CheckUpdatesModelResult result, Map<String, String> headers, boolean fromCache, long time, String reason) {
                        if (result == null || result.getCode() != result.successCode() || result.getHJResourceUpdateModels() == null) {
                            return;
                        }
                        for (HJResourceUpdateModel update : result.getHJResourceUpdateModels()) {
                            if (resource.getHJKitResourceType() == HJKitResourceType.CONFIG) {
                                downloadConfig(context, resource, update);
                            } else {
                                handlerOf(resource.getHJKitResourceType()).onHandleResource(context, resource, update);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, CheckUpdatesModelResult result, Map<String, String> headers, boolean fromCache, long time, String reason) {
                        Logger.i("doraemon update check of " + resource.getOriginalName() + " failed: " + reason);
                    }
                });
    }

    /** The resource server's answer names the packages newer than this version ("": the latest). */
    private static GetRequest updateCheck(Context context, HJKitResource resource, String version) {
        return new GetRequest(context).url(DoraemonAPI.getHost() + "v1/resource/check_update")
                .addParams("name", resource.getLowerCaseName())
                .addParams("type", resource.getHJKitResourceType().getName())
                .addParams("version", version);
    }

    /**
     * A config's package is its file: kept as doraemon/config/name/version/(the resource's name)
     * once its MD5 matches, and from then on the current version.
     */
    private void downloadConfig(final Context context, final HJKitResource resource, final HJResourceUpdateModel update) {
        String path = DoraemonConstants.getOfflineFilePath(context) + "config" + File.separator + resource.getLowerCaseName()
                + File.separator + update.getVersion() + File.separator + resource.getOriginalName();
        new RestVolleyDownload(context).setUrl(update.getDownloadUrl()).download(path, new RestVolleyDownload.OnDownloadListener() {
            @Override
            public void onDownloadStart(String url) {
                DoraemonStatusHelper.getInstance().onStateChanged(resource, HJKitResourceState.DOWNLOADING);
            }

            @Override
            public void onDownloadProgress(String url, long done, long total, File file, int status, DownloadInfo2 info) {
            }

            @Override
            public void onDownloadFailure(String url, Exception e, int status, DownloadInfo2 info) {
                DoraemonStatusHelper.getInstance().onStateChanged(resource, HJKitResourceState.DOWNLOAD_FAILED);
            }

            @Override
            public void onDownloadSuccess(String url, File file, int status, DownloadInfo2 info) {
                String md5 = null;
                try {
                    md5 = MD5Util.getFileMD5String(file);
                } catch (IOException e) {
                    Logger.i("doraemon config " + file + " unreadable: " + e);
                }
                if (md5 == null || !md5.equals(update.getHash())) {
                    file.delete();
                    DoraemonStatusHelper.getInstance().onStateChanged(resource, HJKitResourceState.VERIFY_FAILED);
                    return;
                }
                preferences(context).putString(PathUtil.getPreferenceKeyOfCurrentVersion(resource), update.getVersion());
                preferences(context).putString(PathUtil.getPreferenceKeyOfCurrentVersionType(resource), "data");
                DoraemonStatusHelper.getInstance().onStateChanged(resource, HJKitResourceState.VERIFIED);
            }
        });
    }

    /** Hybrid and plugin packages are zips, which their handlers download, check and unzip (no caller registers a patch). */
    private static IHandleResourceStrategy<?> handlerOf(HJKitResourceType type) {
        if (type == HJKitResourceType.PLUGIN) {
            return new HJKitPluginResourceHandler();
        }
        return new HJKitHybridResourceHandler();
    }

    private static PreferenceHelper preferences(Context context) {
        return PreferenceHelper.getInstance(context);
    }

    /**
     * The package of the resource that was downloaded to the device: a hybrid resource's pages, a
     * config resource's "config" object (its file named as the resource), else the config bundled in
     * assets; null while none is there.
     */
    @Override
    public BaseAssembledResourceModel loadResource(Context context, HJKitResource resource) {
        if (!"data".equals(preferences(context).getString(PathUtil.getPreferenceKeyOfCurrentVersionType(resource), ""))) {
            // None downloaded: a config's default bundled in assets, where MmpResourceManager reads it (doraemon/config/folder/name)
            String folder = "doraemon/config/" + resource.getFolderName();
            String[] bundled = AssetUtils.getFileListFromAssets(context, folder);
            return resource.getHJKitResourceType() != HJKitResourceType.CONFIG || bundled == null || !Arrays.asList(bundled).contains(resource.getOriginalName())
                    ? null : configModel(AssetUtils.getStringFromAssets(context, folder + File.separator + resource.getOriginalName()));
        }
        resource.setVersion(preferences(context).getString(PathUtil.getPreferenceKeyOfCurrentVersion(resource), ""));
        if (resource.getHJKitResourceType() == HJKitResourceType.HYBRID) {
            HJKitHybridAssembledResourceModel model = new HJKitHybridResourceHandler().generateAssembledResource(context, resource);
            return model.getHJKitHybridPackageConfig() == null ? null : model;
        } else if (resource.getHJKitResourceType() == HJKitResourceType.CONFIG) {
            StringBuilder json = FileUtils2.readString(DoraemonConstants.getOfflineFilePath(context) + "config" + File.separator
                    + resource.getLowerCaseName() + File.separator + resource.getVersion() + File.separator + resource.getOriginalName(), "UTF-8");
            return configModel(String.valueOf(json));
        }
        return null;
    }

    private static HJKitConfigAssembledResourceModel configModel(String json) {
        try {
            HJKitConfigAssembledResourceModel model = new HJKitConfigAssembledResourceModel();
            model.setConfig(new JSONObject(json).optJSONObject("config"));
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Hands the resource's assembled model to the callback: the package on the device, else (none
     * downloaded yet, none bundled) a hybrid resource without a package config (its pages load
     * online) and a config resource without values.
     */
    public void loadResource(Context context, HJKitResource resource, LoadResourceCallback callback) {
        BaseAssembledResourceModel model = loadResource(context, resource);
        if (model != null) {
            callback.onPreparedFinished(model);
            return;
        }
        if (resource.getHJKitResourceType() == HJKitResourceType.HYBRID) {
            model = new HJKitHybridAssembledResourceModel();
        } else if (resource.getHJKitResourceType() == HJKitResourceType.CONFIG) {
            model = new HJKitConfigAssembledResourceModel();
        } else {
            model = new BaseAssembledResourceModel();
        }
        callback.onPreparedFinished(model);
    }

    /**
     * Registers the resource (which checks for a newer version) and, with a callback, hands it its
     * assembled model (fragmentName would name the part asked for).
     */
    public void checkUpdate(Context context, HJKitResource resource, LoadResourceCallback callback, String fragmentName) {
        registerResource(context, resource);
        if (callback != null) {
            loadResource(context, resource, callback);
        }
    }

    public interface LoadResourceCallback {
        <D extends BaseAssembledResourceModel> void onPreparedFinished(D resource);
    }

    /** The config's latest file as the resource server publishes it, parsed as type (text as it is). */
    public <T> void loadConfigFromNet(final Context context, final HJKitResource resource, final Class<T> type, final LoadConfigCallback<T> callback) {
        updateCheck(context, resource, "").execute(CheckUpdatesModelResult.class, new RequestCallback2<CheckUpdatesModelResult>() {
            @Override
            public void onSuccess(int code, CheckUpdatesModelResult result, Map<String, String> headers, boolean fromCache, long time, String reason) {
                if (result == null || result.getCode() != result.successCode() || result.getHJResourceUpdateModels() == null
                        || result.getHJResourceUpdateModels().isEmpty()) {
                    callback.onFail(-1, "no config published for " + resource.getOriginalName(), Collections.<String, String>emptyMap());
                    return;
                }
                new GetRequest(context).url(result.getHJResourceUpdateModels().get(0).getDownloadUrl()).execute(type, new RequestCallback2<T>() {
                    @Override
                    public void onSuccess(int code, T data, Map<String, String> headers, boolean fromCache, long time, String reason) {
                        callback.onSuccess(code, data, headers);
                    }

                    @Override
                    public void onFail(int code, T data, Map<String, String> headers, boolean fromCache, long time, String reason) {
                        callback.onFail(code, reason, headers);
                    }
                });
            }

            @Override
            public void onFail(int code, CheckUpdatesModelResult result, Map<String, String> headers, boolean fromCache, long time, String reason) {
                callback.onFail(code, reason, headers);
            }
        });
    }

    public void setOnDoraemonStateListener(OnDoraemonStateListener listener) {
        stateListener = listener;
    }

    public OnDoraemonStateListener getOnDoraemonStateListener() {
        return stateListener;
    }

    /**
     * The version of the resource bundled in the app's assets (the folder name under
     * doraemon/type/name), or null when none is bundled.
     */
    public static String getDefaultResourceVersion(Context context, HJKitResource resource) {
        String[] versions = AssetUtils.getFileListFromAssets(context, "doraemon" + File.separator
                + resource.getHJKitResourceType().getName() + File.separator + resource.getLowerCaseName());
        return versions == null || versions.length == 0 ? null : versions[0];
    }

    public interface OnDoraemonStateListener {
        void onStateChanged(HJKitResource resource, int state);

        void forceUpdateOnlineUrl(String offlineDesc);
    }
}
