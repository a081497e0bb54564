/*
 * Callback interface with one method that receives a response's text and one that signals
 * completion.
 */
package app.proto;

public interface ResponseListener {
	public void onResult(String content);
	public void onComplete();
}
