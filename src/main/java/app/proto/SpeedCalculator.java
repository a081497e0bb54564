/*
 * Formats download progress as megabytes and wraps package-manager tasks. It can launch the system
 * installer for an APK file, launch uninstall for a package name, read the package name from an
 * archive, and check whether a package is installed.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class SpeedCalculator {
    private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.00");

    /**
     * Same megabyte formatting as DownloadFiles.formatProgress; 524288 of 1048576 bytes gives
     * "0.50M/1.00M".
     */
    public static String formatProgress(long completeSize, long totalSize) {
        return SIZE_FORMAT.format(completeSize / (1024f * 1024f)) + "M/"
                + SIZE_FORMAT.format(totalSize / (1024f * 1024f)) + "M";
    }

    public static void installApk(Context context, File destApkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Nougat on, the installer is granted read access to the URI built by FileUriUtils.
        if (VersionUtils.isAtLeastNougat()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(FileUriUtils.getFileUri(context, destApkFile.getPath()), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void uninstallPackage(Context context, String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getArchivePackageName(Context context, File apkFile) {
        // Returns null when the archive can't be parsed, since getPackageArchiveInfo then gives
        // null.
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            return pi.applicationInfo.packageName;
        } else {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        // Scans the installed packages linearly for an exact name match; an empty list counts as
        // not installed.
        if (CollectionUtils.isEmpty(packages)) {
            return false;
        }
        for (PackageInfo info : packages) {
            if (info.packageName.equals(pkgName)) {
                return true;
            }
        }

        return false;
    }
}
