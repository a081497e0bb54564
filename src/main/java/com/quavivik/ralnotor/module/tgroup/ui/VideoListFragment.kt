/*
 * Shows a vertical list of VideoListInfo items for one group, with a footer whose for-sale part
 * can be shown or hidden. The factory puts the group id and any non-empty list into the arguments,
 * and onCreate copies them into videoList. That list is handed to the adapter in onViewCreated.
 * After that, the update methods change the list's contents and then notify the adapter. Silenced
 * user ids are kept in silentUserIds and copied onto each item's isSilent flag on every list or
 * silence update. onDestroyView empties both lists and drops selectListener.
 */
package com.quavivik.ralnotor.module.tgroup.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.proto.ItemEventListener
import app.proto.Logger4
import app.proto.MediaActivityHolder
import app.proto.VideoListAdapter
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.module.tgroup.live.model.VideoListInfo
import com.quavivik.ralnotor.uikit.AbstractFragment

/**
 * 视频列表页面
 *
 */
class VideoListFragment : AbstractFragment(), ItemEventListener {

    private lateinit var videoListRecyclerView: RecyclerView
    private lateinit var videoListAdapter: VideoListAdapter
    private var groupId: Long = 0

    private val videoList: MutableList<VideoListInfo> = mutableListOf()
    private val silentUserIds: MutableList<Int> = mutableListOf<Int>()
    private lateinit var footerView: View
    private lateinit var videoListFooterForSale: View

    /**
     * Read only once, in onViewCreated, so it must be set before the view is created; assigning it
     * later does not reach the adapter.
     */
    var selectListener: ((Int) -> Unit)? = null

    companion object Factory2 {
        const val KEY_GROUP_ID = "GROUP_ID"
        const val KEY_VIDEO_LIST = "VIDEO_LIST"

        fun newInstance(
                groupID: Long,
                videoList: ArrayList<VideoListInfo>?
        ): VideoListFragment {
            val bundle = Bundle()
            bundle.putLong(KEY_GROUP_ID, groupID)
            // A null or empty list is left out of the bundle, so onCreate finds no list and
            // videoList stays empty.
            if (videoList?.isNotEmpty() == true) {
                bundle.putSerializable(KEY_VIDEO_LIST, videoList)
            }
            val fragment = VideoListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            groupId = getLong(KEY_GROUP_ID, 0)
            // as? only checks that the value is an ArrayList; the element type is not checked at
            // runtime, and a missing key gives null.
            val videoList = getSerializable(KEY_VIDEO_LIST) as? ArrayList<VideoListInfo>
            if (videoList?.isNotEmpty() == true) {
                this@VideoListFragment.videoList.addAll(videoList)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_frag_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoListRecyclerView = view.findViewById<RecyclerView>(R.id.video_list)!!
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        videoListRecyclerView.layoutManager = linearLayoutManager
        videoListAdapter = VideoListAdapter(videoList)
        // Inflated with no parent, so layout attributes on the footer's root element are not
        // applied.
        footerView =
                LayoutInflater.from(view.context).inflate(R.layout.live_item_video_list_footer, null, false)
        videoListFooterForSale = footerView.findViewById<View>(R.id.video_list_footer_for_sale)!!

        videoListAdapter.setFooterView(footerView)
        videoListRecyclerView.adapter = videoListAdapter
        // The listener is copied into the adapter at this moment, not linked to the field.
        videoListAdapter.onVideoClickListener = selectListener
    }

    override fun onItemEvent(holder: MediaActivityHolder?) {

    }

    fun updateVideoList(videoList: List<VideoListInfo>, canPayForSale: Boolean) {
        // Returns when isViewDestroyed() reports true or the fragment is not added, so the
        // lateinit views and adapter are not touched after teardown.
        if (isViewDestroyed() || !isAdded) {
            return
        }
        // The incoming items themselves are marked; for example, with silentUserIds [7], items for
        // users 7 and 9 get isSilent true and false.
        videoList?.onEach {
            it.isSilent = silentUserIds.contains(it.getUserID())
        }

        // The contents are replaced instead of assigning a new list, so the same list object given
        // to the adapter stays in use.
        this.videoList.clear()
        this.videoList.addAll(videoList)
        videoListFooterForSale.visibility = if (canPayForSale) View.VISIBLE else View.GONE
        videoListAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        Logger4.d("MultiVideo", "onDestroyView -> ")
        selectListener = null
        // Both lists are emptied, so after a new onViewCreated the adapter starts empty until
        // updateVideoList and updateSilentUsers are called again.
        videoList.clear()
        silentUserIds.clear()
        super.onDestroyView()
    }

    fun updateSilentUsers(silentUserIds: List<Int>) {
        if (isViewDestroyed() || !isAdded) {
            return
        }
        Logger4.d("MultiVideo", "silentListNtfVoNotifyCallBack2 -> ")
        this.silentUserIds.clear()
        this.silentUserIds.addAll(silentUserIds)
        // The ids are stored even when there are no items, so the next updateVideoList applies
        // them.
        if (videoList.size == 0) {
            return
        }
        // A refresh happens only if some flag flips; for example, changing the ids from [7] to [7,
        // 9] when no item belongs to user 9 causes no refresh.
        var needNotify = false
        videoList?.onEach {
            val isSilentCurrent = this.silentUserIds.contains(it.getUserID())
            if (it.isSilent != isSilentCurrent) {
                needNotify = true
            }
            it.isSilent = isSilentCurrent
        }

        if (needNotify) {
            videoListAdapter.notifyDataSetChanged()
        }
    }

    fun clearVideoList() {
        // Has no lifecycle guard and uses the lateinit adapter, so it must only be called after
        // onViewCreated.
        val size = videoList.size
        videoList.clear()
        videoListAdapter.notifyItemRangeRemoved(0, size)
        // After the removal is reported with the old size, every row the adapter still reports is
        // marked as changed.
        videoListAdapter.notifyItemRangeChanged(0, videoListAdapter.itemCount)
    }
}
