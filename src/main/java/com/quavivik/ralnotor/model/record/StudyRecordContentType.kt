/*
 * Names the resource-type codes in study reports, where programs are 1.
 */
package com.quavivik.ralnotor.model.record

/**
 * 学习上报里资源的类型
 */
enum class StudyRecordContentType(val value: Int) {

    PROGRAM(1);
}
