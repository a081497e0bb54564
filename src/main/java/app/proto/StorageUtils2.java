/*
 * Measures storage space with StatFs, formats byte counts, deletes files and directory trees, and
 * lists writable external storage mount points. The path-based space queries first walk up from a
 * path to its nearest existing ancestor, then call StatFs. They turn any RuntimeException into 0,
 * so the low-space checks treat an unreadable path as low on space. Deletion renames each entry
 * before removing it, recursing through directories. getExternalStoragePaths combines the primary
 * external directory with mount points parsed from the output of the mount command.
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
 * Storage statistics
 */
public class StorageUtils2 {
	/**
	 * Threshold used by the low-space checks: 10 * 1024 * 1024 = 10,485,760 bytes.
	 */
	public static final long minFreeSpace = 10 * 1024 * 1024; //10MB
    private static final String externalRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";



	public static boolean isExternalStorageMounted()
	{
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	public static long getAvailableExternalBytes()
	{
		String state = Environment.getExternalStorageDirectory().toString();

		try {
			// If StatFs throws, 0 is returned and isExternalStorageLow reports low. Blocks are
			// widened to long before being multiplied by the block size, so large volumes do not
			// overflow int.
			StatFs stat = new StatFs(state);
			long availableBlocks = (long) stat.getAvailableBlocks();
			int blockSize = stat.getBlockSize();
			return availableBlocks * blockSize;
		} catch (RuntimeException ex) {
			return 0;
		}
	}
	
	public static boolean isExternalStorageLow()
	{
		return getAvailableExternalBytes() < minFreeSpace;
	}

	public static boolean isPathLowOnSpace(String path) {
		return getFreeSpace(path) < minFreeSpace;
	}

	/**
	 * Get free space of the path
	 */
	public static long getFreeSpace(String path) {
		File file = new File(path);
		// For a path not yet created, climbs to the nearest existing parent so StatFs gets a real
		// location; the loop stops when no parent remains.
		while (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null) {
				file = parent;
			} else {
				break;
			}
		}

		try {
			StatFs stat = new StatFs(file.getAbsolutePath());
			// Free blocks include ones reserved for the system, unlike the getAvailableBlocks used
			// by getAvailableSpace, so this can report more than an app may write.
			long availableBlocks = (long) stat.getFreeBlocks();
			int blockSize = stat.getBlockSize();
			return availableBlocks * blockSize;
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	public static long getTotalSpace(String path) {
		File file = new File(path);
		while (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null) {
				file = parent;
			} else {
				break;
			}
		}

		try {
			StatFs stat = new StatFs(file.getAbsolutePath());
			long availableBlocks = (long) stat.getBlockCount();
			int blockSize = stat.getBlockSize();
			return availableBlocks * blockSize;
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	/**
	 * Get available space of the path
	 */
	public static long getAvailableSpace(String path) {
		File file = new File(path);
		while (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null) {
				file = parent;
			} else {
				break;
			}
		}

		try {
			StatFs stat = new StatFs(file.getAbsolutePath());
			long availableBlocks = (long) stat.getAvailableBlocks();
			int blockSize = stat.getBlockSize();
			return availableBlocks * blockSize;
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	public static boolean isStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Format size
	 */
	public static String formatSize(long size) {
		// Whole megabytes become MB with up to two decimals, else whole kilobytes, else bytes:
		// 1,572,864 gives "1.5MB", 2,048 gives "2KB" and 500 gives "500B". Kilobytes are
		// truncated, so 2,047 gives "1KB".
		if (size / (1024 * 1024) > 0) {
            return new DecimalFormat("#.##").format(size / (1024 * 1024f)) + "MB";
		} else {
			long kbSize = (long) (size / (1024));
			if (kbSize > 0) {
				return kbSize + "KB";
			} else {
				return size + "B";
			}
		}
	}

	public static String formatFileSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * rename file and delete
	 */
	public static boolean renameAndDelete(File file) {
		if (file.exists()) {
			// The entry is first renamed to a timestamp-suffixed name, and deletion runs on that
			// new name; if the rename fails nothing is deleted and false is returned.
			long t = System.currentTimeMillis();
			File renamed = new File(file + "_" + t);
			boolean deleted = file.renameTo(renamed);
			if (deleted) deleted = deleteRecursively(renamed);
			return deleted;
		} else {
            Log.e(null, "File does not exist.");
		}
		return false;
	}

	private static boolean deleteRecursively( File file ) {
		boolean deleted = true;
		if ( file.exists() ) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				// Each child goes through renameAndDelete, so nested entries are also renamed
				// before removal. Results are ANDed, so one failure makes the whole call return
				// false while the remaining children are still attempted. A null listing is
				// treated as empty.
				for (File child : children != null ? children : new File[0]) {
					deleted &= renameAndDelete(child);
				}
				deleted &= file.delete();
			}
			if (file.isFile()) {
				deleted &= file.delete();
			}
			if (!deleted) {
                Log.e(null, "Delete failed;");
			}
			return deleted;
		} else {
            Log.e(null, "File does not exist.");
			return false;
		}
	}

	/**
	 * get all possible external storage paths
	 */
	public static List<String> getExternalStoragePaths() {
		List<String> result = new ArrayList<String>();
		String state = Environment.getExternalStorageState();
		File path = Environment.getExternalStorageDirectory();
		// The primary directory is added first, and only when it is mounted, exists and is
		// writable.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (path.exists() && path.isDirectory() && path.canWrite()) {
				result.add(path.getAbsolutePath());
			}
		}

		java.lang.Process process = null;
		try {
			process = Runtime.getRuntime().exec("mount");
			InputStream inputStream = process.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// Keeps mount lines naming fat, fuse or storage, then skips those containing any
				// of the listed keywords.
				if (line.contains("fat") || line.contains("fuse")
						|| line.contains("storage")) {
					if (line.contains("secure"))
						continue;
					if (line.contains("asec"))
						continue;
					if (line.contains("firmware"))
						continue;
					if (line.contains("shell"))
						continue;
					if (line.contains("obb"))
						continue;
					if (line.contains("legacy"))
						continue;
					if (line.contains("data"))
						continue;

					// The second space-separated field is taken as the mount point. It must be an
					// existing writable directory and differ from the primary path, which is
					// already listed.
					String[] temModelString = line.split(" ");
					if (1 < temModelString.length) {
						String temString = temModelString[1];
						if (temString.contains("/")) {
							if (temString.contains("data")) {
								continue;
							}
							if (temString.contains("Data")) {
								continue;
							}
							File innerPath = new File(temString);
							if (innerPath.exists() && innerPath.isDirectory()
									&& innerPath.canWrite()) {
								if (!temString.equals(path.getAbsolutePath())) {
									result.add(temString);
								}
							}
						}
					}
				}
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The child process is destroyed even when reading fails; on IOException the paths
			// collected so far are returned.
			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}
}
