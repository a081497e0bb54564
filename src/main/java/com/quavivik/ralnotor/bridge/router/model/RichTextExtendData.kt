package com.quavivik.ralnotor.bridge.router.model

import java.io.Serializable

/**
 * 富文本内容的扩展数据基类
 */
open class RichTextExtendData: Serializable {

}
