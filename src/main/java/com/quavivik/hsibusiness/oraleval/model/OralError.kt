/*
 * Names the error categories an oral evaluation can fail with.
 */
package com.quavivik.hsibusiness.oraleval.model

/**
 * * description: 错误类型
 */
enum class OralError {
    Network,
    Device,
    Unknown_word,
    Server,
    Status_Error,
    ;
}
