/*
 * Forwards each build property to an optional BuildConfigProvider given through setBuildConfig.
 * Until one is set, or where it returns a null string, each getter returns a fixed default: false,
 * "release", 1, "1.0" and a fixed package name.
 */
package app.proto

/**
 * **功能描述**
 * 接口参数提供者，提供所有构建配置相关的参数信息，未设置时返回默认值
 */
internal class BuildConfigHolder : BuildConfigProvider {
    /**
     * Null until setBuildConfig is called; a later call replaces the provider, and every getter
     * reads whichever one is current.
     */
    private var buildConfig: BuildConfigProvider? = null

    fun setBuildConfig(buildConfig: BuildConfigProvider) {
        this.buildConfig = buildConfig
    }

    override val isDebug: Boolean
        get() {
            return if (buildConfig != null) buildConfig!!.isDebug else false
        }

    override val packageName: String
        get() {
            return if (buildConfig != null) buildConfig!!.packageName ?: "com.quavivik.hsinterface"
            else "com.quavivik.hsinterface"
        }

    override val buildType: String
        get() {
            return if (buildConfig != null) buildConfig!!.buildType ?: "release"
            else "release"
        }

    override val versionCode: Int
        get() {
            return if (buildConfig != null) buildConfig!!.versionCode else 1
        }

    override val versionName: String
        get() {
            return if (buildConfig != null) buildConfig!!.versionName ?: "1.0"
            else "1.0"
        }
}
