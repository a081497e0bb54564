/*
 * Base for tasks whose background result should be an HttpResponse: onResult drops null or other
 * results and passes responses to onHttpResponse, a no-op that subclasses override, as is onError.
 */
package app.proto;

import com.quavivik.ocs.bullethell.http.HttpResponse;
import com.quavivik.ocs.bullethell.task.BaseTask;

/**
 * Task with response handling
 *  
 */
public abstract class ResponseTask extends BaseTask {
   
	@Override
	public void onResult(final Object result) {
	    if (null == result || !(result instanceof HttpResponse)) {
	        return;
	    }
	    onHttpResponse((HttpResponse) result);
	}
	
	public void onHttpResponse(HttpResponse response) {
	};
	
	@Override
	public abstract Object doInBackground() throws Exception;
	
	@Override
	public void onError(int exceptionId, String exceptionMsg) {
	}
	
}
