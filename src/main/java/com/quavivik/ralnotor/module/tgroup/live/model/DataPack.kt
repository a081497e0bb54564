/*
 * Serializable middle layer between DakaInfoVO and the DakaInfo record it carries.
 */
package com.quavivik.ralnotor.module.tgroup.live.model

import java.io.Serializable

class DataPack:Serializable {
    var dakaInfo:DakaInfo? = null
}
