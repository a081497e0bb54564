/*
 * Supplies device and app facts, caching most of them in static fields after the first lookup.
 * MCC/MNC, IMEI, device id, Wi-Fi MAC, build strings, screen size and app version are cached once
 * found. The network type is read fresh on every call, and the location is reused for under 5000
 * ms. The Context passed in is only used when a lookup is needed.
 */
package app.proto;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.dsp.journal.models.DSPNetwork;
import com.quavivik.pushsdk.utils.AndroidUtils;

public class DeviceInfo2 {

	private static Location location;

	private static long locationTime;

	private static final long LOCATION_MAX_AGE_MS = 5000;// ms

	private static String brand;
	private static String osVersion;
	private static String mccmnc;
	private static String deviceId;
	private static String model;
	private static DSPNetwork network;
	private static String imei;
	private static String wifiMac;
	private static String appVersion;
	private static DspResolution screenSize;

	public static String getMccmnc(Context context) {
		// A null lookup result leaves the field null, so the lookup repeats on the next call; any
		// non-null value, even empty, is kept for the rest of the process.
		if (mccmnc != null)
			return mccmnc;
		mccmnc = DeviceUtils.getMCCMNC(context);
		return mccmnc;
	}

	public static String getImei(Context context) {
		if (imei != null)
			return imei;
		imei = AndroidUtils.getIMEI(context);
		return imei;
	}

	public static String getDeviceId(Context context) {
		if (deviceId != null)
			return deviceId;
		deviceId = DeviceUtils.getDeviceID(context);
		return deviceId;
	}

	/**
	 * Not cached: each call re-queries the network type and overwrites the field.
	 */
	public static DSPNetwork getNetwork(Context context) {
		network = DSPNetwork.value(NetworkUtils.getNetworkType(context));
		return network;
	}

	public static String getWifiMac(Context context) {
		if (wifiMac != null)
			return wifiMac;

		wifiMac = DeviceInfo5.getWifiMacOrEmpty(context);
		return wifiMac;
	}

	public static String getOsVersion() {
		if (osVersion != null)
			return osVersion;
		osVersion = Build.VERSION.RELEASE;
		return osVersion;
	}

	public static String getBrand() {
		if (brand != null)
			return brand;
		brand = Build.BRAND;
		return brand;
	}

	public static String getModel() {
		if (model != null)
			return model;
		model = Build.MODEL;
		return model;
	}

	public static DspResolution getScreenSize() {
		if (screenSize != null)
			return screenSize;

		// Captured once, so a later rotation or size change is not reflected.
		Point size = DensityUtils2.getScreenSize();
		screenSize = new DspResolution(size.x, size.y);
		return screenSize;
	}

	public static String getAppVersion(Context context) {
		if (appVersion != null)
			return appVersion;
		// Joins name and code with a dot, e.g. name "2.1" and code 15 give "2.1.15".
		appVersion = DeviceUtils.getVersionName(context) + "."
				+ DeviceUtils.getVersionCode(context);
		return appVersion;
	}

	public static String getSdkVersion() {
		return "3.10.8";
	}

	public static String getPlatform() {
		return SdkInfo.getPlatform();
	}

	/**
	 * Refreshes when nothing is held or the held value is 5000 ms old or more; e.g. fetched at
	 * t=10000, a call at t=14999 reuses it and one at t=15000 fetches again. A null result is
	 * fetched again next call.
	 */
	public static Location getLocation(Context context) {
		// 位置信息缓存5秒
		if (location == null
				|| System.currentTimeMillis() - locationTime >= LOCATION_MAX_AGE_MS) {
			location = DeviceUtils.getLocation(context);
			locationTime = System.currentTimeMillis();
		}
		return location;
	}
}
