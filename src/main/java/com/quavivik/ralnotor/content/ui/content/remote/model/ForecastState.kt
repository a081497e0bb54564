/*
 * Forecast states, each carrying a fixed integer code from 1 to 3.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

enum class ForecastState(val state:Int) {
    NORMAL(1),  //默认
    READY(2),   //预告中，且可预约
    EXPIRED(3)  //预告中，但已过预约期

}
