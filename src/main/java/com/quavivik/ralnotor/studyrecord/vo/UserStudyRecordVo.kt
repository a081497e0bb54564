/*
 * Common Serializable base so either record kind can be passed as one type.
 */
package com.quavivik.ralnotor.studyrecord.vo

import java.io.Serializable

open class UserStudyRecordVo : Serializable
