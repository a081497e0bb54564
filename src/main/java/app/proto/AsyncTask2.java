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
}
