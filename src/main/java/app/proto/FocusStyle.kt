/*
 * Mutable focus settings: a drawable resource, a focused flag and an optional image loader.
 */
package app.proto

import com.quavivik.ralnotor.fission.template.R

// 焦点样式参数：允许外部定制焦点与图片加载
class FocusStyle {
    var focusDrawableRes: Int = R.drawable.cc_template_text_focused
    var focused: Boolean = false
    var imageLoader: ImageDisplay? = null
}
