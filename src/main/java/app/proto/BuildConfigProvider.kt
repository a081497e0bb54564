/*
 * The set of build settings that BuildConfigHolder forwards to and fills in defaults for.
 */
package app.proto

/**
 * **功能描述**
 * 接口参数提供者，提供所有构建配置相关的参数信息
 */
interface BuildConfigProvider {

    val isDebug: Boolean

    val packageName: String

    val buildType: String

    val versionCode: Int

    val versionName: String
}
