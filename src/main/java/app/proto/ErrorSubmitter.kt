/*
 * Routes error reports to one settable listener, substituting a fixed package name whenever the
 * caller passes none or an empty one.
 */
package app.proto

import android.text.TextUtils

/**
 * 对ErrorSubmit功能的封装
 */
object ErrorSubmitter : ErrorSubmitListener {

  /**
   * While null, every submitError call is silently dropped because of the safe call below.
   */
  private var errorSubmitter: ErrorSubmitListener? = null

  fun setErrorSubmitter(iMMPErrorSubmit: ErrorSubmitListener) {
    this.errorSubmitter = iMMPErrorSubmit
  }

  fun submitError(errorCode: String, errorInfo: String) {
    submitError("com.example.app", errorCode, errorInfo)
  }

  override fun submitError(packageName: String?, errorCode: String, errorInfo: String) {
    var packageName = packageName
    // TextUtils.isEmpty treats both null and "" as empty.
    if (TextUtils.isEmpty(packageName)) {
      packageName = "com.example.app"
    }

    errorSubmitter?.submitError(packageName, errorCode, errorInfo)
  }
}
