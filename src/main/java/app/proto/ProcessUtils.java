/*
 * Answers package and process questions for the BI code: which installed packages carry the two
 * fixed name prefixes, which names in a given list are installed, and which process the code runs
 * in. The process checks find the current process's name by matching this pid among the running
 * app processes, then compare it with the package name alone or with a fixed suffix.
 */
package app.proto;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.quavivik.journalbi.journal.model.BIDoraemonConfigCompetitorResult;

import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {
    private static final String PREFIX_QUAVIVIK = "com.quavivik";
    private static final String PREFIX_HJ = "com.hj";
    private static final String PROCESS_SUFFIX = ":data_process";

    /**
     * Scans the installed-package list; empty names are skipped, and matches keep the package
     * manager's order.
     */
    public static List<String> getInstalledHjPackages(Context context) {
        List<String> results = new ArrayList<String>();

        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pkgInfo : installedPackages) {
            String packageName = pkgInfo.packageName;

            if (!TextUtils.isEmpty(packageName) && (packageName.startsWith(PREFIX_QUAVIVIK) || packageName.startsWith(PREFIX_HJ))) {
                results.add(packageName);
            }
        }

        return results;
    }

    /**
     * Splits the given names into install and uninstall lists using
     * SpeedCalculator.isPackageInstalled, keeping input order; a duplicate name lands in its list
     * twice.
     */
    public static BIDoraemonConfigCompetitorResult buildCompetitorResult(Context context, List<String> packageNames) {
        BIDoraemonConfigCompetitorResult result = new BIDoraemonConfigCompetitorResult();
        List<String> install = new ArrayList<>();
        List<String> uninstall = new ArrayList<>();

        for (String name : packageNames) {
            if (SpeedCalculator.isPackageInstalled(context, name)) {
                install.add(name);
            } else {
                uninstall.add(name);
            }
        }

        result.setInstallPackageNames(install);
        result.setUninstallPackageNames(uninstall);
        return result;
    }

    /**
     * Returns an empty string when no running process has this pid.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }

        return processName;
    }

    /**
     * True only when the process name equals the package name plus ":data_process", as in
     * com.example.app:data_process; the name without the suffix is what isMainProcess matches
     * instead.
     */
    public static boolean isDataProcess(Context context) {
        return TextUtils.equals(getCurrentProcessName(context), context.getPackageName() + PROCESS_SUFFIX);
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getCurrentProcessName(context), context.getPackageName());
    }
}
