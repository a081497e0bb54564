/*
 * A Boolean BaseCallback whose onComplete override does nothing.
 */
package app.proto

class BooleanCallback : BaseCallback<Boolean>() {
  override fun onComplete() {
  }
}
