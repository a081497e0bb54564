package app.proto

import android.content.Context

/**
 * **功能描述**
 * HS模块初始化入口
 */
object HSInitializer {

    /**
     * 模块初始化
     *
     * @param ihsRunTime 运行环境
     */
    fun initialize(ihsRunTime: IHSRunTime) {
        //调用模块初始化
        ihsRunTime.apply {
            // AppConfig5 is initialised before AppContext; both use the same application.
            AppConfig5.getInstance().init(application, buildType, versionName)
            AppContext.getInstance().init(application)
        }
    }
}
