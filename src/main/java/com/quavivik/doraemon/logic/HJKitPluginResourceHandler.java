/*
 * Downloads a plugin file straight to a versioned path with no extraction, checks its MD5, and on
 * a match sends "Bi_plugin_downloaded" analytics. It then records the version and the type "data"
 * in preferences. generateAssembledResource reads that type and returns either an assets URL or
 * the file-system path of the saved plugin. State changes go to DoraemonStatusHelper for
 * mHJKitResource, which onHandleResource sets before the download and the callbacks read when they
 * fire.
 */
package com.quavivik.doraemon.logic;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.doraemon.DoraemonStatusHelper;
import com.quavivik.doraemon.model.DoraemonConstants;
import com.quavivik.doraemon.model.HJKitPluginAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.model.HJResourceUpdateModel;
import com.quavivik.doraemon.util.BIUtil;
import com.quavivik.doraemon.util.MD5Util;
import com.quavivik.doraemon.util.PathUtil;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.IOException;

import app.proto.AppConfig;
import app.proto.AppConfig5;
import app.proto.DownloadInfo2;
import app.proto.Logger;

public class HJKitPluginResourceHandler implements IHandleResourceStrategy<HJKitPluginAssembledResourceModel> {

    private HJKitResource mHJKitResource;

    /**
     * Returns at once; the outcome arrives through the listener.
     */
    private void download(final Context context, final HJResourceUpdateModel model, final String filePath) {
        new RestVolleyDownload(context).setUrl(model.getDownloadUrl())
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
                    public void onDownloadStart(String s) {
                        Logger.i("download start:" + model.getDownloadUrl() + ",filepath:" + filePath);
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOADING);
                    }

                    @Override
                    public void onDownloadSuccess(String s, File file, int i, DownloadInfo2 downloadInfo) {
                        Logger.i("download success, file path:" + file.getPath());
                        // DOWNLOADED is reported before verification, followed by VERIFIED or
                        // VERIFY_FAILED.
                        DoraemonStatusHelper.getInstance().onStateChanged(mHJKitResource, HJKitResourceState.DOWNLOADED);
                        // On a mismatch the file stays on disk, no analytics are sent and the
                        // preferences are left as they were.
                        if (verifyMD5(file, model)) {
                            BIUtil.upload(context, "Bi_plugin_downloaded", model);
                            // Writing the type "data" makes generateAssembledResource use the
                            // file-system branch from now on.
                            PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfCurrentVersion(mHJKitResource), model.getVersion());
                            PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).putString(PathUtil.getPreferenceKeyOfCurrentVersionType(mHJKitResource), "data");
                        }
                    }
                });
    }

    private boolean verifyMD5(File file, HJResourceUpdateModel model) {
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
        return !TextUtils.isEmpty(md5) && TextUtils.equals(md5, hash);
    }

    @Override
    public <D extends HJKitResource> void onHandleResource(Context context, D hjKitResource, HJResourceUpdateModel model) {
        this.mHJKitResource = hjKitResource;

        // With root "/files/offline/", type "plugin", folder "pay", version "5" and original name
        // "pay.apk", the file is "/files/offline/plugin/pay/5/pay.apk".
        String filePath = getFileSavePath(context, hjKitResource, model.getVersion());
        String basePath = DoraemonConstants.getOfflineFilePath(context) + hjKitResource.getHJKitResourceType().toString() + File.separator;
        // Rejects folder names, versions or file names that would resolve outside the type folder.
        // In that case nothing is downloaded and no state is reported.
        if (!isInsideFolder(basePath, filePath)) {
            Logger.i("invalid plugin path:" + filePath);
            return;
        }
        download(context, model, filePath);
    }

    /**
     * Both paths are canonicalized, and the target must start with the base plus a separator. An
     * I/O failure counts as outside.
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
    public <D extends HJKitResource> HJKitPluginAssembledResourceModel generateAssembledResource(Context context, D hjKitResource) {
        String path = "";
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppConfig5.getInstance().getContext());
        String currentVersionType = preferenceHelper.getString(PathUtil.getPreferenceKeyOfCurrentVersionType(hjKitResource), "");
        if (TextUtils.equals(currentVersionType, "asset")) {
            path = "assets://doraemon/" +
                    hjKitResource.getHJKitResourceType().toString() + File.separator +
                    hjKitResource.getFolderName() + File.separator + hjKitResource.getOriginalName();
        } else if (TextUtils.equals(currentVersionType, "data")) {
            path = getFileSavePath(context, hjKitResource, hjKitResource.getVersion());
        }

        HJKitPluginAssembledResourceModel model = new HJKitPluginAssembledResourceModel();
        model.setName(hjKitResource.getOriginalName());
        model.setVersion(hjKitResource.getVersion());
        model.setPath(path);

        return model;
    }

    /**
     * This same layout is used both for saving in onHandleResource and for reading back in
     * generateAssembledResource.
     */
    private <D extends HJKitResource> String getFileSavePath(Context context, D resource, String version) {
        String path = DoraemonConstants.getOfflineFilePath(context) + resource.getHJKitResourceType().toString() + File.separator + resource.getFolderName() + File.separator + version + File.separator + resource.getOriginalName();
        return path;
    }
}
