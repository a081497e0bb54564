/*
 * Downloads a single patch file for a resource, verifies its MD5, and then stores the patch
 * version through PatchVUtil and sends a "Bi_patch_downloaded" analytics event. The download runs
 * only when the offered patch version differs from the stored one or the file is missing. The file
 * is kept flat in the type folder as "<patchVersion>_<name>" and is not extracted. Unlike the
 * hybrid and plugin handlers, this handler writes no version-type preferences.
 * generateAssembledResource rebuilds that same path from the resource's version without checking
 * that the file exists. The fields are set in onHandleResource and read by the download callbacks
 * when they fire.
 */
package com.quavivik.doraemon.logic;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.doraemon.DoraemonStatusHelper;
import com.quavivik.doraemon.R;
import com.quavivik.doraemon.model.DoraemonConstants;
import com.quavivik.doraemon.model.HJKitPatchAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitPatchResource;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.util.FileUtil;
import com.quavivik.doraemon.util.MD5Util;
import com.quavivik.doraemon.util.PatchVUtil;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.BiTracker;
import app.proto.DownloadInfo2;
import app.proto.Logger;

public class HJKitPatchResourceHandler {

    private HJKitResource mHJKitResource;
    /**
     * The patch version of the latest request. PatchVUtil stores it only after the hash check
     * passes.
     */
    private String currentVersion;

    private void download(final Context context, final HJKitPatchResource resource, final String filePath) {
        // With no data or no URL, nothing is downloaded and no state is reported.
        if (resource.getData() != null && resource.getData().getUrl() != null) {
            new RestVolleyDownload(context).setUrl(resource.getData().getUrl())
                    .download(filePath, new RestVolleyDownload.OnDownloadListener() {
                        @Override
                        public void onDownloadFailure(String s, Exception e, int i, DownloadInfo2 downloadInfo) {
                            Logger.i("download failure, code:" + i);
                            DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOAD_FAILED);
                        }

                        @Override
                        public void onDownloadProgress(String s, long l, long l1, File file, int i, DownloadInfo2 downloadInfo) {

                        }

                        @Override
                        public void onDownloadStart(String url) {
                            Logger.i("download start:" + resource.getData().getUrl() + ",filepath:" + filePath);
                            Logger.d("kkkkkkkk", "download start:" + resource.getData().getUrl() + ",filepath:" + filePath);
                            DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOADING);
                        }

                        @Override
                        public void onDownloadSuccess(String url, File file, int i, DownloadInfo2 downloadInfo) {
                            Logger.i("download success, file path:" + file.getPath());
                            Logger.d("kkkkkkkk", "download success, file path:" + file.getPath());
                            // Here VERIFIED or VERIFY_FAILED comes before DOWNLOADED, the reverse
                            // of the other handlers. A failed check keeps the old stored version
                            // and reports no DOWNLOADED.
                            if (verifyMD5(file, resource)) {
                                // The version is stored before DOWNLOADED is reported, so a
                                // listener already sees the new patch version.
                                PatchVUtil.putPatchVersion(context, currentVersion);
                                DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOADED);
                                upload(context, "Bi_patch_downloaded", resource);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the analytics event only when the resource, the model and its data are all present;
     * otherwise it does nothing. app_version joins the version name and code, for example "3.1"
     * and 45 give "3.1.45". is_force is always "0".
     */
    public void upload(Context context, String id, HJKitPatchResource resourceModel) {
        if (mHJKitResource != null && resourceModel != null && resourceModel.getData() != null) {
            HashMap map = new HashMap<>();
            map.put("app_name", context.getString(R.string.app_name));
            map.put("app_version", DeviceUtils.getVersionName(context) + "." + DeviceUtils.getVersionCode(context));
            map.put("app_channel", AppConfig5.getInstance().getAppName());
            map.put("package_name", mHJKitResource.getLowerCaseName());
            map.put("package_version", resourceModel.getData().getPatchVersion());
            map.put("is_force", "0");

            BiTracker.getInstance().trackContextWithParams(context, id, map);
        }
    }

    private boolean verifyMD5(File file, HJKitPatchResource resource) {
        boolean result = verifyFileMD5(file, resource.getData().getHash());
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
        return !TextUtils.isEmpty(md5) && TextUtils.equals(md5, hash);
    }

    /**
     * Requires model.getData() to be non-null, because it is dereferenced before any check. With
     * root "/files/offline/", type "patch", patch version "7" and name "fix", the file is
     * "/files/offline/patch/7_fix".
     */
    public <D extends HJKitResource> void onHandleResource(Context context, D hjKitResource, HJKitPatchResource model) {
        this.mHJKitResource = hjKitResource;

        String basePath = DoraemonConstants.getOfflineFilePath(context) + hjKitResource.getHJKitResourceType().toString() + File.separator;
        String pathFileName = basePath + model.getData().getPatchVersion() + "_" + hjKitResource.getLowerCaseName();
        // Rejects patch versions or names that would resolve outside the type folder. In that case
        // currentVersion is left unchanged and nothing is downloaded.
        if (!isInsideFolder(basePath, pathFileName)) {
            Logger.i("invalid patch path:" + pathFileName);
            return;
        }
        currentVersion = model.getData().getPatchVersion();
        Logger.d("kkkkkkkk", "patch path: " + basePath + " pathFileName: " + pathFileName + " currentVersion: " + currentVersion + " isExist: " + FileUtil.isFileExist(pathFileName));
        // Downloads when the version is non-null and either differs from the stored one or has no
        // file on disk. If "7" is stored and "/files/offline/patch/7_fix" exists, nothing happens.
        if (model.getData().getPatchVersion() != null && (!model.getData().getPatchVersion().equals(PatchVUtil.getPatchVersion(context)) || !FileUtil.isFileExist(pathFileName))) {
            download(context, model, pathFileName);
        }
    }

    /**
     * Uses hjKitResource.getVersion() rather than a stored patch version. It therefore points at
     * the downloaded file only when that version equals the patch version used for the download.
     */
    public <D extends HJKitResource> HJKitPatchAssembledResourceModel generateAssembledResource(Context context, D hjKitResource) {
        String basePath = DoraemonConstants.getOfflineFilePath(context) + hjKitResource.getHJKitResourceType().toString() + File.separator;
        String pathFileName = basePath + hjKitResource.getVersion() + "_" + hjKitResource.getLowerCaseName();

        HJKitPatchAssembledResourceModel model = new HJKitPatchAssembledResourceModel();
        model.setName(hjKitResource.getOriginalName());
        model.setVersion(hjKitResource.getVersion());
        model.setPath(pathFileName);
        Logger.d("kkkkkkkk", "generateAssembledResource filepath:" + pathFileName);
        return model;
    }

    /**
     * Canonicalizes both paths and requires the target to start with the base plus a separator.
     * The base itself, or a failure to resolve either path, returns false.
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

    private <D extends HJKitResource> String getFileSavePath(Context context, D resource, String version) {
        // Layout: offline root, type, folder name, version, then the original file name, each
        // separated by the path separator.
        String path = DoraemonConstants.getOfflineFilePath(context) + resource.getHJKitResourceType().toString() + File.separator + resource.getFolderName() + File.separator + version + File.separator + resource.getOriginalName();
        return path;
    }
}
