package app.proto

import org.json.JSONException

/**
 * Parses a DataChangeModel and reports malformed data by throwing JSONException.
 */
interface JsonParser2 {

  /**
   * 解析JSON数据
   *
   * @throws JSONException 解析错误
   */
  @Throws(JSONException::class)
  fun parse(message: DataChangeModel)

}
