/*
 * Keeps the user's privacy-policy acceptance state and pulls newer policy texts from the network.
 * loadPolicyConfig applies the stored result for the cached version, then fetches the policy.json
 * config. If that config names a url and a numerically larger version, it downloads the page,
 * writes it to internal storage in a background task, and passes it to
 * PrivacyPolicyLoader.savePolicyContent to verify and record. checkLocalUpdate and saveVersion
 * read and write the per-version result through PolicyVersionStore, and each path refreshes
 * hasUpdate through applyVersion.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.LoadConfigCallback;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.privacypolicy.data.PrivacyDoraemonBean;
import com.quavivik.restvolley.webapi.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 查询隐私政策信息
 */
public class PolicyUpdater  {
    /**
     * Holds the PolicyVersionStore result for the version last passed to applyVersion; volatile so
     * reads from other threads see the latest write.
     */
    private volatile boolean hasUpdate;

    private static volatile PolicyUpdater instance;

    private PolicyUpdater(){

    }

    /**
     * Double-checked locking on a volatile field, so one instance is created even under concurrent
     * first calls.
     */
    public static PolicyUpdater getInstance() {
        if (instance == null) {
            synchronized (PolicyUpdater.class) {
                if (instance == null) {
                    instance = new PolicyUpdater();
                }
            }
        }
        return instance;
    }

    public void loadPolicyConfig(){
        final Context context = AppConfig5.getInstance().getContext();
        // Built with loadContent false, so only the cached url and version metadata are read,
        // without touching the policy file.
        final PrivacyPolicyLoader localLoader = new PrivacyPolicyLoader(context, false);
        // Applies the stored result before the network call, so hasUpdate reflects the cached
        // version even if the fetch fails.
        applyVersion(localLoader.getVersion());
        HJKitResource resource = new HJKitResource("policy.json", HJKitResourceType.CONFIG);
        DoraemonSDK.getInstance().registerResource(context, resource);

        DoraemonSDK.getInstance().loadConfigFromNet(context, resource, String.class, new LoadConfigCallback<String>() {
                    @Override
                    public void onSuccess(int code, final String data, final Map<String,String> headers) {
                        Logger.i("policySDK", "loadConfigFromNet data=" + data);
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        final PrivacyDoraemonBean info = JsonUtils2.fromJson(data, PrivacyDoraemonBean.class);
                        // Any missing level, empty url or empty version ends the update silently,
                        // leaving the cached state as it is.
                        if (info == null || info.getConfig() == null || info.getConfig().getPrivacyPolicy() == null ||
                                TextUtils.isEmpty(info.getConfig().getPrivacyPolicy().getUrl())||
                                TextUtils.isEmpty(info.getConfig().getPrivacyPolicy().getVersion())) {
                            return;
                        }
                        final PrivacyDoraemonBean.Data policy = info.getConfig().getPrivacyPolicy();
                        //检查
                        try {
                            //版本号越大，越新
                            if (Integer.valueOf(policy.getVersion()) <= Integer.valueOf(localLoader.getVersion())) {
                                // Versions compare as integers. Remote 3 over local 2 goes on to
                                // download, while remote 2 over local 2 stops here. A fresh
                                // install has local version 0, so any positive remote version
                                // downloads.
                                return;
                            }
                        } catch (Exception e) {
                            // A non-numeric version on either side makes Integer.valueOf throw,
                            // which is logged and ends the update.
                            Logger.i("policySDK", e.toString());
                            return;
                        }
                        //下载内容
                        new GetRequest(context)
                                .url(policy.getUrl())
                                .execute(String.class, new RequestCallback2<String>() {
                                    @Override
                                    public void onSuccess(int code, String response, final Map<String, String> headers, boolean isFromCache, long DateModify, String newRequestHeaders) {
                                        saveResponse(code, response, headers,isFromCache, DateModify, newRequestHeaders);
                                    }

                                    public void saveResponse(int code, final String content, final Map<String, String> headers, final boolean isFromCache, final long DateModify, final String newRequestHeaders) {
                                        // An empty body is ignored, so no zero-length file is
                                        // written from it.
                                        if (TextUtils.isEmpty(content)) {
                                            return;
                                        }
                                        //写入本地文件
                                        TaskScheduler.submitTask(new BackgroundTask(content) {
                                            @Override
                                            protected Object onDoInBackground(Object o) {
                                                return writePolicyFile((String) o);
                                            }

                                            @Override
                                            protected void onPostExecuteForeground(Object o) {
                                                onWritten((Integer) o);
                                            }

                                            protected Integer writePolicyFile(String input) {
                                                FileOutputStream out = null;
                                                try {
                                                    // The file name carries the remote version, so each
                                                    // version gets its own file; the version is
                                                    // non-empty here, so the path is never empty.
                                                    String filePath = PrivacyPolicyLoader.getPolicyFilePath(context, policy.getVersion());
                                                    File file = new File(filePath);
                                                    out = new FileOutputStream(file);
                                                    out.write(input.getBytes());
                                                    out.flush();
                                                    // Forces the bytes to disk before the length is
                                                    // reported, so the later read-back check sees the
                                                    // full file.
                                                    out.getFD().sync();
                                                    out.close();
                                                    // Returns the character count, not the byte count.
                                                    // savePolicyContent compares it with the length of
                                                    // the file read back and decoded as UTF-8, which
                                                    // Android also uses as the default charset for
                                                    // getBytes.
                                                    return input.length();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    if (out != null) {
                                                        try {
                                                            out.close();
                                                        } catch (IOException ignored) {
                                                        }
                                                    }
                                                }
                                                // -1 marks a failed write, so onWritten skips
                                                // recording the version.
                                                return -1;
                                            }

                                            protected void onWritten(Integer writeCount) {
                                                if (writeCount > 0) {
                                                    // Only a positive count leads to verifying and
                                                    // saving the version metadata; the acceptance state
                                                    // is not changed here.
                                                    PrivacyPolicyLoader.savePolicyContent(context, policy, writeCount);
                                                }
                                            }
                                        });

                                    }

                                    // A failed download is dropped; nothing is retried until
                                    // loadPolicyConfig runs again.
                                    @Override
                                    public void onFail(int code, String msg, Map<String, String> param, boolean isFromCache, final long DateModify, String newRequestHeaders) {
                                    }
                                });
                    }
                    @Override
                    public void onFail(int code, String msg, Map<String,String> headers) {
                    }
                });
    }

    private void applyVersion(String currentVersion) {
        // The same stored result feeds both hasUpdate and the app-wide privacy-accepted flag,
        // keeping them equal.
        hasUpdate = PolicyVersionStore.getResult(AppConfig5.getInstance().getApplication(), currentVersion);
        AppConfig5.getInstance().setPrivacyAccepted(hasUpdate);
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }
    //启动时查询到的本地信息和用户协议版本相比，判断是否需要更新。
    @MethodFlag
    public PrivacyPolicyLoader checkLocalUpdate(){
        // This loader reads content too, falling back to the registered default policy when no
        // complete cached copy exists.
        PrivacyPolicyLoader localLoader = new PrivacyPolicyLoader(AppConfig5.getInstance().getContext());
        applyVersion(localLoader.getVersion());
        boolean result = PolicyVersionStore.getResult(AppConfig5.getInstance().getApplication(), localLoader.getVersion());
        Logger.i("policySDK", "check update, version=" + localLoader.getVersion() + ",result=" + result);
        // A true stored result for that version returns null, meaning nothing to show; otherwise
        // the loader, with its version and content, is returned to the caller.
        if (result) {
            return null;
        }
        return localLoader;
    }

    public void saveVersion(String currentVersion, boolean isAccepted){
        PolicyVersionStore.setResult(AppConfig5.getInstance().getContext(), currentVersion, isAccepted);
        // Reapplies after storing, so hasUpdate and the accepted flag follow the new value at
        // once.
        applyVersion(currentVersion);
    }
}
