package app.proto;

import java.text.DecimalFormat;

// 可以转换成MB的,保留2位小数
// 其次转换成KB
// 最后为B
// 返回字符串变为 10.02MB 或 2000KB 或 10B
public class FileSizeUtil {

	/** 1KB的iBytes */
	public static final long KB = 1024;

	/** 1MB的iBytes */
	public static final long MB = 1024 * 1024;

	/** 1GB的iBytes */
	public static final long GB = 1024 * 1024 * 1024;

	/**
	 * Units are base 1024. For example, 1572864 gives "1.5MB", 2048 gives "2KB", and 1023 gives
	 * "1023B". The KB value is truncated, not rounded. Negative sizes fall through to "B".
	 */
	public static String formatSize(long iBytes) {
		String ret = "";

		long x = iBytes / MB;
		if (0 < x) {
			// 有MB
			// 转换为MB,保留2位小数
			ret = new DecimalFormat("#.##").format(iBytes / (MB + 0.0f)) + "MB";
			return ret;
		}
		x = iBytes / KB;
		if (0 < x) {
			// 有KB
			ret = x + "KB";
		} else {
			// 有B
			ret = iBytes + "B";
		}
		return ret;
	}

}
