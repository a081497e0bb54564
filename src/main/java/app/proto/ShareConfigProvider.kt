/*
 * Supplies sharing parameters and each platform's key configuration object.
 */
package app.proto

interface ShareConfigProvider {

    fun getParams(): Map<String, String>?

    fun getWeixinKeys(): WeixinKeyConfig
    fun getQqKeys(): QQKeyConfig
    fun getWeiboKeys(): WeiboKeyConfig

}
