/*
 * Receives changes to visibility and to mute, each as a boolean.
 */
package app.proto;

public interface ToggleListener {
	public void onVisibilityChanged(boolean visibility);
	
	public void onMuteChanged(boolean mute);
}
