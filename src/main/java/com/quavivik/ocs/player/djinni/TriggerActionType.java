package com.quavivik.ocs.player.djinni;

/**
 * Actions switch on these values. Adding a value means every switch over them needs a new case,
 * and storing ordinals breaks if values are reordered.
 */
public enum TriggerActionType {
    /*
    * 什么也不做
    * */
    NONE,
    /*
    * 跳转到网页
    * */
    OPEN_URL,
    /*
    * 视频特效
    * */
    PLAY_VISUAL_EFFECT,
    /*
    * 显示隐藏元素
    * */
    CHANGE_VISIBILITY,
    /*
    * 切换状态
    * */
    CHANGE_STATE,
    /*
    * 跳转到某页
    * */
    GO_TO,
    /*
    * video控制
    * */
    PLAY_MEDIA,
    /*
    * 音频播放
    * */
    PLAY_AUDIO_EFFECT,
    /*
    * 主视频播放
    * */
    PLAY_MAIN_MEDIA,
    /*
    * 主视频暂停
    * */
    PAUSE_MAIN_MEDIA,
    /*
    * 设置变量
    * */
    SET_VARIABLE,
    /*
    * 更改元素属性(内容，缩放，旋转)
    * */
    SET_ELEMENT_PROPERTY,
}
