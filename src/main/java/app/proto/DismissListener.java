package app.proto;

/**
 * Description: Dismiss callback
 */
public interface DismissListener {
  void onDismiss();
}
