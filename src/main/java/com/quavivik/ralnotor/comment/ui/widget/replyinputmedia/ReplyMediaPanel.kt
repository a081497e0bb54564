/*
 * Shows a reply's pending audio and image attachments and keeps the list and its views in step.
 * Each added MediaUploader is inserted into items, gets an inflated item view stored in itemViews
 * under its key, and that view is placed at the same index in the container, so list order matches
 * screen order. Item views report changes through their updateBlock, which the panel forwards with
 * replyId to its own updateBlock; a delete detaches the item first. After each add or removal,
 * updateVisibility hides the panel when it is empty and tells visibilityChangeListener.
 */
package com.quavivik.ralnotor.comment.ui.widget.replyinputmedia

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quavivik.ralnotor.comment.R
import java.util.UUID

class ReplyMediaPanel @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : RelativeLayout(context, attributeSet, style) {

    /**
     * Views are found by MediaUploader.key, so a second item with the same key overwrites the
     * first entry here.
     */
    var itemViews = hashMapOf<String, View>()
    var items = mutableListOf<MediaUploader>()
    private var containerLayout: LinearLayout

    public var updateBlock: ((MediaUploader, Long) -> Unit)? = null
    public var replyId: Long = 0
    public var visibilityChangeListener: ((visibility: Boolean) -> Unit)? = null


    enum class MediaType {
        AUDIO,
        IMAGE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_comment_reply_media_panel, this)
        containerLayout = findViewById<LinearLayout>(R.id.layout_container)!!
        // The panel stays hidden until updateVisibility sees at least one item.
        visibility = View.INVISIBLE
    }

    private fun addItemView(index: Int, item: MediaUploader?) {
        if (item == null) {
            return
        }
        try {
            // The index must lie in 0..items.size; otherwise add throws, the catch below prints it
            // and nothing is added.
            items.add(index, item)
            when (item.fileType) {
                MediaType.AUDIO -> {
                    val view = LayoutInflater.from(context).inflate(
                            R.layout.cc_comment_reply_media_panel_item_audio, null, false)
                    val audioView = view?.findViewById<View>(R.id.item_audio) as? AudioMediaView
                    audioView?.setAudioFileInfo(item)
                    // The lambda captures this item, so a delete removes it whatever info carries;
                    // the outer updateBlock runs after the removal and reads replyId at call time.
                    audioView?.updateBlock = { info, isDelete ->
                        if (isDelete) {
                            removeItemAndRefresh(item)
                        }
                        updateBlock?.invoke(info!!, replyId)
                    }
                    itemViews[item.key] = view
                    containerLayout.addView(view, index)
                }
                MediaType.IMAGE -> {
                    val view = LayoutInflater.from(context).inflate(
                            R.layout.cc_comment_reply_media_panel_item_image, null, false)
                    val imageView = view?.findViewById<View>(R.id.item_image) as? ImageMediaView
                    imageView?.setImageFileInfo(item)
                    imageView?.updateBlock = { info, isDelete ->
                        if (isDelete) {
                            removeItemAndRefresh(item)
                        }
                        updateBlock?.invoke(info!!, replyId)
                    }
                    itemViews[item.key] = view
                    containerLayout.addView(view, index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun detachItemView(item: MediaUploader?) {
        // The view is looked up by key before the map entry is removed, since the key is the only
        // link between them.
        containerLayout.removeView(itemViews[item?.key])
        items.remove(item)
        itemViews.remove(item?.key)
        postInvalidate()
    }

    private fun removeItemAndRefresh(item: MediaUploader) {
        detachItemView(item)
        updateVisibility()
    }

    /**
     * Index 0 puts the newest audio ahead of every image in both items and the container.
     */
    public fun addAudioItem(audioItem: MediaUploader) {
        addItemView(0, audioItem)
        updateVisibility()
        postInvalidate()
    }

    public fun addImageItems(imageItem: List<MediaUploader>) {
        // New images go after all existing items, e.g. with 2 items and 3 new images they land at
        // indices 2, 3 and 4.
        val startIndex = items.size
        imageItem.forEachIndexed { index, upload ->
            addItemView(index + startIndex, upload)
        }
        updateVisibility()
        postInvalidate()
    }

    public fun updateVisibility() {
        if (items.size == 0) {
            visibility = View.INVISIBLE
            visibilityChangeListener?.invoke(false)
        } else {
            visibility = View.VISIBLE
            visibilityChangeListener?.invoke(true)
        }
        Log.d("ReplyInputController", "ReplyMediaPanel checkSize: ${items.size}")
    }


    public fun hasEnoughAudio(): Boolean {
        val audioCount = items.count { it.fileType == MediaType.AUDIO }
        // With minAudioCount of 1 this is true once any audio is present.
        return audioCount >= minAudioCount
    }

    public fun hasEnoughImages(): Boolean {
        val imageCount = items.count { it.fileType == MediaType.IMAGE }
        // True once 9 or more images are present.
        return imageCount >= maxImageCount
    }

    public fun getRemainingImageSlots(): Int {
        val imageCount = items.count { it.fileType == MediaType.IMAGE }
        // For example, 4 images leave 5 slots; addImageItems does not check this, so more than 9
        // images gives a negative result.
        return maxImageCount - imageCount
    }

    public fun isAllUploaded():Boolean {
        val uploadingCount = items.count { !it.uploadCompleted }
        // An empty panel counts as fully uploaded.
        return uploadingCount <=0
    }


    companion object {
        public val minAudioCount = 1
        public val maxImageCount = 9
    }


    /**
     * Items are matched to their views in itemViews by key, so two items in one panel need
     * distinct keys; the default joins the type with the creation time in milliseconds and a
     * random UUID.
     */
    data class MediaUploader(
            val filePath: String,
            val fileType: MediaType,
            var uploadCompleted: Boolean,
            var remoteUrl: String,
            val audioDuration: Long,
            val imageWidth: Int,
            val imageHeight: Int,
            var isUploading:Boolean,
            var key: String = "${fileType.toString()}_${System.currentTimeMillis()}_${UUID.randomUUID()}") {

        /**
         * The no-argument form gives an empty image entry whose width and height are -1.
         */
        constructor() :this("", MediaType.IMAGE , false, "", 0, -1, -1,false)
        constructor(filePath: String, width: Int, height: Int ):this(filePath, MediaType.IMAGE , false, "", 0, width, height,false)
        /**
         * Audio entries set width and height to -1; image entries from the constructor above set
         * duration to 0.
         */
        constructor(filePath: String, duration: Long):this(filePath, MediaType.AUDIO , false, "", duration, -1, -1,false)
    }

}
