package com.quavivik.ralnotor.emoticon.core.utils.notify

/**
 * 表情数据有更新时，表情Panel页面如何更新，相关界面处于什数状态下时，可使用指定的策略
 */
enum class EmoticonDataChangeUpdateStrategy {
    //表情数据有更新时，强制更新，会重新加载本地数据
    FORCE_UPDATE,
    //表情数据有更新时，延迟更新策略，收到更新通知时不立即更新，但在下次打开表情页面时自动更新表情页面
    LAZY_UPDATE_NEXT_OPEN,
    //表情数据有更新时，延迟更新策略，收到更新通知时不立即加载本地数据更新，如果收到更新时表情Panel处于显示状态，立刻重新加载数据
    LAZY_UPDATE_VIEW_WILL_SHOW
}
