/*
 * Supplies a value on demand through get, which may return null.
 */
package app.proto

interface ValueProvider<T> {

  /**
   * 获取结果
   */
  fun get(): T?

}
