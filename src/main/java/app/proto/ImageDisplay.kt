package app.proto

import android.widget.ImageView

// 图片加载接口，允许外部注入图片加载器
interface ImageDisplay {
    /**
     * 加载图片到ImageView
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    fun display(imageView: ImageView, url: String, placeholder: Int = 0)
}
