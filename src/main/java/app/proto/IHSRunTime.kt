/*
 * Supplies the Application, build type and version name that HSInitializer passes on;
 * defaultVersionName is "1.0" unless an implementation overrides it.
 */
package app.proto

import android.app.Application

/**
 * **功能描述**
 * HS运行环境接口
 *  统一APP信息配置标识接口
 *
 * **使用方法**
 * Application级别调用[HSInitializer.initialize]
 */
interface IHSRunTime {

    val buildType: String

    val application: Application

    val versionName: String

    val defaultVersionName: String
        get() = "1.0"
}
