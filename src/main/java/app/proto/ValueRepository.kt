package app.proto

/**
 * 基础Value层
 */
interface ValueRepository<T> {

  /**
   * 获取Value内容
   */
  fun fetch(key: Long, provider: ValueProvider<T>)

  /**
   * 保存Value内容
   */
  fun save(model: T, callback: ((Boolean) -> Unit)?)

  /**
   * 删除内容
   */
  fun remove(key: Long)

}
