/*
 * Callback taking a request code, grant results and a subject object.
 */
package app.proto;

public interface ActionDispatcher {
	public void dispatch(int requestCode, int[] grantResults, Object subject);
}
