/*
 * Satisfies the ShareConfigProvider type without supplying data. Callers must not request Weibo,
 * WeChat or QQ keys or params from it.
 */
package app.proto

/**
 * Share config provider whose methods all throw UnsupportedOperationException.
 */
class UnsupportedShareService : ShareConfigProvider {

    override fun getWeiboKeys(): WeiboKeyConfig {
        throw UnsupportedOperationException()
    }

    override fun getWeixinKeys(): WeixinKeyConfig {
        throw UnsupportedOperationException()
    }

    override fun getQqKeys(): QQKeyConfig {
        throw UnsupportedOperationException()
    }

    /**
     * Declared nullable, yet it never returns null, not even an empty map.
     */
    override fun getParams(): Map<String, String>? {
        throw UnsupportedOperationException()
    }
}
