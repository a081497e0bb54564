/*
 * Deletes log files left at the root of external storage, one candidate per package name in a
 * fixed list. Each file name is built from the package name, and only files that exist are
 * removed.
 */
package app.proto;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/*
 * 删除旧版本遗留在外部存储根目录下的离线日志文件
 * 文件名格式为BISDK_<包名>.log，包名中的点替换为下划线
 */
public class OldLogCleaner
{
    private static final String LOG_PREFIX = "BISDK";               //日志文件名【BISDK_com.quavivik.***.log】
    private static final String LOG_SUFFIX = ".log";                //日志文件后缀
    private static final String UNDERSCORE = "_";
    private static final String DOT = ".";

    //删除旧版本日志文件
    public static void deleteOldLogs()
    {
        // The package list is fixed in code; adding a name here adds one more candidate file.
        ArrayList<String> packageNames = new ArrayList<String>();
        packageNames.add("com.hj.dictation");
        packageNames.add("com.quavivik.dict");
        packageNames.add("com.quavivik.hjclass");
        packageNames.add("com.quavivik.ralnotor");
        packageNames.add("com.hjwordgames");
        packageNames.add("com.quavivik.normandy");
        packageNames.add("com.quavivik.krnews");
        packageNames.add("com.hj.nce");
        packageNames.add("com.hj.nsj_e");
        packageNames.add("com.hj.usa");
        packageNames.add("com.hj.hearing");
        packageNames.add("com.hj.meiwen");
        packageNames.add("com.hj.djdry1");
        packageNames.add("com.hj.skorean");
        packageNames.add("com.hj.kouyu700");
        packageNames.add("com.hj.bbc");

        // All candidate files sit directly under the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        for (String packageName : packageNames)
        {
            if (!TextUtils.isEmpty(packageName))
            {
                // Example: package "a.b.c" gives the path <root>/BISDK_a_b_c.log, with every dot
                // replaced by an underscore.
                String logPath = path + File.separator + LOG_PREFIX + UNDERSCORE + packageName.replace(DOT, UNDERSCORE) + LOG_SUFFIX;
                File file = new File(logPath);
                // Missing files are skipped without error.
                if (file.exists())
                {
                    FileUtils2.deleteRecursively(file.getAbsolutePath());
                }
            }
        }

        // Logged after every run, whether or not any file existed or was deleted.
        BILogger.logInfo("deleteOldVersionTempLogs success.");
    }
}
