/*
 * Reacts to group video notifications that concern the current user, reading the user, list and
 * type fields from each one and dropping null notifications. For a reset, it scans the user list
 * for the entry whose uid equals the current uid, and starts local audio for it unless that
 * entry's content type is one of five listed types. Notification types other than reset and
 * video-off fall into an empty branch.
 */
package com.quavivik.ralnotor.module.live

import com.quavivik.ralnotor.business.logic.`object`.TGroupVideoNotify
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo

import app.proto.UserManager
import app.proto.MediaServiceImpl
import app.proto.NotifyCallback

internal object FlowNotifyImplClosure3: NotifyCallback<TGroupVideoNotify> {
    
     override fun onNotify(notify: TGroupVideoNotify?)  {

        if (notify == null) {
            return
        }

        val videoUserVo = notify.userVo

        val videoListVo = notify.videoListVo

        val notifyType = notify.notifyType

        when (notifyType) {
            TGroupVideoNotify.NotifyType.VIDEO_OFF -> {

                if (videoUserVo == null) {
                    return
                }

                val uid = videoUserVo.uid

                // No action is taken when a video is switched off.
                if (uid != UserManager.getInstance().currentUid) {
                }
            }

            TGroupVideoNotify.NotifyType.VIDEO_RESET -> {

                // A reset with no list or no users has nothing to scan, so it is ignored.
                if (videoListVo == null || videoListVo.users == null) {
                    return
                }

                for (videoUser in videoListVo.users) {
                    if (videoUser == null) {
                        continue
                    }

                    // The uid > 0 test stops an entry with a zero or negative uid from matching,
                    // whatever the current uid is. The break below means only the first matching
                    // entry is acted on.
                    if (videoUser.uid > 0 && videoUser.uid == UserManager.getInstance().currentUid) {

                        val videoType = videoUser.type
                        // A null type skips this check and falls through to starting local audio.
                        // A matching entry of type desktop, for example, returns with audio
                        // untouched.
                        if (videoType != null) {
                            when (videoType) {
                                ContentInfo.Type.video_teacher,
                                ContentInfo.Type.video_student,
                                ContentInfo.Type.file, ContentInfo.Type.relay_video, ContentInfo.Type.desktop -> return
                                else -> {
                                }
                            }
                        }

                        MediaServiceImpl.startLocalAudio(null)
                        break
                    }
                }
            }
            else -> {
            }
        }
    }
}
