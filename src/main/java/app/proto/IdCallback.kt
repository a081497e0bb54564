/*
 * Single-method callback that receives a looked-up id as a String.
 */
package app.proto

interface IdCallback {

    /**
     * id查询结果返回
     */
    fun onResult(id: String)
}
