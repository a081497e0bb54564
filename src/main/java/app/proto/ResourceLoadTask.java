/*
 * Background task that fetches one resource through FileCache.fetchResource2 and keeps the result;
 * priority defaults to 10.
 */
package app.proto;

/** 资源异步加载类
 */
public class ResourceLoadTask extends AsyncTask2 {

	protected String url;
	protected Object result;
	
	public ResourceLoadTask(String url) {
		this(url, 10);
	}
	
	public ResourceLoadTask(String url, int prior) {
		this.url = url;
		setPriority(prior);
	}

	@Override
	public Object doInBackground() throws Exception {
		result = FileCache.fetchResource2(url);
		return result;
	}
	
	@Override
	public void onPostExecute(Object data) {
	}

	@Override
	public void onError(int code, String msg) {
	}
}
