package app.proto

/**
 * Results arrive asynchronously through listener rather than as a return value.
 */
interface TransformerLoader {
    /**
     * 查询转化器
     * @param ids id列表
     */
    fun load(ids: List<String>, listener: LoadListener)
}
