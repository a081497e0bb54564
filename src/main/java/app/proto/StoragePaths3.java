/*
 * Builds, and where asked creates, the app's directories on external storage. These are a
 * per-package folder under a fixed root and a cache directory with image, object, data, audio and
 * video subfolders. The path getters only build strings, while each File getter also calls mkdirs
 * every time it runs. Every subfolder path starts from getExternalCacheDirectoryPath, which itself
 * creates the cache directory and its .nomedia marker.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StoragePaths3 {
	/**
	 * Read once when the class loads.
	 */
	private static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	private static String appDirName = "/HJApp";

	/**
	 * 包目录
	 */
	public static String getPackageDirectoryPath(Context context) {
		String packageName = context.getPackageName();
		// Keeps only the last dot-separated segment, so package org.sample.notes gives
		// <root>/HJApp/notes; a name without dots is used whole.
		int i = packageName.lastIndexOf('.');
		if (i >= 0) {
			packageName = packageName.substring(i + 1);
		}
		return externalStorageRoot + appDirName + "/" + packageName;
	}

	/**
	 * 保证包目录存在并返回
	 */
	public static File ensurePackageDirectory(Context context) {
		File dir = new File(getPackageDirectoryPath(context));
		// The mkdirs result is ignored, so the returned File may not exist.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 缓存文件的目录
	 */
	public static File getExternalCacheDirectory(Context context) {
		File dir = null;

		if (VersionUtils.supportsExternalCacheDir()) {
			dir = context.getExternalCacheDir();
		}

		// Falls back to /Android/data/<package> under the storage root when the platform directory
		// is unsupported or unavailable.
		if (dir == null) {
			String path = "/Android/data/" + context.getPackageName();
			dir = new File(externalStorageRoot + path);
		}
		dir.mkdirs();

		// 此处创建一个 .nomedia 文件以禁止系统扫描外部存储并建立媒体库
                File nomediaFile = new File(dir.getAbsolutePath() + "/.nomedia");
                if(!nomediaFile.exists()) {
                    try {
                        nomediaFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

		// Null only when the directory still does not exist after mkdirs.
		if (dir.exists()) {
			return dir;
		} else {
			return null;
		}
	}

	public static String getExternalCacheDirectoryPath(Context context) {
		File file = getExternalCacheDirectory(context);
		if (file == null) {
			// An empty result makes the subfolder getters build root-level paths such as /image.
			return "";
		} else {
			return file.getAbsolutePath();
		}
	}

	public static String getImageDirectoryPath(Context context) {
		return getExternalCacheDirectoryPath(context) + File.separator + "image";
	}

	public static File getImageDirectory(Context context) {
		// Each call creates the cache directory through the path getter, then this subfolder.
		File dir = new File(getImageDirectoryPath(context));
		dir.mkdirs();
		return dir;
	}

	public static String getObjectDirectoryPath(Context context) {
		return getExternalCacheDirectoryPath(context) + File.separator + "object";
	}

	/**
	 * 对象文件的目录
	 */
	public static File getObjectDirectory(Context context) {
		File dir = new File(getObjectDirectoryPath(context));
		dir.mkdirs();
		return dir;
	}

	public static String getDataDirectoryPath(Context context) {
		return getExternalCacheDirectoryPath(context) + File.separator + "data";
	}

	/**
	 * 数据文件的目录
	 */
	public static File getDataDirectory(Context context) {
		File dir = new File(getDataDirectoryPath(context));
		dir.mkdirs();
		return dir;
	}

	public static String getAudioDirectoryPath(Context context) {
		return getExternalCacheDirectoryPath(context) + File.separator + "audio";
	}
	/**
	 * 音频文件的目录
	 */
	public static File getAudioDirectory(Context context) {
		File dir = new File(getAudioDirectoryPath(context));
		dir.mkdirs();
		return dir;
	}

	public static String getVideoDirectoryPath(Context context) {
		return getExternalCacheDirectoryPath(context) + File.separator + "video";
	}
	/**
	 * 视频文件的目录
	 */
	public static File getVideoDirectory(Context context) {
		File dir = new File(getVideoDirectoryPath(context));
		dir.mkdirs();
		return dir;
	}
}
