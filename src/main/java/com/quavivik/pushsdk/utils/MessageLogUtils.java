/*
 * Appends the raw push text and, when given, the converted message to a log file under the app's
 * files directory in ".hjpushlog". The directory is created on demand, and it reads the app
 * context from AppContext, which must be ready first. Errors while writing are ignored.
 */
package com.quavivik.pushsdk.utils;

import android.util.Log;

import com.quavivik.pushsdk.model.QuavivikPushMessage;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.proto.AppContext;

public class MessageLogUtils
{
	public static void writePushLog(String type, String origin, QuavivikPushMessage msg)
	{
		File filesDirectory = AppContext.getInstance().getContext().getFilesDir();
		String filesDir = filesDirectory.getAbsolutePath();
		Log.e("PushSDK", "filesDir => " + filesDir);

		File logDir = new File(filesDir, ".hjpushlog");

		if (!logDir.exists())
		{
			logDir.mkdirs();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String simpleDate = sdf.format(new Date());

		// Names files like "type_20XX…_HHmmss.log" with second precision; append mode lets two
		// writes of the same type in one second share a file.
		String fileName = String.format("%s_%s.log", type, simpleDate);

		File targetLog = new File(logDir, fileName);
		FileWriter fw = null;
		try
		{
			fw = new FileWriter(targetLog, true);
			String content = "";
			try
			{
				content += String.format("==== origin ====\n%s\n\n", origin);
				if (msg != null)
				{
					content += String.format("==== converted ====\n%s\n", msg.toString());
				}
			}
			catch (Exception e)
			{
				// If formatting the message fails, only this error line is written instead.
				content = "WritePushLog Error => " + e.getMessage();
			}
			fw.write(content);
			fw.flush();
			fw.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Also closes the writer when an error skipped the close above; a second close on a
			// closed writer has no effect.
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (Exception ignored)
				{
				}
			}
		}
	}
}
