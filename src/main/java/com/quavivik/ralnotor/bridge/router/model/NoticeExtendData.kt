/*
 * Holds a group notice's fields as mutable properties on top of RichTextExtendData, so a notice
 * can travel in RichTextEditorContent.extendData and be serialized with it.
 */
package com.quavivik.ralnotor.bridge.router.model

class NoticeExtendData : RichTextExtendData() {
    //公告ID
    var noticeId: Long = 0
    //公告标题
    var noticeTitle: String? = null
    //公告内容
    var noticeContent: String? = null
    //公告类型
    var noticeType = 0
    //跳转链接
    var redirectUrl = ""
    //跳转按钮文案
    var redirectBtnTex = ""
    //群ID
    var groupId: Long = 0
    //创建人ID
    var createUserId: Long = 0
    //创建人
    var createUserName: String? = null
    //创建人头像
    var createUserAvatar: String? = null
    //创建时间
    var createdTime: String? = null
    //修改时间
    var updatedTime: String? = null
    /**
     * Both flags start false, so neither option is on unless a caller sets it.
     */
    var openRedirectUrl = false
    var openRedirectCard = false
}
