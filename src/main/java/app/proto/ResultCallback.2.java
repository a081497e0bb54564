package app.proto;

/**
 * Description: Result callback
 */
public interface ResultCallback<OCSDownloadInfo> {
  /**
   * Single-method callback; the type parameter name is only a generic placeholder.
   */
  void onResult(OCSDownloadInfo result);
}
