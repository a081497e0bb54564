package app.proto;

import com.quavivik.ocs.playv5.core.task.BaseOCSTask;

/** 异步执行计算的任务基类
 */
public abstract class AsyncTask2 extends BaseOCSTask {

	@Override
	public abstract Object doInBackground() throws Exception;

	@Override
	public void onPostExecute(Object data) {
	}

	@Override
	public void onError(int code, String msg) {
	}

	/**
	 * Hands a part result to onPostExecute on the main thread while the task goes on.
	 */
	protected void publishProgress(int what, final Object value) {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onPostExecute(value);
			}
		});
	}
}
