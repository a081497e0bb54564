/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package app.proto;

public interface OnFinishCallback {
	void onFinish();
}
