/*
 * Collects device, network, app, storage, process, memory, audio and display facts and returns
 * them as strings, booleans, numbers or lists. The class keeps no state except one DecimalFormat
 * that both percentage methods share. Process data takes two steps. readTopLines runs top through
 * runTopCommand and execCommand, and parseTopOutput splits each process line into fields. Callers
 * then pass those rows to findProcessById, getSortedProcesses, getCpuUsageText, getProcessMemoryKb
 * or getAppCpuPercentText. isWifiConnected and hasAnyNetworkConnection both read the two-character
 * code from getNetworkStateCode.
 */
package app.proto;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.quavivik.ralnotor.common.model.SDInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceInfo5
{
    /**
     * The pattern "0" prints no decimals, so a ratio of 0.426 times 100 gives 42.6, which prints
     * as "43".
     */
    private static DecimalFormat percentFormat = new DecimalFormat("0");

    public DeviceInfo5()
    {
    }

    public static String getDeviceModel()
    {
        // Joins the model and the OS release with one space, so model "ABC" on release "9" gives
        // "ABC 9".
        return (new StringBuilder()).append(Build.MODEL).append(" ").append(Build.VERSION.RELEASE).toString();
    }

    public static String getWifiMacAddress(Context context)
    {
        // There are no null checks, so a missing Wi-Fi service or missing connection info throws a
        // NullPointerException; getWifiMacOrEmpty is the guarded form.
        return ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    public static boolean isActiveNetworkWifi(Context context)
    {
        try
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI. With no active network,
            // getActiveNetworkInfo returns null and this call throws; the catch logs it and the
            // method returns false.
            if (networkinfo.getType() == 1)
                return true;
        }
        catch (Exception exception)
        {
            Logger4.error((new StringBuilder()).append(exception.toString()).toString());
        }
        return false;
    }

    public static boolean isWifiConnected(Context context)
    {
        // The second character is the Wi-Fi flag, so "01" and "11" both count, and that includes a
        // connection that is still connecting.
        return getNetworkStateCode(context).endsWith("1");
    }

    public static boolean hasAnyNetworkConnection(Context context)
    {
        // Any code other than "00" means mobile or Wi-Fi is connected or connecting. "00" is also
        // returned when the connectivity service cannot be obtained.
        return !getNetworkStateCode(context).equals("00");
    }

    public static boolean hasNetworkInfo(Context context)
    {
        ConnectivityManager connectivitymanager;
        try
        {
            connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        catch (Exception exception)
        {
            Logger4.error((new StringBuilder()).append(exception.toString()).toString());
            connectivitymanager = null;
        }
        if (connectivitymanager != null)
        {
            NetworkInfo anetworkinfo[] = connectivitymanager.getAllNetworkInfo();
            if (anetworkinfo != null)
            {
                // Returns true at the first non-null entry, whatever that network's state is. A
                // null or empty array gives false.
                for (NetworkInfo networkinfo : anetworkinfo)
                    if (networkinfo != null)
                        return true;
            }
        }
        return false;
    }

    // first digit: mobile network, second digit: wifi ("1" when connected or connecting)
    public static String getNetworkStateCode(Context context)
    {
        ConnectivityManager connectivitymanager;
        NetworkInfo.State state;
        // state1 starts as null because its catch block does not assign it. state is set to null
        // inside its own catch. Either null counts as "0".
        NetworkInfo.State state1 = null;
        try
        {
            connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        catch (Exception exception)
        {
            Logger4.error((new StringBuilder()).append(exception.toString()).toString());
            connectivitymanager = null;
        }
        if (connectivitymanager == null)
            return "00";
        try
        {
            // Type 0 is the mobile network. On a device without one, getNetworkInfo returns null,
            // this call throws, and the mobile state stays null.
            state = connectivitymanager.getNetworkInfo(0).getState();
        }
        catch (Exception exception1)
        {
            Logger4.error("\u5E73\u677F\uFF0C\u65E03G\u7F51\u6A21\u5757");
            state = null;
        }
        try
        {
            state1 = connectivitymanager.getNetworkInfo(1).getState();
        }
        catch (Exception exception2)
        {
            Logger4.error("\u83B7\u53D6wifi\u72B6\u6001\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u6743\u9650");
        }
        // A null state matches neither constant, so a failed lookup gives "0". Example: mobile
        // DISCONNECTED and Wi-Fi CONNECTING give "01".
        String flag = state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING ? "0" : "1";
        String flag1 = state1 != NetworkInfo.State.CONNECTED && state1 != NetworkInfo.State.CONNECTING ? "0" : "1";
        return (new StringBuilder()).append(flag).append(flag1).toString();
    }

    public static String getAppVersionName(Context context)
    {
        PackageManager packagemanager = context.getPackageManager();
        String s;
        try
        {
            s = packagemanager.getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            Logger4.error(namenotfoundexception.toString());
            // This fallback is used only when the app's own package is not found.
            s = "1.0";
        }
        return s;
    }

    public static String getAppPackageName(Context context)
    {
        String s = "";
        PackageManager packagemanager = context.getPackageManager();
        try
        {
            // If the package is not found, the result stays the empty string set above.
            s = (new StringBuilder()).append("").append(packagemanager.getPackageInfo(context.getPackageName(), 0).packageName).toString();
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            Logger4.error(namenotfoundexception.toString());
        }
        return s;
    }

    public static String getAppVersionCode(Context context)
    {
        PackageManager packagemanager = context.getPackageManager();
        String s;
        try
        {
            // The int versionCode becomes text through the builder. "1" is the fallback when the
            // package lookup fails.
            s = (new StringBuilder()).append("").append(packagemanager.getPackageInfo(context.getPackageName(), 0).versionCode).toString();
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            Logger4.error(namenotfoundexception.toString());
            s = "1";
        }
        return s;
    }

    public static String getAppVersion(Context context)
    {
        // Name and code are joined with a dot, so name "2.3" and code 45 give "2.3.45". Each part
        // falls back on its own, so a missing package gives "1.0.1".
        return (new StringBuilder()).append(getAppVersionName(context)).append(".").append(getAppVersionCode(context)).toString();
    }

    public static List<SDInfo> getStorageInfos(Context context)
    {
        List<SDInfo> arraylist = new ArrayList<>();
        // Before Honeycomb, only the primary external storage is measured.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            arraylist.add(buildSdInfo(Environment.getExternalStorageDirectory().getAbsolutePath()));
        } else
        {
            try
            {
                // From KitKat on, getExternalFilesDirs lists this app's directory on each volume.
                // Unavailable volumes appear as null entries and are skipped.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
                {
                    File afile[] = context.getExternalFilesDirs(null);
                    if (afile == null)
                    {
                        arraylist.add(buildSdInfo(Environment.getExternalStorageDirectory().getAbsolutePath()));
                    } else
                    {
                        for (int i = 0; i < afile.length; i++)
                        {
                            if (afile[i] != null)
                                arraylist.add(buildSdInfo(afile[i].getPath()));
                        }
                    }
                } else
                {
                    // From Honeycomb up to JELLY_BEAN_MR2, the volume root paths come from
                    // getVolumePaths.
                    String as[] = getVolumePaths(context);
                    for (int j = 0; j < as.length; j++)
                        arraylist.add(buildSdInfo(as[j]));
                }
            }
            catch (Exception exception)
            {
                // Any exception, including a StatFs failure on one path, keeps the entries already
                // added and appends the primary external storage as one more entry.
                arraylist.add(buildSdInfo(Environment.getExternalStorageDirectory().getAbsolutePath()));
            }
        }
        return arraylist;
    }

    private static String[] getVolumePaths(Context context)
    {
        String as[];
        try
        {
            StorageManager storagemanager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
            // The method is found and called through reflection. Any failure there, such as a
            // missing method or an invocation error, returns a one-element array holding the
            // primary external storage path.
            Method method = StorageManager.class.getMethod("getVolumePaths", new Class[0]);
            method.setAccessible(true);
            as = (String[])(String[])method.invoke(storagemanager, new Object[0]);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            as = (new String[] {
                Environment.getExternalStorageDirectory().getAbsolutePath()
            });
        }
        return as;
    }

    private static SDInfo buildSdInfo(String s)
    {
        SDInfo sdinfo = new SDInfo();
        StatFs statfs = new StatFs(s);
        // The int block counts and block size are stored in longs before multiplying, so large
        // volumes do not overflow. Example: 1,000,000 blocks of 4096 bytes give a total of
        // 4,096,000,000 bytes.
        long l = statfs.getBlockCount();
        long l1 = statfs.getBlockSize();
        long l2 = statfs.getAvailableBlocks();
        statfs.getFreeBlocks();
        sdinfo.setPath(s);
        // The free size uses the blocks available to apps, not every free block.
        sdinfo.setFreeSize(l1 * l2);
        sdinfo.setTotalSize(l * l1);
        return sdinfo;
    }

    public static String getCpuUsagePercent()
    {
        String s1 = "0%";
        Process process = null;
        try
        {
            // Runs top for one iteration showing one process. Only the first non-blank line is
            // parsed, then the loop breaks.
            process = Runtime.getRuntime().exec("top -m 1 -n 1");
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s2;
            while ((s2 = bufferedreader.readLine()) != null)
            {
                if (s2.trim().length() < 1)
                    continue;
                // For "User 5%, System 3%, IOW 0%", splitting on "%" gives "User 5" and ", System
                // 3". Splitting those on "User" and "System" gives 5 and 3, so the result is "8%".
                // A line without "%" leaves "0%".
                String[] as = s2.split("%");
                if (as != null && as.length > 1)
                {
                    String as1[] = as[0].trim().split("User");
                    // A non-numeric piece throws NumberFormatException, which the IOException
                    // handler does not catch. The finally block still destroys the process.
                    int i = as1 != null && as1.length > 1 ? Integer.parseInt(as1[1].trim()) : 0;
                    String as2[] = as[1].trim().split("System");
                    int j = as2 != null && as2.length > 1 ? Integer.parseInt(as2[1].trim()) : 0;
                    s1 = (new StringBuilder()).append(j + i).append("%").toString();
                }
                break;
            }
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            if (process != null)
                process.destroy();
        }
        Logger4.debug("robin", (new StringBuilder()).append("\u7CFB\u7EDFcpu\u4F7F\u7528\u767E\u5206\u6BD4").append(s1).toString());
        return s1;
    }

    public static String getCpuUsageText(Context context, List<String[]> list)
    {
        // Finds this app's PID in the given rows and returns the name field, which fillProcessInfo
        // takes from the third column. If the PID is absent, findProcessById returns a blank entry
        // rather than null.
        int i = android.os.Process.myPid();
        Logger4.debug("robin", (new StringBuilder()).append(getAppPackageName(context)).append("cpu\u5360\u7528\u767E\u5206\u6BD4:").append(findProcessById(i, list).name).toString());
        return findProcessById(i, list).name;
    }

    public static ArrayList<FileEntry> getSortedProcesses(List<String[]> list)
    {
        // The rows go through toProcessInfos first, which keeps only rows with a non-null PID
        // column.
        ArrayList arraylist = toProcessInfos(list);
        // Entries are sorted by size, largest first. Equal sizes compare as equal.
        Collections.sort(((List) (arraylist)), new Comparator() {

            @Override
            public int compare(Object obj, Object obj1)
            {
                return compareBySize((FileEntry)obj, (FileEntry)obj1);
            }

            public int compareBySize(FileEntry fileentry, FileEntry fileentry1)
            {
                byte byte0;
                // Returning -1 when the first entry is larger puts it earlier, so sizes 5, 9 and 7
                // end up as 9, 7, 5.
                if (fileentry.size > fileentry1.size)
                    byte0 = -1;
                else if (fileentry.size < fileentry1.size)
                    byte0 = 1;
                else
                    byte0 = 0;
                return byte0;
            }

        }
);
        return arraylist;
    }

    public static String getAppCpuPercentText(Context context, List<String[]> list)
    {
        // Divides this process's size, scaled by fillProcessInfo, by total memory in bytes.
        // Example: "50M" becomes 51,200,000; over 2,147,483,648 that gives 0.0238, times 100 is
        // 2.38, printed as "2%".
        double d = MathUtils.divide(getProcessMemoryKb(context, list), getTotalMemory(context));
        return (new StringBuilder()).append(percentFormat.format(MathUtils.multiply(d, 100D))).append("%").toString();
    }

    public static String getMemoryUsagePercent(Context context)
    {
        long l = getTotalMemory(context);
        // Used memory is total minus available. A total of 4,000,000,000 with 1,000,000,000
        // available gives 0.75, printed as "75%".
        double d = MathUtils.divide(l - getAvailableMemory(context), l);
        return (new StringBuilder()).append(percentFormat.format(MathUtils.multiply(d, 100D))).append("%").toString();
    }

    public static long getProcessMemoryKb(Context context, List<String[]> list)
    {
        // Returns the size that fillProcessInfo derived from the row's K, M or G suffix.
        return findProcessById(android.os.Process.myPid(), list).size;
    }

    public static long getAvailableMemory(Context context)
    {
        ActivityManager activitymanager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        activitymanager.getMemoryInfo(memoryinfo);
        // availMem is in bytes, the same unit getTotalMemory returns.
        return memoryinfo.availMem;
    }

    public static long getTotalMemory(Context context)
    {
        long l = 0L;
        try
        {
            FileReader filereader = new FileReader("/proc/meminfo");
            BufferedReader bufferedreader = new BufferedReader(filereader, 8192);
            // Reads the second whitespace-separated field of the first line, which on Linux is
            // MemTotal in kB, and multiplies it by 1024 as a long. "MemTotal: 3921344 kB" gives
            // 4,015,456,256. Any failure returns 0.
            l = 1024L * Integer.valueOf(bufferedreader.readLine().split("\\s+")[1]).intValue();
            bufferedreader.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return l;
    }

    public static List<String[]> readTopLines()
    {
        return readProcessRows();
    }

    public static ArrayList<FileEntry> toProcessInfos(List<String[]> list)
    {
        return buildProcessInfos(list);
    }

    public static FileEntry findProcessById(int i, List<String[]> list)
    {
        // Scans the rows in order and copies in the first row whose first column parses to the
        // PID. A non-numeric first column throws NumberFormatException.
        FileEntry fileentry = new FileEntry();
        int j = list.size();
        for (int k = 0; k < j; k++)
        {
            String as[] = list.get(k);
            String s = as[0];
            if (s != null && Integer.parseInt(s) == i)
            {
                fillProcessInfo(fileentry, as);
                break;
            }
        }
        return fileentry;
    }

    public static List<String[]> readProcessRows()
    {
        List<String[]> list;
        try
        {
            // A failure while running or parsing returns null. execCommand returns "" on its own
            // errors, so a failed run usually produces an empty list instead.
            list = parseTopOutput(runTopCommand());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            list = null;
        }
        return list;
    }

    public static String runTopCommand()
    {
        String s;
        try
        {
            String as[] = new String[3];
            // Runs top for one iteration over all processes, with /system/bin/ as the working
            // directory.
            as[0] = "/system/bin/top";
            as[1] = "-n";
            as[2] = "1";
            s = execCommand(as, "/system/bin/");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            s = null;
        }
        return s;
    }

    public static String execCommand(String args[], String s)
    {
        String s1 = "";
        Process process = null;
        try
        {
            // The arguments go straight to ProcessBuilder, not through a shell. Stderr is merged
            // into stdout, so error text ends up in the returned string.
            ProcessBuilder processbuilder = new ProcessBuilder(args);
            if (s != null)
                processbuilder.directory(new File(s));
            processbuilder.redirectErrorStream(true);
            process = processbuilder.start();
            InputStream inputstream = process.getInputStream();
            byte abyte0[] = new byte[1024];
            int count;
            // Reads 1024-byte chunks until end of stream, decoding each chunk with the default
            // charset. On an exception, whatever was read so far is returned.
            while ((count = inputstream.read(abyte0)) != -1)
                s1 = (new StringBuilder()).append(s1).append(new String(abyte0, 0, count)).toString();
            inputstream.close();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if (process != null)
                process.destroy();
        }
        return s1;
    }

    private static ArrayList<FileEntry> buildProcessInfos(List<String[]> list)
    {
        ArrayList<FileEntry> arraylist = new ArrayList<>();
        int i = list.size();
        for (int j = 0; j < i; j++)
        {
            String as[] = list.get(j);
            if (as[0] != null)
            {
                FileEntry fileentry = new FileEntry();
                fillProcessInfo(fileentry, as);
                arraylist.add(fileentry);
            }
        }

        return arraylist;
    }

    // fills the entry from one row of top output
    private static void fillProcessInfo(FileEntry fileentry, String as[])
    {
        // Expects a 10-field row from parseTopOutput. Fields 0, 2, 3, 4, 8 and 9 are copied, field
        // 6 gives the size, and fields 1, 5 and 7 are unused.
        fileentry.type = Integer.parseInt(as[0]);
        fileentry.name = as[2];
        fileentry.url = as[3];
        fileentry.title = as[4];
        long l;
        // "M" gives n×1000×1024, "K" gives n×1000, and "G" gives n×1000×1024×1024. Any other
        // suffix gives 0. Example: "120M" gives 122,880,000 and "850K" gives 850,000.
        if (as[6].indexOf("M") != -1)
            l = 1024L * (1000L * Long.parseLong(as[6].replace("M", "")));
        else if (as[6].indexOf("K") != -1)
            l = 1000L * Long.parseLong(as[6].replace("K", ""));
        else if (as[6].indexOf("G") != -1)
            l = 1024L * (1024L * (1000L * Long.parseLong(as[6].replace("G", ""))));
        else
            l = 0L;
        fileentry.size = l;
        fileentry.path = as[8];
        fileentry.label = as[9];
    }

    private static List<String[]> parseTopOutput(String s)
    {
        List<String[]> arraylist = new ArrayList<>();
        // Splitting on runs of newlines drops blank lines. Lines before the first line containing
        // "PID" are ignored, and so is every line containing "PID".
        String as[] = s.split("[\n]+");
        boolean flag = false;
        for (int i = 0; i < as.length; i++)
        {
            String s1 = as[i];
            if (s1.indexOf("PID") != -1)
            {
                flag = true;
            } else
            {
                if (flag == true)
                {
                    // Fields are split on runs of spaces only, not tabs. A row is kept only if it
                    // has exactly 10 fields and its last field does not start with /system/bin/.
                    String as1[] = s1.trim().split("[ ]+");
                    if (as1.length == 10 && !as1[9].startsWith("/system/bin/"))
                        arraylist.add(as1);
                }
            }
        }
        return arraylist;
    }

    public static boolean isSpeakerphoneOn3(Context context)
    {
        return ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public static Boolean isMicrophoneMuted(Context context)
    {
        return Boolean.valueOf(((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());
    }

    public static String getAudioVolumeInfo(Context context)
    {
        AudioManager audiomanager;
        String s;
        String s1;
        String s2;
        String s3;
        String s4;
        audiomanager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        s = "";
        // Streams 0 through 4 are read in order. Each adds "LABEL[max:M][current:C];", for example
        // "VIOCE_CALL[max:5][current:3];". The string ends with the microphone-mute and
        // speakerphone flags.
        int i = audiomanager.getStreamMaxVolume(0);
        int j = audiomanager.getStreamVolume(0);
        s = (new StringBuilder()).append(s).append(String.format("VIOCE_CALL[max:%s][current:%s];", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        })).toString();
        int k = audiomanager.getStreamMaxVolume(1);
        int l = audiomanager.getStreamVolume(1);
        s1 = (new StringBuilder()).append(s).append(String.format("SYSTEM[max:%s][current:%s];", new Object[] {
            Integer.valueOf(k), Integer.valueOf(l)
        })).toString();
        int i1 = audiomanager.getStreamMaxVolume(2);
        int j1 = audiomanager.getStreamVolume(2);
        s2 = (new StringBuilder()).append(s1).append(String.format("RING[max:%s][current:%s];", new Object[] {
            Integer.valueOf(i1), Integer.valueOf(j1)
        })).toString();
        int k1 = audiomanager.getStreamMaxVolume(3);
        int l1 = audiomanager.getStreamVolume(3);
        s3 = (new StringBuilder()).append(s2).append(String.format("MUSIC[max:%s][current:%s];", new Object[] {
            Integer.valueOf(k1), Integer.valueOf(l1)
        })).toString();
        int i2 = audiomanager.getStreamMaxVolume(4);
        int j2 = audiomanager.getStreamVolume(4);
        s4 = (new StringBuilder()).append(s3).append(String.format("MUSIC[max:%s][current:%s];", new Object[] {
            Integer.valueOf(i2), Integer.valueOf(j2)
        })).toString();
        return (new StringBuilder()).append(s4).append(String.format("isMicrophoneMute[%s]isSpeakerphoneOn[%s];", new Object[] {
            Boolean.valueOf(audiomanager.isMicrophoneMute()), Boolean.valueOf(audiomanager.isSpeakerphoneOn())
        })).toString();
    }

    public static String getWifiIpAddress(Context context)
    {
        WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (!wifimanager.isWifiEnabled())
            wifimanager.setWifiEnabled(true);
        return formatIpAddress(wifimanager.getConnectionInfo().getIpAddress());
    }

    private static String formatIpAddress(int i)
    {
        return (new StringBuilder()).append(i & 0xff).append(".").append(0xff & i >> 8).append(".").append(0xff & i >> 16).append(".").append(0xff & i >> 24).toString();
    }

    public static boolean isServiceRunning(Context context, String s)
    {
        // Looks at no more than 100 running services and compares full class names exactly, so a
        // short class name never matches.
        List list = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
        if (list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
                if (((ActivityManager.RunningServiceInfo)list.get(i)).service.getClassName().equals(s))
                    return true;

            return false;
        } else
        {
            return false;
        }
    }

    public static boolean isAutoRotateEnabled(Context context)
    {
        // A missing setting reads as 0, so only a stored value of exactly 1 counts as enabled.
        return Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1;
    }

    public static String getWifiMacOrEmpty(Context context)
    {
        String s = "";
        // Never returns null: a null context, a missing service, missing connection info or an
        // empty MAC all give "".
        if (context == null)
            return "";
        WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (wifimanager != null)
        {
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();
            String s1;
            if (wifiinfo != null)
                s1 = wifiinfo.getMacAddress();
            else
                s1 = "";
            if (!TextUtils.isEmpty(s1))
                s = s1;
        }
        return s;
    }

    public static boolean isScreenOn(Context context)
    {
        PowerManager powermanager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20, the level after KITKAT, so older devices fall back to
        // isScreenOn.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT)
            return powermanager.isInteractive();
        else
            return powermanager.isScreenOn();
    }

}
