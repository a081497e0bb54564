/*
 * Decides which privacy-policy text to show and stores downloaded copies. The static side keeps
 * the registered asset defaults and builds per-version cache file paths. After a download, it
 * checks the written file's length before saving the policy's url and version as JSON in the
 * default SharedPreferences. An instance reads that JSON at construction. When content is
 * requested, it uses the cached file only if url, version and content are all present, and
 * otherwise the registered asset default.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quavivik.privacypolicy.data.PrivacyDoraemonBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 隐私政策文件加载器
 * 当前实现中，缓存的策略优先，其次是default策略。
 */
public class PrivacyPolicyLoader {

    private static final String assetPrefix = "file:///android_asset";

    private static final String defaultPolicyPath = assetPrefix + File.separator + "doraemon"+
            File.separator + "config" + File.separator + "policy" + File.separator + "policy-common.html";
    private static final String defaultUserLicensePath = assetPrefix + File.separator + "doraemon"+
            File.separator + "config" + File.separator + "policy" + File.separator + "userlicense-common.html";
    public static final String emptyVersion = "0";
    //若缓存的版本为空，返回此版本
    public static final String defaultVersion = "0";

    /*
      app注册变更时给的默认值
     */
    private static String registeredPolicyPath = defaultPolicyPath;
    /**
     * Replaced only by registerPolicy and registerUserLicense with asset URLs; used as the
     * fallback when no complete cached policy exists.
     */
    private static String registeredPolicyVersion = defaultVersion;
    private static String registeredUserLicensePath = defaultUserLicensePath;
    private static String registeredUserLicenseVersion = defaultVersion;

    //缓存策略的key
    private static final String policyContentKey = "privacy_policy_content";
    //缓存最近的策略信息
    private static final String lastPolicyInfoKey = "privacy_last_policy_info";

    public static void savePolicyContent(final Context context, final PrivacyDoraemonBean.Data data, final int length) {
        // Runs the read-back check in onDoInBackground and saves the metadata in
        // onPostExecuteForeground, so the recorded version is never set for a file that failed the
        // check.
        TaskScheduler.submitTask(new BackgroundTask(null){

            @Override
            protected Object onDoInBackground(Object o) {
                return checkPolicyContent(o);
            }

            @Override
            protected void onPostExecuteForeground(Object o) {
                savePolicyVersion((Boolean) o);
            }

            protected Boolean checkPolicyContent(Object obj) {
                String path = getPolicyFilePath(context, data.getVersion());
                String content = readTextFile(context, path);
                if (TextUtils.isEmpty(content)) {
                    return false;
                }

                // Example: a write that reported 1200 characters passes only if the file reads
                // back as exactly 1200 characters; a short or missing file leaves the previous
                // metadata in place.
                if (content.length() != length) {
                    Logger.i("policySDK", "read len=" + content.length() + ",save len=" + length);
                    return false;
                }

                return true;
            }

            protected void savePolicyVersion(Boolean isCompleted) {
                if (isCompleted) {
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(lastPolicyInfoKey, JsonUtils2.toJson(data));
                    // Only the metadata goes to preferences; the content stays in the versioned
                    // file and is found again through getPolicyFilePath.
                    editor.apply();
                    if (data!=null) {
                        Logger.i("policySDK", "save sp version:" + data.getVersion());
                    }
                }
            }
        });
    }
    //注册隐私政策
    public static void registerPolicy(String version, String path) {
        // Paths outside the asset prefix are logged and ignored, keeping the previous
        // registration; path must be non-null.
        if (!path.startsWith(assetPrefix)) {
            Logger.i("policySDK", "register default error. must be file:///android_asset.");
            return;
        }
        registeredPolicyPath = path;
        registeredPolicyVersion = version;
    }
    //注册用户协议
    public static void registerUserLicense(String version, String path) {
        if (!path.startsWith(assetPrefix)) {
            Logger.i("policySDK", "register default error. must be file:///android_asset.");
            return;
        }
        registeredUserLicensePath = path;
        registeredUserLicenseVersion = version;
    }

    public static String getPolicyFilePath(Context context, String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        // Example: version 3 gives <filesDir>/privacy_policy_content3, while an empty version
        // gives an empty path, which readTextFile turns into empty text.
        return context.getFilesDir().getPath() + File.separator+ policyContentKey + version;
    }

    /**
     * Instance defaults are no url, version 0 and no content, until the constructor finds cached
     * values.
     */
    private String url ="";
    private String version = defaultVersion;
    private String content ="";

    PrivacyPolicyLoader(Context context) {
        this(context, true);
    }

    /**
     * With loadContent false only the cached url and version are read, so version may name a file
     * that no longer exists.
     */
    PrivacyPolicyLoader(Context context, boolean loadContent) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        PrivacyDoraemonBean.Data latestData = JsonUtils2.fromJson(settings.getString(lastPolicyInfoKey, ""), PrivacyDoraemonBean.Data.class);
        // Url and version are taken separately, each only when non-empty; otherwise the defaults
        // stay.
        if (latestData != null && !TextUtils.isEmpty(latestData.getUrl())) {
            this.url = latestData.getUrl();
        }

        if (latestData != null && !TextUtils.isEmpty(latestData.getVersion())) {
            this.version = latestData.getVersion();
        }

        if (loadContent) {
            String cacheFilePath = getPolicyFilePath(context, version);
            File cache = new File(cacheFilePath);
            if (cache.exists()) {
                this.content = readTextFile(context, cacheFilePath);
            }

            // Example: the metadata says version 3 but its file is gone, so content is empty and
            // the loader switches to the registered default, with its version and an empty url.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version) || TextUtils.isEmpty(content)) {
                this.content = readTextFile(context, registeredPolicyPath);
                this.version = registeredPolicyVersion;
                this.url = "";
            }
        }
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersion(){
        return this.version;
    }

    public String getContent(){
        return this.content;
    }

    public static String getDefaultPolicy(Context context) {
        return readTextFile(context, registeredPolicyPath);
    }

    public static String getDefaultUserLicense(Context context) {
        return readTextFile(context, registeredUserLicensePath);
    }

    /**
     * Reads either an asset (a URL starting with the asset prefix) or a file in internal storage
     * (a path starting with the files directory), decoding the bytes as UTF-8. Any other path, or
     * a read error, yields empty text.
     */
    private static String readTextFile(Context context, String assetUrl){
        String textContent = "";
        if (assetUrl.startsWith(assetPrefix)) {
            try {
                // Removing the prefix plus separator leaves the asset-relative path, such as
                // doraemon/config/policy/policy-common.html.
                InputStream is = context.getAssets().open(assetUrl.replace(assetPrefix + File.separator, ""));
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                textContent = new String(buffer, "utf-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (assetUrl.startsWith(context.getFilesDir().getPath())) {
            try {
                // openFileInput takes a bare file name, so the files directory and separator are
                // stripped first.
                String fileName = assetUrl.replace(context.getFilesDir().getPath() + File.separator,"");
                FileInputStream fin = context.openFileInput(fileName);
                int size = fin.available();
                byte[] buffer = new byte[size];
                fin.read(buffer);
                fin.close();
                textContent = new String(buffer, "utf-8");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return textContent;
    }
}
