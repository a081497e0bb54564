/*
 * Process-wide settings for host rewriting: the policy kind, SIMPLE unless changed, and the
 * backup-domain mapping as raw JSON text. The aspects and SimpleReplacePolicy read both through
 * getInstance on each rewrite, so nothing is remapped until loadBackupDomains stores a mapping.
 */
package app.proto;

import android.content.Context;

import com.quavivik.doraemon.interf.IDoraemon;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.hostintercepter.policy.ReplacePolicy;

public class ReplaceConfig {

    private ReplacePolicy.POLICY replacePolicy = ReplacePolicy.POLICY.SIMPLE;

    private static ReplaceConfig defaultInstance = new ReplaceConfig();

    public static ReplaceConfig getInstance() {
        return defaultInstance;
    }

    private ReplaceConfig() {
    }

    /**
     * Null until loadBackupDomains succeeds; expected to be a JSON object mapping each domain to
     * its replacement.
     */
    private String backupDomains;

    /**
     * Registers backup_domains.json as a config resource before loading it; when loading returns
     * null, the previous mapping is kept rather than cleared.
     */
    public void loadBackupDomains(Context context, IDoraemon iDoraemon) {

        String backupConfigFileName = "backup_domains.json";

        HJKitResource backupConfig = new HJKitResource(backupConfigFileName, HJKitResourceType.CONFIG);

        iDoraemon.registerResource(context, backupConfig);

        BaseAssembledResourceModel resource = iDoraemon.loadResource(context, backupConfig);

        if (resource != null) {
            backupDomains = ((HJKitConfigAssembledResourceModel) resource).getConfig("backup_domains");
        }
    }

    public void setReplacePolicy(ReplacePolicy.POLICY policy) {
        this.replacePolicy = policy;
    }

    public ReplacePolicy.POLICY getReplacePolicy() {
        return replacePolicy;
    }

    public String getBackupDomains() {
        return backupDomains;
    }
}
