package com.quavivik.hsibusiness.appconfig

/**
 * Keys for app configuration entries; the KEY_LOCAL names suggest values kept on the device.
 */
enum class AppConfigKey{
    //发现tab配置
    KEY_TAB_DISCOVERY,
    //我的课程tab配置
    KEY_TAB_LEAGUE,
    //发现搜索配置
    KEY_TAB_DISCOVERY_SEARCH,
    //学习工具配置
    KEY_STUDY_TOOLS,
    //小灯泡配置
    KEY_BULB,
    //A6配置
    KEY_A6,
    //分享
    KEY_SHARE,
    //app使用指南
    KEY_GUIDE,
    //每日打卡
    KEY_CHECKIN,
    //关于
    KEY_SETTING_ABOUT,
    //是否展示欢迎页
    KEY_LOCAL_SHOW_WELCOME,

    KEY_LOCAL_LAUNCH_SUBSCRIBE_TAB_DEFAULT_VALUE
}
