/*
 * Singleton that forwards every evaluation and listener call unchanged to one implementation
 * supplied at startup through setOralEvalImpl.
 */
package app.proto

import android.app.Activity

/**
 * 口语评测包装类
 */
object OralEvalFacade : OralEvalApi {

  /**
   * Must be set before any other member is called, otherwise Kotlin throws
   * UninitializedPropertyAccessException; it is public and may also be assigned directly.
   */
  lateinit var mHSOralEvalImpl: OralEvalApi

  fun setOralEvalImpl(impl: OralEvalApi) {
    this.mHSOralEvalImpl = impl
  }

  override fun startEvaluation(
      activity: Activity,
      audioPath: String,
      sample: String
  ) {
    mHSOralEvalImpl.startEvaluation(activity, audioPath, sample)
  }


  override fun stopEvaluation() {
    mHSOralEvalImpl.stopEvaluation()
  }

  override fun cancelEvaluation() {
    mHSOralEvalImpl.cancelEvaluation()
  }

  override fun clear() {
    mHSOralEvalImpl.clear()
  }

  override fun register(listener: OralEvalListener?) {
    mHSOralEvalImpl.register(listener)
  }

  override fun unregister(listener: OralEvalListener?) {
    mHSOralEvalImpl.unregister(listener)
  }
}
