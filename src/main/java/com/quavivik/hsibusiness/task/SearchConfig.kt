package com.quavivik.hsibusiness.task

import java.io.Serializable

/**
 * * description: 搜索配置
 */
data class SearchConfig(val searchHint:String):Serializable{
}
