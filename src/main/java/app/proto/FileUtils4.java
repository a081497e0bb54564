/*
 * Queries storage state and space through StatFs, formats byte sizes, deletes files by renaming
 * them before recursive removal, and lists writable storage roots by parsing the output of the
 * mount command. The path-based space queries first climb to the nearest existing ancestor so that
 * StatFs gets a real path. Each space query reports 0 if StatFs throws. isExternalStorageLow and
 * isPathLowOnSpace compare the result against MIN_FREE_BYTES.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Contains methods used to manipulate files and directories.
 */

public class FileUtils4 {
	/**
	 * 10 MiB (10485760 bytes); the low-space checks treat anything below this as low.
	 */
	public static final long MIN_FREE_BYTES = 1024 * 1024 * 10;
	private static final String EXTERNAL_ROOT;

	static {
		// Computed once when the class loads, with a trailing slash added.
		EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public FileUtils4() {
	}

	/**
	 * Checks if external storage is available for read and write.
	 * 
	 * @return true if external storage is available
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * @return the available bytes on the external storage, or 0 if they cannot
	 *         be read
	 */
	public static long getAvailableExternalBytes() {
		String extDir = Environment.getExternalStorageDirectory().toString();
		long bytesTotal = 0;
		try {
			StatFs extStats = new StatFs(extDir);
			// Casts to long before multiplying so large counts don't overflow int; for example,
			// 2,000,000 blocks of 4096 bytes is 8,192,000,000, beyond int range.
			long sdAvailSize = (long) extStats.getAvailableBlocks() * (long) extStats.getBlockSize();
			bytesTotal = sdAvailSize;
		} catch (RuntimeException e) {
			bytesTotal = 0;
		}
		return bytesTotal;
	}

	/**
	 * Checks if the external storage is low on space.
	 * 
	 * @return True if the available space is below the minimum.
	 */
	public static boolean isExternalStorageLow() {
		return getAvailableExternalBytes() < MIN_FREE_BYTES;
	}

	/**
	 * @return True if the free space on the path's storage is below the
	 *         minimum.
	 */
	public static boolean isPathLowOnSpace(String path) {
		// Goes through getFreeBytes, which counts free blocks rather than available ones, so it
		// can read higher than getAvailableBytes for the same path.
		long freeBytes = getFreeBytes(path);
		return (freeBytes < MIN_FREE_BYTES);
	}

	public static long getFreeBytes(String path) {

		// Walk up to the nearest existing ancestor
		File file = new File(path);
		// If no part of the path exists, the loop stops at the topmost element and StatFs is still
		// tried on it; a failure there yields 0.
		while (!file.exists()) {
			File parentFile = file.getParentFile();
			if (parentFile != null) {
				file = parentFile;
			} else {
				break;
			}
		}

		StatFs stat;
		long availableSpace = 0;

		try {
			stat = new StatFs(file.getAbsolutePath());
			// Free blocks include blocks reserved by the system, unlike getAvailableBlocks used in
			// getAvailableBytes.
			availableSpace = (long) stat.getFreeBlocks() * (long) stat.getBlockSize();
		} catch (RuntimeException e) {
			availableSpace = 0;
		}
		return availableSpace;
	}

	/**
	 * Uses the same ancestor walk as getFreeBytes, but reports the filesystem's total capacity
	 * (block count times block size).
	 */
	public static long getTotalBytes(String path) {

		File file = new File(path);
		while (!file.exists()) {
			File parentFile = file.getParentFile();
			if (parentFile != null) {
				file = parentFile;
			} else {
				break;
			}
		}

		StatFs stat;
		long totalSpace = 0;

		try {
			stat = new StatFs(file.getAbsolutePath());
			totalSpace = (long) stat.getBlockCount() * (long) stat.getBlockSize();
		} catch (RuntimeException e) {
			totalSpace = 0;
		}
		return totalSpace;
	}

	/**
	 * Uses the same ancestor walk, reporting the space usable by the app (available blocks);
	 * getAvailableExternalBytes uses the same figure for the external root.
	 */
	public static long getAvailableBytes(String path) {

		File file = new File(path);
		while (!file.exists()) {
			File parentFile = file.getParentFile();
			if (parentFile != null) {
				file = parentFile;
			} else {
				break;
			}
		}

		StatFs stat;
		long availableSpace = 0;

		try {
			stat = new StatFs(file.getAbsolutePath());
			availableSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
		} catch (RuntimeException e) {
			availableSpace = 0;
		}
		return availableSpace;
	}

	/**
	 * Checks if external storage is available for read and write.
	 * 
	 * @return true if external storage is available
	 */
	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String formatByteSize(long byteSize) {
		// Integer division picks the unit: 1 MiB or more shows up to two decimals in MB, 1 KiB or
		// more shows whole KB truncated, and anything smaller shows bytes; 1536 gives "1KB" and
		// 1572864 gives "1.5MB".
		if (byteSize / (1024 * 1024) > 0) {
			return new DecimalFormat("#.##").format(byteSize / (1024 * 1024f)) + "MB";
		} else if (byteSize / (1024) > 0) {
			return byteSize / (1024) + "KB";
		} else {
			return byteSize + "B";
		}
	}

	public static String formatFileSize(Context context, long fileSize) {
		return Formatter.formatFileSize(context, fileSize);
	}

	/**
	 * Renames a file and deletes the renamed.
	 * 
	 * @param file
	 *            File which needs to be deleted.
	 * @return True if success.
	 */
	public static boolean renameAndDelete(File file) {
		// Renames to name_<millis> first so the original name is freed at once, then deletes the
		// renamed copy; a failed rename returns false and deletes nothing.
		if (file.exists()) {
			long _t = System.currentTimeMillis();
			File to = new File(file + "_" + _t);
			boolean renamed = file.renameTo(to);
			if (renamed) {
				return deleteRecursive(to);
			} else {
				return false;
			}
		} else {
			Log.e(null, "File does not exist.");
			return false;
		}
	}

	/**
	 * Directory children go through renameAndDelete, so each child is itself renamed before
	 * deletion; ok turns false if any step fails, but the remaining children are still attempted.
	 */
	private static boolean deleteRecursive(File file) {
		if (file.exists()) {
			boolean isDirectory = file.isDirectory();
			boolean ok = true;

			if (isDirectory) {
				File[] list = file.listFiles();
				// listFiles can return null; substituting an empty array skips the loop instead of
				// throwing.
				for (File f : list != null ? list : new File[0]) {
					ok &= renameAndDelete(f);
				}

				ok &= file.delete();
			}

			// A directory deleted above no longer reports isFile, so this branch applies only to
			// plain files.
			if (file.isFile()) {
				ok &= file.delete();
			}

			if (!ok) {
				Log.e(null, "Delete failed;");
			}

			return ok;
		} else {
			Log.e(null, "File does not exist.");
			return false;
		}
	}

	/**
	 * Starts with the primary external storage when it is mounted, a directory and writable. It
	 * then adds further writable mount points found in the mount output, skipping the primary path
	 * so it is not listed twice.
	 */
	public static List<String> getStorageRoots() {
		List<String> storages = new ArrayList<String>();
		String externalStorageState = Environment.getExternalStorageState();
		File cardFile = Environment.getExternalStorageDirectory();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED) && cardFile.exists() && cardFile.isDirectory()
				&& cardFile.canWrite()) {
			storages.add(cardFile.getAbsolutePath());
		}
		Process proc = null;
		BufferedReader br = null;
		try {
			Runtime runtime = Runtime.getRuntime();
			// Each output line is read as space-separated fields, with the mount point taken from
			// the second field.
			proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {
				// Keeps lines mentioning fat, fuse or storage, and drops any that contain secure,
				// asec, firmware, shell, obb, legacy or data; all of these match as plain
				// substrings anywhere in the line.
				if ((line.contains("fat") || line.contains("fuse") || line.contains("storage"))
						&& !line.contains("secure") && !line.contains("asec") && !line.contains("firmware")
						&& !line.contains("shell") && !line.contains("obb") && !line.contains("legacy")
						&& !line.contains("data")) {
					String[] parts = line.split(" ");
					// A line with fewer than two fields has no mount point and is skipped.
					if (1 >= parts.length) {
						continue;
					}
					String path = parts[1];
					// The mount point must contain a slash and must not contain "data" or "Data".
					if (path.contains("/") && !path.contains("data") && !path.contains("Data")) {
						File file = new File(path);
						if (file.exists() && file.isDirectory() && file.canWrite()
								&& !path.equals(cardFile.getAbsolutePath())) {
							storages.add(path);
						}
					}
				}
			}

		} catch (IOException e) {
			// A failed exec or read is only printed, and the roots collected so far are still
			// returned.
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The mount process is destroyed after its reader is closed.
			if (proc != null) {
				proc.destroy();
			}
		}
		return storages;
	}

}
