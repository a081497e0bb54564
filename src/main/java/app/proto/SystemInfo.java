/*
 * Static helpers that report device, network, package, storage, CPU, memory, process and audio
 * state by querying Android system services, the package manager, /proc/meminfo and shell
 * commands. No state is shared between calls. The Wi-Fi and connection checks both read the
 * two-character code built by getNetworkState. The process list is built in three steps:
 * getTopOutput runs top through runCommand, and parseProcessList then splits the output into rows.
 * Most failures are logged or printed and a default such as "0%", 0, "" or null is returned.
 */
package app.proto;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SystemInfo {

    //Get the model of the current device
    public static String getDeviceModel (){
        // Joins the model and the OS release with one space, e.g. model "Pixel 5" on release "13"
        // gives "Pixel 5 13".
        return android.os.Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    //Get the unique identifier of the current device
    public static String getDeviceId(Context context){
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Stays null when there is no telephony service or when getDeviceId throws
        // SecurityException, which is logged.
        String sNode = null;
        if (tm != null){
            try {
                sNode = tm.getDeviceId();
            } catch (SecurityException e) {
                Logger.e(e.toString());
            }
        }

        // Falls back to the Settings.Secure ANDROID_ID when telephony gave nothing or an id
        // beginning with "0".
        if ( sNode == null  || sNode.startsWith("0") )
            sNode = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // Right-pads with zeros to at least 16 characters; a 15-character id gets one "0", and an
        // id of 16 or more makes len zero or negative, so it is kept whole.
        int len = 16 - sNode.length();
        String tmp = "";
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                tmp += "0";
            }
        }
        return sNode.toLowerCase() + tmp;
    }

    //Get Mac Address
    public static String getMacAddress2(Context context){
        // Returns the MAC address from the current Wi-Fi connection info; there are no null checks
        // on the manager or the info.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    //Is currently connected to wifi network
    public static boolean isWifiActive(Context icontext){
        // Any exception, such as there being no active network to query, is logged and the method
        // returns false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) icontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

            if ( ni.getType() == ConnectivityManager.TYPE_WIFI )
                return true;
        } catch(Exception e){Logger.e(e.toString());}
        return false;
    }

    //Is currently connected to wifi network
    public static boolean isWifiConnected(Context context){
        // The second character of getNetworkState is the Wi-Fi bit, so "01" and "11" give true,
        // and a connecting Wi-Fi counts as well.
        return getNetworkState(context).endsWith("1");
    }

    //Is there a network connection,1 by one to check whether network is available
    public static boolean hasNetworkConnection(Context context){
        // True unless both the mobile and Wi-Fi bits are 0, so "10", "01" and "11" all count as
        // connected.
        return !(getNetworkState(context).equals("00"));
    }

    //Is there a network connection,Check all, if got one which is not null, then it has connected.
    public static boolean hasAnyNetworkInfo(Context context){
        ConnectivityManager connectivityManager = null;

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {Logger.e(e.toString());}

        // Becomes true at the first non-null entry of getAllNetworkInfo, whatever that network's
        // connection state is.
        boolean result = false;

        if (connectivityManager != null) {
            NetworkInfo[] netinfos = connectivityManager.getAllNetworkInfo();

            if (netinfos != null) {

                for (NetworkInfo netinfo : netinfos) {
                    if (netinfo != null) {
                        result = true;
                        break ;
                    }
                }
            }
        }

        return result;
    }

    /**
     * get the network state
     * @param context
     * @return The former of the two is expressed in 2/3G status. It is expressed in a binary form, with 0 indicating the state of disconnection and 1 indicating the state of connection. The latter of the two is expressed in WiFi state, using the same method as above.
     */
    public static String getNetworkState(Context context){
        ConnectivityManager connectivityManager = null;
        try{
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }catch(Exception e){
            Logger.e(e.toString());
        }
        // Without a ConnectivityManager both bits are reported as disconnected.
        if(connectivityManager == null)
            return "00";

        NetworkInfo.State state = null;
        try{
            // On a device without a mobile network module this lookup throws; the exception is
            // logged and state stays null, giving a mobile bit of "0".
            state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }catch(Exception e){
            Logger.e("平板，无3G网模块");
        }

        String sNetState;
        // Both CONNECTED and CONNECTING count as 1.
        sNetState = (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)?"1":"0";

        try{
            state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }catch(Exception e){
            // Clearing state keeps a failed Wi-Fi lookup from reusing the mobile state read above.
            state = null;
            Logger.e("获取wifi状态失败，请检查权限");
        }
        sNetState += (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)?"1":"0";

        // Example: mobile connected and Wi-Fi disconnected gives "10".
        return sNetState;
    }

    //Get version name of current software
    public static String getVersionName(Context context) {
        // "1.0" is returned only when the package lookup throws NameNotFoundException.
        String version = "1.0";

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo  = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (NameNotFoundException e) {
            Logger.e(e.toString());
        }

        return version;
    }

    //Get the package name of the current software
    public static String getPackageName(Context context){
        // Stays empty if the lookup fails; otherwise it becomes the package name from PackageInfo.
        String sVal = "";

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo  = packageManager.getPackageInfo(context.getPackageName(), 0);
            sVal += packInfo.packageName;
        } catch (NameNotFoundException e) {
            Logger.e(e.toString());
        }

        return sVal;
    }

    //Get the number of the current software version
    public static String getVersionCode(Context context) {
        String versioncode = "1";

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo  = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is turned into a String by concatenation, e.g. 45 becomes "45".
            versioncode = packInfo.versionCode+"";
        } catch (NameNotFoundException e) {
            Logger.e(e.toString());
        }

        return versioncode;
    }

    //Version name + version number
    public static String getVersionNameAndCode(Context context){
        // Example: version name "2.3" and code 45 give "2.3.45".
        return getVersionName(context) + "." + getVersionCode(context);
    }

    //Mounted volume paths via the hidden StorageManager API, falling back to the external storage directory
    public static String[] getStoragePaths(Context context)
    {
        try
        {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is looked up by reflection; any failure, including a missing method,
            // an invoke error or a failed cast, falls through to the single external storage path.
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Object getVolumeList = getVolumePathsMethod.invoke(storageManager);
            return (String[])getVolumeList;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() };
    }

    //To get the system CPU usage percentage, with%numbers, such as 23%
    public static String getCpuUsage() {
        String cpuz = "0%";
        Process process =null;
        try {
            // Runs top once with the process list limited to one entry; only the first non-blank
            // output line is parsed.
            process = Runtime.getRuntime().exec("top -m 1 -n 1");
            BufferedReader reader = new BufferedReader( new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line.trim().length()<1) continue ;
                // Example: "User 12%, System 5%, IOW 0%" splits on "%" into "User 12", ", System
                // 5", ...; splitting those on "User" and "System" gives 12 and 5, so the result is
                // "17%".
                String[] cpuInfos = line.split("%");
                if ( cpuInfos!=null && cpuInfos.length>1 ){
                    String[] cpus1 = cpuInfos[0].trim().split("User" );
                    int cpuNumber1 = 0, cpuNumber2 = 0;
                    if ( cpus1!=null && cpus1.length> 1 ){
                        // A non-numeric value after "User" or "System" throws
                        // NumberFormatException, which the IOException handler below does not
                        // catch.
                        cpuNumber1 = Integer.parseInt(cpus1[ 1].trim());
                    }
                    String[] cpus2 = cpuInfos[1].trim().split("System" );
                    if ( cpus2!=null && cpus2.length> 1 ){
                        cpuNumber2 = Integer.parseInt(cpus2[ 1].trim());
                    }
                    int result = cpuNumber1 + cpuNumber2;
                    cpuz = result + "%" ;
                }
                // The loop ends after the first non-blank line whether it matched or not, so a
                // line in another format leaves "0%".
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed in finally, so it is released even when reading fails.
            if ( process!=null )
                process.destroy();
        }
        Logger.d("dale", "系统cpu使用百分比" +cpuz);
        return cpuz;
    }

    //Get the available memory
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, as filled in by getMemoryInfo.
        return mi.availMem;
    }

    //Get total number of memories, unit(Bytes)
    public static long getTotalMemory(Context context) {
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo" );
            BufferedReader localBufferedReader = new BufferedReader( localFileReader, 8192 );
            // Reads only the first line, e.g. "MemTotal: 3882144 kB", where the second field
            // 3882144 times 1024L gives 3975315456 bytes; any exception leaves 0.
            initial_memory = Integer.valueOf( localBufferedReader.readLine().split("\\s+" )[1]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initial_memory;
    }

    //List of running processes
    public static List<String[]> getProcessList(){
        // Stays null if parsing throws, e.g. when the top output is null.
        List<String[]> list = null;
        try{
            String topString = getTopOutput();
            list = parseProcessList(topString);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    //Get the output of the system’s TOP command
    public static String getTopOutput(){
        String topString = null;
        try{
            // Runs top once in /system/bin; runCommand catches its own exceptions and then returns
            // whatever output it has collected.
            topString = SystemInfo.runCommand(new String[]{ "/system/bin/top", "-n" , "1"}, "/system/bin/");
        }catch (Exception e){
            e.printStackTrace();
        }
        return topString;
    }

    //Run the command string array with the given directory, command
    public static String runCommand( String[] commands, String directory ) {
        // Output accumulates over all reads, and stderr is merged into stdout below, so error text
        // also ends up in the result.
        String sReturnVal = "" ;
        try{
            ProcessBuilder builder = new ProcessBuilder( commands );
            if ( directory != null )
                builder.directory(new File(directory));
            builder.redirectErrorStream(true);
            Process process = builder.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int count;
            // Reads 1024-byte chunks until end of stream and appends each decoded chunk to the
            // result.
            while ((count = in.read(re)) != -1){
                sReturnVal += new String(re, 0, count);
            }
            in.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return sReturnVal;
    }

    //Parsing list of process information
    private static List<String[]> parseProcessList( String stringBuilder ){
        // Splitting on runs of newlines drops blank lines.
        String[] sResult = stringBuilder.split("[\n]+" );
        List<String[]> infoList = new ArrayList<String[]>();
        boolean bStarted = false;
        for ( int i = 0 ; i < sResult.length; i++) {
            String oneLine = sResult[i];
            // Lines before the first header containing "PID" are skipped; that header sets
            // bStarted, and any later line containing "PID" is skipped too.
            if ( oneLine.indexOf("PID")== -1 ){
                if ( bStarted ){
                    String[] eachLine= oneLine.trim().split("[ ]+" );
                    // Keeps only rows with exactly 10 space-separated fields whose tenth field
                    // does not begin with "/system/bin/"; a name containing spaces makes more
                    // fields and the row is dropped.
                    if ( eachLine.length== 10 && !eachLine[9].startsWith("/system/bin/" )){
                        infoList.add(eachLine);
                    }
                }
            }else {
                bStarted = true;
            }
        }
        return infoList;
    }

    public static boolean isSpeakerphoneOn2(Context context){
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Returns the microphone mute flag boxed as a Boolean.
     */
    public static Boolean isMicrophoneMute2(Context context) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMicrophoneMute();
    }

    /**
     * Builds one segment per stream, in the order voice call, system, ring, music and alarm, e.g.
     * "RING[max:7][current:5];", and then appends the mute and speakerphone flags.
     */
    public static String getAudioStatus(Context context){
        final int VOICE_CALL_STREAM = AudioManager.STREAM_VOICE_CALL;
        final int SYSTEM_STREAM = AudioManager.STREAM_SYSTEM;
        final int RING_STREAM = AudioManager.STREAM_RING;
        final int MUSIC_STREAM = AudioManager.STREAM_MUSIC;
        final int ALARM_STREAM = AudioManager.STREAM_ALARM;

        String message = "";
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(VOICE_CALL_STREAM);
        int currentVolume = audioManager.getStreamVolume(VOICE_CALL_STREAM);

        message  += String.format("VIOCE_CALL" +"[max:%s]" + "[current:%s];", maxVolume, currentVolume);

        maxVolume = audioManager.getStreamMaxVolume(SYSTEM_STREAM);
        currentVolume = audioManager.getStreamVolume(SYSTEM_STREAM);

        message  += String.format("SYSTEM" +"[max:%s]" + "[current:%s];", maxVolume, currentVolume);

        maxVolume = audioManager.getStreamMaxVolume(RING_STREAM);
        currentVolume = audioManager.getStreamVolume(RING_STREAM);

        message  += String.format("RING" +"[max:%s]" + "[current:%s];", maxVolume, currentVolume);

        maxVolume = audioManager.getStreamMaxVolume(MUSIC_STREAM);
        currentVolume = audioManager.getStreamVolume(MUSIC_STREAM);

        message  += String.format("MUSIC" +"[max:%s]" + "[current:%s];", maxVolume, currentVolume);

        maxVolume = audioManager.getStreamMaxVolume(ALARM_STREAM);
        currentVolume = audioManager.getStreamVolume(ALARM_STREAM);

        message  += String.format("ALARM" +"[max:%s]" + "[current:%s];", maxVolume, currentVolume);
        // The two flags have no separator between them, e.g.
        // "isMicrophoneMute[false]isSpeakerphoneOn[true];".
        message +=String.format("isMicrophoneMute" +"[%s]" + "isSpeakerphoneOn[%s];", audioManager.isMicrophoneMute(),audioManager.isSpeakerphoneOn());
        return message;
    }

    private static String intToIp(int paramInt) {
        return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >> 24);
    }

    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for at most 100 running services, so a service beyond that count is not seen.
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        // An empty service list returns false at once.
        if (!(serviceList.size()>0)) {
            return false;
        }

        for (int i=0; i<serviceList.size(); i++) {
            // The match needs the service component's class name to equal className exactly.
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static boolean isAutoRotationOn(){
        // Takes its context from the AppContextHolder2 instance rather than from a parameter.
        Context mContext = AppContextHolder2.getInstance().getContext();
        // Only a stored value of 1 means rotation is on; a missing setting defaults to 0 and gives
        // false.
        return (Settings.System.getInt(mContext.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0)==1);

    }

}
