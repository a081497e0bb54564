/*
 * Finds the name of the process this code runs in and tests it against the main process name and
 * the data process name. Both checks call the lookup, which scans the running processes for the
 * current pid and logs each one.
 */
package app.proto;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils2
{
    public static String getCurrentProcessName(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int             pid             = android.os.Process.myPid();
        Logger4.d("useTime", String.format("getCurrentProcessName pid:[%d]", pid));
        // Matches on pid because a process can only learn its own pid directly, not its name.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses())
        {

            Logger4.d("useTime", String.format("getCurrentProcessName appProcess.pid:[%d],pName:[%s]", appProcess.pid, appProcess.processName));

            if (appProcess.pid == pid)
            {
                return appProcess.processName;
            }
        }
        // Fallback when no entry matches, which makes isMainProcess return true in that case.
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context)
    {
        String packageName = context.getPackageName();
        String processName = getCurrentProcessName(context);
        return TextUtils.equals(packageName, processName);
    }

    public static boolean isDataProcess(Context context)
    {
        // With package "com.example" the expected name is "com.example:data_process".
        String dataProcessName = String.format("%s%s", context.getPackageName(), ":data_process");
        return dataProcessName.equals(getCurrentProcessName(context));
    }
}
