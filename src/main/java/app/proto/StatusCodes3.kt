package app.proto

/**
 * 状态码
 */
object StatusCodes3 {
  // 没有身份
  const val CODE_ONE = 1;
  // 已经拉去下来
  const val CODE_TWO = 2;
  // 没有数据
  const val CODE_THREE = 3;
  // 没有拉取过
  const val CODE_NEGATIVE_ONE = -1;

}
