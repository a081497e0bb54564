/*
 * Shows views that already exist inside each VideoListInfo (its mView), rather than views built
 * from data. Each row inflates live_item_list_video. Binding moves the item's view out of wherever
 * it currently sits and into the row's SilentTouchView. A click reports either 0 for course
 * content or the item's user id through onVideoClickListener. Every position reports
 * VIEW_TYPE_VIDEO, so every row takes this path.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.module.tgroup.live.model.VideoListInfo
import com.quavivik.ralnotor.module.tgroup.ui.widget.SilentTouchView
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter

/**
 * 视频和语音
 */
class VideoListAdapter(dataList: MutableList<VideoListInfo>) : HFRecyclerViewAdapter<VideoListInfo>(dataList) {

    companion object {
        const val VIEW_TYPE_VIDEO = 1
    }

    /**
     * Starts as the same list handed to the superclass; bindView reads items from this property by
     * adapter position.
     */
    var videos: MutableList<VideoListInfo> = dataList

    /**
     * Invoked with 0 when the clicked item's content is a course, otherwise with its user id.
     */
    var onVideoClickListener: ((Int) -> Unit)? = null

    /**
     * Returns null when parent is null; otherwise a VideoViewHolder for the inflated row.
     */
    override fun generateViewHolder(parent: ViewGroup?, type: Int): RecyclerView.ViewHolder? {
        var viewHolder: VideoListAdapter.VideoViewHolder? = null
        parent?.let {
            val layoutInflater = LayoutInflater.from(it.context)
            val root: View = layoutInflater.inflate(R.layout.live_item_list_video, parent, false)
            viewHolder = VideoViewHolder(root)
        }
        return viewHolder
    }

    override fun bindView(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        if (getViewType(position) == VIEW_TYPE_VIDEO) {
            val videoInfo: VideoListInfo = videos[position]
            val holder = viewHolder as? VideoViewHolder
            // Only VideoVoiceView items are restyled: large layout, mic hidden, mute icon shown
            // when the item is silent.
            if (videoInfo.mView is VideoVoiceView) {
                (videoInfo.mView as VideoVoiceView).applyLargeLayout()
                (videoInfo.mView as VideoVoiceView).setMicVisibility(false)
                (videoInfo.mView as VideoVoiceView).setMuteVisibility(videoInfo.isSilent)
            }
            // A View can have only one parent, and addView throws IllegalStateException if it is
            // still attached elsewhere, so it is detached first.
            if (videoInfo.mView.parent != null && videoInfo.mView.parent is ViewGroup) {
                (videoInfo.mView.parent as ViewGroup).removeView(videoInfo.mView)
            }
            // Clears the view a recycled holder previously hosted, so the row shows only this
            // item's view.
            holder?.silentTouchView?.removeAllViews()
            holder?.silentTouchView?.addView(videoInfo.mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The listener captures this binding's videoInfo; rebinding the holder replaces it.
            holder?.silentTouchView?.setOnClickListener { _ ->
                onVideoClickListener?.invoke(if (videoInfo.mContentInfo.isCourse()) 0 else videoInfo.getUserID())
            }
        }
    }

    /**
     * Always VIEW_TYPE_VIDEO, so the check in bindView always passes.
     */
    override fun getViewType(position: Int): Int {
        return VIEW_TYPE_VIDEO
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val silentTouchView: SilentTouchView

        init {
            // The !! throws NullPointerException if the inflated layout has no video_view.
            silentTouchView = itemView.findViewById<SilentTouchView>(R.id.video_view)!!
        }
    }
}
