/*
 * Carries one earthquake notice as four nullable text fields, each starting as null, and
 * implements Serializable so instances can be written with Java serialization.
 */
package com.quavivik.ralnotor.module.tgroup.`object`

import java.io.Serializable

class EarthQuakeVo : Serializable {

    /**
     * content : 中国地震局网站消息，据监测，2008年9月9日18时0分，四川省绵阳市平武县境内发生4.7级地震，初步测定，震源深度50公里。受此次地震波及，江油市、北川县、青川县以及绵阳市游仙区均有较弱震感。
     * date : 2008-09-09 18:00
     * publisher : 中国地震局
     * title : 四川绵阳平武县发生4.7级地震
     */


    var content: String? = null
    var date: String? = null
    var publisher: String? = null
    var title: String? = null
}
