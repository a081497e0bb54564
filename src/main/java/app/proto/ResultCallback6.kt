/*
 * Callback that receives a single Boolean result through onResult.
 */
package app.proto

interface ResultCallback6 {

  /**
   * 请求接口返回
   */
  fun onResult(result: Boolean)

}
