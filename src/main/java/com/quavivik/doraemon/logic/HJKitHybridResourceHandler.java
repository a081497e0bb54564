/*
 * Downloads a hybrid package zip for one resource, checks its MD5 against the update model's hash,
 * extracts it into a versioned folder, and records the new version with the type "data" in
 * preferences. generateAssembledResource later reads that type to locate the package, either in
 * the app assets or in the extracted folder. It then parses the package's mmpconfig.json and
 * builds a model pointing at the main page. Each step is reported to DoraemonStatusHelper for the
 * resource held in mHJKitResource, which onHandleResource sets before the download starts. The
 * callbacks read that field only when they fire, so a later onHandleResource call on the same
 * instance changes which resource they report.
 */
package com.quavivik.doraemon.logic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.DoraemonStatusHelper;
import com.quavivik.doraemon.model.DoraemonConstants;
import com.quavivik.doraemon.model.HJKitHybridAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitHybridPackageConfig;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.model.HJResourceUpdateModel;
import com.quavivik.doraemon.util.AssetUtils;
import com.quavivik.doraemon.util.BIUtil;
import com.quavivik.doraemon.util.MD5Util;
import com.quavivik.doraemon.util.PathUtil;
import com.quavivik.doraemon.util.UnZipProcessor;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.IOException;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.DownloadInfo2;
import app.proto.FileUtils2;
import app.proto.Logger;

public class HJKitHybridResourceHandler implements IHandleResourceStrategy<HJKitHybridAssembledResourceModel> {

    public static final String UTF_8 = "UTF-8";
    /**
     * Guards the fallback recursion in generateAssembledResource. While it is below MAX_COUNT, a
     * missing config triggers one retry with the bundled version. The retry runs with the count
     * raised, so it cannot fall back again. The count is reset to 0 once the retry returns.
     */
    private int mCount = 0;
    public static final int MAX_COUNT = 1; // 最大重试次数

    /**
     * Set by onHandleResource and read by every download, verify and unzip callback when it
     * reports a state.
     */
    private HJKitResource mHJKitResource;

    /**
     * Returns at once; the work continues in the listener. A successful download goes to
     * verifyMD5, and only a matching hash goes on to unZip. filePath is where the zip is written
     * and unzipPath is the versioned folder it is extracted into.
     */
    private void download(final Context context, final HJResourceUpdateModel model, final String filePath, final String unzipPath, final String version) {
        new RestVolleyDownload(context).setUrl(model.getDownloadUrl())
                .download(filePath, new RestVolleyDownload.OnDownloadListener() {
                    @Override
                    public void onDownloadFailure(String s, Exception e, int i, DownloadInfo2 downloadInfo) {
                        Logger.i("download failure, code:" + i + ", exception: " + e);
                        // A failed download only reports DOWNLOAD_FAILED; nothing here retries it.
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOAD_FAILED);
                    }

                    @Override
                    public void onDownloadProgress(String s, long l, long l1, File file, int i, DownloadInfo2 downloadInfo) {

                    }

                    @Override
                    public void onDownloadStart(String url) {
                        Logger.i("download start:" + model.getDownloadUrl() + ",filepath:" + filePath);
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOADING);
                    }

                    @Override
                    public void onDownloadSuccess(String url, File file, int i, DownloadInfo2 downloadInfo) {
                        Logger.i("download success, file path:" + file.getPath());
                        // DOWNLOADED is reported before the hash check, so a listener sees
                        // DOWNLOADED and then either VERIFIED or VERIFY_FAILED.
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOADED);
                        // On a mismatch the zip stays on disk, nothing is extracted and the
                        // preferences keep their previous version.
                        if (verifyMD5(file, model)) {
                            unZip(context, model, file, unzipPath, filePath, version);
                        }
                    }
                });
    }

    private boolean verifyMD5(File file, HJResourceUpdateModel model) {
        // Also pushes VERIFIED or VERIFY_FAILED to the status helper before returning, so callers
        // need not report the result themselves.
        boolean result = verifyFileMD5(file, model.getHash());
        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, result ? HJKitResourceState.VERIFIED : HJKitResourceState.VERIFY_FAILED);
        return result;
    }

    private boolean verifyFileMD5(File file, String hash) {
        String md5 = null;
        try {
            md5 = MD5Util.getFileMD5String(file);
            Logger.i("md5:" + md5 + ",hash:" + hash);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException leaves md5 null, which makes the result false. The comparison is exact
        // and case-sensitive, so the server hash must use the same letter case as MD5Util
        // produces.
        return !TextUtils.isEmpty(md5) && TextUtils.equals(md5, hash);
    }

    private void unZip(final Context context, final HJResourceUpdateModel model, File file, final String unZipPath, final String filePath, final String version) {
        UnZipProcessor.unZip(file, unZipPath, new UnZipProcessor.Callback() {
            @Override
            public void onUnZipComplete(String folderName) {
                // the downloaded zip is no longer needed once extraction has finished
                FileUtils2.deleteFolder(filePath);
                // folderName is the name of the entry extracted under unZipPath. An empty name
                // counts as a failed extraction.
                if (!TextUtils.isEmpty(folderName)) {
                    File unzipFile = new File(unZipPath + folderName);
                    // Success needs the extracted folder to exist and to hold at least one entry.
                    if (unzipFile.exists() && unzipFile.listFiles().length > 0) {
                        Logger.i("unzip success,filepath:" + unZipPath);
                        BIUtil.upload(context, "Bi_offlinepackage_downloaded", model);
                        // The version and the type "data" are written only after a successful
                        // extraction. These are the keys generateAssembledResource reads to choose
                        // the data branch.
                        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfCurrentVersion(mHJKitResource), model.getVersion());
                        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfCurrentVersionType(mHJKitResource), "data");
                        // UNZIPPED is reported last, after the preferences are written, so a
                        // listener reacting to it already sees the new version recorded.
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.UNZIPPED);
                    } else {
                        Logger.i("unzip file do not exist");
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.UNZIP_FAILED);
                    }
                } else {
                    Logger.i("unzip failure");
                    DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.UNZIP_FAILED);
                }
            }
        });
    }

    @Override
    public <D extends HJKitResource> void onHandleResource(Context context, D hjKitResource, HJResourceUpdateModel model) {
        this.mHJKitResource = hjKitResource;

        // With an offline root "/files/offline/", a type string "hybrid", name "home" and version
        // "2", the zip goes to "/files/offline/hybrid/home.zip". The extraction folder is
        // "/files/offline/hybrid/home/2/".
        String basePath = DoraemonConstants.getOfflineFilePath(context) + hjKitResource.getHJKitResourceType().toString() + File.separator;
        String filePathZip = basePath + hjKitResource.getLowerCaseName() + ".zip";
        String unZipPath = basePath + hjKitResource.getLowerCaseName() + File.separator + model.getVersion() + File.separator;
        // Names or versions containing ".." or separators could resolve outside the type folder.
        // Such paths are rejected here, and then nothing is downloaded and no state is reported.
        if (!isInsideFolder(basePath, filePathZip) || !isInsideFolder(basePath, unZipPath)) {
            Logger.i("invalid resource path:" + unZipPath);
            return;
        }
        download(context, model, filePathZip, unZipPath, model.getVersion());
    }

    /**
     * Both paths are canonicalized first. A separator is appended to the base so that
     * "/a/hybrid2/x" is not taken as inside "/a/hybrid". The base folder itself also returns
     * false. A failure to resolve either path counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public <D extends HJKitResource> HJKitHybridAssembledResourceModel generateAssembledResource(Context context, D hjKitResource) {
        HJKitHybridPackageConfig config = null;
        String resourcePath = "";
        String basePath = "";

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppConfig5.getInstance().getContext());
        String currentVersionType = preferenceHelper.getString(PathUtil.getPreferenceKeyOfCurrentVersionType(hjKitResource), "");
        if (TextUtils.equals(currentVersionType, "asset")) {
            resourcePath = getCurrentAssetResourcePath(context, hjKitResource);
            config = getAssetHJKitHybridPackageConfig(context, resourcePath);
            basePath = "asset://";
        } else if (TextUtils.equals(currentVersionType, "data")) {
            resourcePath = getCurrentResourcePath(context, hjKitResource);
            config = getHJKitHybridPackageConfig(resourcePath);
            // Each assembly from the data folder records the resource's current version under the
            // folder-history key.
            PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfDataDataFolderHistory(hjKitResource), hjKitResource.getVersion());
            basePath = "data:/";
        }

        HJKitHybridAssembledResourceModel model = new HJKitHybridAssembledResourceModel();

        // Rewrites the preferences and the resource to the default bundled version with type
        // "asset", then assembles once more. If that config is missing too, the nested call skips
        // this branch and returns an empty model.
        if (config == null && mCount < MAX_COUNT) {
            // fall back to the version bundled in the assets and try once more
            String defaultVersion = getDefaultVersion(context, hjKitResource);
            PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfCurrentVersion(hjKitResource), defaultVersion);
            PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfCurrentVersionType(hjKitResource), "asset");
            hjKitResource.setVersion(defaultVersion);

            mCount++;

            model = generateAssembledResource(context, hjKitResource);
            // Reset so that the next outside call can fall back again.
            mCount = 0;
        } else if (config != null) {
            model.setHJKitHybridPackageConfig(config);

            String path = basePath + resourcePath + File.separator + config.getMainFileName();
            String baseLocalPath = basePath + resourcePath + File.separator;
            String mainOnlineUrl = "";
            // mainOnlineUrl stays empty unless the model carries a base online URL.
            if (null != model.getBaseOnlineUrl()) {
                mainOnlineUrl = model.getBaseOnlineUrl() + config.getMainFileName();
            } else {
                Logger.i("config is null or base online url is null.");
            }

            model.setMainPagePath(path);
            model.setBaseLocalPath(baseLocalPath);
            model.setMainOnlineUrl(mainOnlineUrl);

            Logger.i("generate Assembled Resource, path:" + path);
        }
        // When no config was found even after the fallback, the model comes back with none of its
        // fields set.
        return model;
    }

    private String getCurrentAssetResourcePath(Context context, HJKitResource hjKitResource) {
        // This path uses the type's getName() and is relative to the assets root.
        String path = "doraemon" + File.separator +
                hjKitResource.getHJKitResourceType().getName() + File.separator +
                hjKitResource.getLowerCaseName() + File.separator +
                hjKitResource.getVersion();
        String[] list = AssetUtils.getFileListFromAssets(context, path);
        // An empty or unreadable asset folder yields "". The config lookup then fails and
        // generateAssembledResource falls back.
        if (list == null || list.length <= 0) {
            path = "";
        }

        return path;
    }

    private String getCurrentResourcePath(Context context, HJKitResource hjKitResource) {
        String basePath = DoraemonConstants.getOfflineFilePath(context);
        File file = new File(basePath + hjKitResource.getHJKitResourceType().getName() + File.separator + hjKitResource.getLowerCaseName() + File.separator + hjKitResource.getVersion());
        // Returns the folder path only for an existing directory with at least one entry;
        // otherwise it returns "".
        return file.exists() && file.listFiles() != null && file.listFiles().length > 0 ? file.getPath() : "";
    }

    @Nullable
    private HJKitHybridPackageConfig getAssetHJKitHybridPackageConfig(Context context, String basePath) {
        HJKitHybridPackageConfig hjHybridPackageConfig = null;
        try {
            Gson gson = new Gson();
            String config = AssetUtils.getStringFromAssets(context, basePath + File.separator + "mmpconfig.json");
            hjHybridPackageConfig = gson.fromJson(config, HJKitHybridPackageConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return hjHybridPackageConfig;
    }

    @Nullable
    private HJKitHybridPackageConfig getHJKitHybridPackageConfig(String basePath) {
        HJKitHybridPackageConfig hjHybridPackageConfig = null;
        try {
            Gson gson = new Gson();
            String config = getConfigString(basePath);
            hjHybridPackageConfig = gson.fromJson(config, HJKitHybridPackageConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return hjHybridPackageConfig;
    }

    private String getConfigString(String basePath) {
        // If FileUtils2.readString yields null, String.valueOf turns it into the text "null"
        // before it reaches Gson.
        return String.valueOf(FileUtils2.readString(basePath + File.separator + "mmpconfig.json", UTF_8));
    }

    private String getDefaultVersion(Context context, HJKitResource hjKitResource) {
        String defaultVersion = DoraemonSDK.getDefaultResourceVersion(context, hjKitResource);
        // A null default becomes "", so the preferences and setVersion never receive null.
        return defaultVersion == null ? "" : defaultVersion;
    }
}
