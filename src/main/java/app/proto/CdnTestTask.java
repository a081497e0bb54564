/*
 * Measures a host's download time by fetching a fixed speed.gif path on a background thread, then
 * reports the elapsed milliseconds, or the failure, to a CdnTestListener on the main thread. The
 * URL object is built through UrlConnectionAspect, with UrlOpenClosure calling createUrl. The join
 * point static part is made once in the static initializer, before any task runs. Errors are kept
 * in a field during doInBackground and read in onPostExecute.
 */
package app.proto;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CdnTestTask extends AsyncTask<Void, Integer, String>{
	
	private static JoinPoint.StaticPart joinPointPart = null;

	private Throwable error;
	private String url;
	private CdnTestListener callback;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("SpeedTestTask.java", CdnTestTask.class);
		joinPointPart = factory.makeSJP("constructor-call",
				factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec", "java.net.MalformedURLException"), 37);
	}

	public CdnTestTask(CdnTestListener callback, String url) {
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart(url);
		}
	}

	// 被切面拦截的 new URL(spec) 调用本体，由 UrlOpenClosure 回调
	static final URL createUrl(CdnTestTask task, String spec, JoinPoint joinPoint) throws MalformedURLException {
		return new URL(spec);
	}
	
	@Override
	protected String doInBackground(Void... params) {
		try {
			String result = null;
			HttpURLConnection conn = null;
			try {
				// url is a base host and the probe path is appended to it, so a trailing slash in
				// url gives a double slash.
				String fullUrl = url + "/ocs_intern/res/speed.gif";
				JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, null, fullUrl);
				URL mUrl = UrlConnectionAspect.getInstance().aroundUrlSpec(
						new UrlOpenClosure(new Object[] { this, fullUrl, joinPoint }).linkClosureAndJoinPoint(4096), fullUrl);
				conn = (HttpURLConnection) mUrl.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);

				// Timing starts before connect, so the measured time covers connection, response
				// and the full body read.
				Date start = new Date();
				conn.connect();
				if (conn.getResponseCode() == 200) {
					// A body over 10 MiB overflows this buffer; the overflow is caught below and
					// reported as a failure.
					ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 1024 * 10);
					InputStream inputStream = conn.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(inputStream, 1024 * 50);
					byte[] buf = new byte[1024 * 10];
					int count = 0;
					int readCount = 0;
					while (-1 != (count = bis.read(buf))) {
						byteBuffer.put(buf, 0, count);
						readCount += count;
					}
					Date end = new Date();

					// Elapsed milliseconds from connect to end of read; the speed log treats a
					// time of 0 as 1 ms.
					long time = end.getTime() - start.getTime();
					Logger.d("network test speed : " + (readCount / Math.max(time, 1)) + " byte/ms");
					// Example: 20480 bytes in 40 ms logs 512 byte/ms, and the result is "40".
					result = String.valueOf(time);
				} else {
					throw new RuntimeException("\u68c0\u6d4b\u66f4\u65b0\u5931\u8d25\uff0c\u670d\u52a1\u5668\u8fde\u63a5\u5f02\u5e38\uff0c\u72b6\u6001\u7801:" + conn.getResponseCode());
				}
			} catch (Exception e) {
				// Any failure, including a non-200 status, is recorded as the error;
				// the result stays null.
				error = e;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return result;
		} catch (Throwable t) {
			// 切面方法声明抛出 Throwable，非 Exception 的异常原样抛出
			throw sneakyThrow(t);
		}
	}

	/**
	 * The cast to the inferred unchecked type lets any Throwable leave without a throws clause;
	 * the return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		// error takes priority, so a null result with no error still goes to onComplete.
		if (error != null) {
			if (callback != null) {
				callback.onFailure(url, error);
			}
		} else if (callback != null) {
			callback.onComplete(url, result);
		}
	}
}
