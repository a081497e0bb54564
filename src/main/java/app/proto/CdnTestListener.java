/*
 * Callbacks for the start, failure and completion of a URL test.
 */
package app.proto;

public interface CdnTestListener {
	void onStart(String url);
	void onFailure(String url, Throwable e);
	void onComplete(String url, String result);
}
