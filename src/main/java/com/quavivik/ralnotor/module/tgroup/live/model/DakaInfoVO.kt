/*
 * Serializable wrapper whose one field holds a DataPack carrying check-in info.
 */
package com.quavivik.ralnotor.module.tgroup.live.model

import java.io.Serializable

/**
 * 打卡信息包装类
 */
class DakaInfoVO:Serializable {
    var dataPack:DataPack? = null
}
