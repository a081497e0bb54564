/*
 * Binds each downloaded course to a row that shows either a cover layout or a text-only layout,
 * chosen by whether the item is a seller course. For each row it reads the current user's red-dot
 * flag, play duration and play progress from DownloadPreferenceStore, then builds a message from
 * file size and progress. setEditMode stores one checkbox visibility for the whole adapter and
 * rebinds every row to apply it.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter

/**
 * 下载完成列表适配器
 */
class DownloadedCourseAdapter(dataList: List<OCSDownloadExtraVo>) : HFRecyclerViewAdapter<OCSDownloadExtraVo>(dataList) {
    /**
     * Holds a View visibility constant that is applied to every row's checkbox on bind.
     */
    private var checkboxVisibility: Int = View.GONE
    private var sellerMode: Boolean = false
    /**
     * Stays 0, so getViewType reports the same type for every position.
     */
    private var viewType = 0

    override fun bindView(holder: RecyclerView.ViewHolder?, i: Int) {
        // Holders of any other type are left as they are.
        if (holder is DownloadedCourseViewHolder) {
            val item = mDataList[i]
            // Keys are the current user id plus the item's ids: contentId as Long with courseId
            // for the red dot, and ocsId with courseId for play duration and progress.
            val lessonRedDot = DownloadPreferenceStore.isLessonRedDot(holder.itemView.context, UserManager.getInstance().currentUid, item.contentId.toLong(), item.courseId)
            val playDuration = DownloadPreferenceStore.getPlayDuration(holder.itemView.context, UserManager.getInstance().currentUid, item.ocsId, item.courseId)
            val playProdress = DownloadPreferenceStore.getPlayProgress(holder.itemView.context, UserManager.getInstance().currentUid, item.ocsId, item.courseId)
            // Progress is divided by 1000 and truncated, so any value under 1000 leaves 0 seconds
            // and no progress text.
            val seconds = playProdress / 1000
            var playString = ""
            // Shown as done only when progress equals a nonzero duration. For example, progress
            // 90500 with duration 120000 gives 90 seconds, which formatDurationHms formats.
            if (playDuration == playProdress && playDuration != 0L) {
                playString = holder.itemView.context.getString(R.string.cc_content_download_playprogress_done)
            } else if (seconds > 0L) {
                playString = holder.itemView.context.getString(R.string.cc_content_download_playprogress, DateTimeUtils.formatDurationHms(seconds.toInt()))
            }
            var fileSizeString = ""
            // Zero or negative sizes produce no size text.
            if (item.fileSize > 0) {
                fileSizeString = FileSizeFormatter2.formatSizeShort(item.fileSize)
            }
            var messageString = ""
            // With both parts the message is the size, then " | ", then the progress. With one
            // part it stands alone, and with neither the message stays empty.
            if (playString.isNotEmpty() && fileSizeString.isNotEmpty()) {
                messageString = "$fileSizeString | $playString"
            } else if (playString.isNotEmpty()) {
                messageString = playString
            } else if (fileSizeString.isNotEmpty()) {
                messageString = fileSizeString
            }
            // Seller courses use the text-only layout without a cover, and all others use the
            // cover layout. Each branch sets visibility, text and alpha on every view it shows,
            // because holders are reused and would otherwise keep a previous item's state.
            if (item.isSellerCourse) {
                holder.picLayout.visibility = View.GONE
                holder.textLayout.visibility = View.VISIBLE
                holder.textNameText.text = item.contentName
                holder.textDescText.text = messageString
                holder.textTipsIcon.visibility = if (lessonRedDot) View.VISIBLE else View.GONE

                // Rows whose download is disabled are dimmed to 30% opacity.
                holder.textNameText.alpha = if (item.isDownloadEnabled) 1f else 0.3f
                holder.textDescText.alpha = if (item.isDownloadEnabled) 1f else 0.3f
                holder.textError.alpha = if (item.isDownloadEnabled) 1f else 0.3f

                // An error message takes the description's place; with no error the description is
                // shown again.
                if (!TextUtils.isEmpty(item.errorMsg)) {
                    holder.textError.text = item.errorMsg
                    holder.textError.visibility = View.VISIBLE
                    holder.textDescText.visibility = View.GONE
                } else {
                    holder.textError.visibility = View.GONE
                    holder.textDescText.visibility = View.VISIBLE
                }
            } else {
                holder.picLayout.visibility = View.VISIBLE
                holder.textLayout.visibility = View.GONE
                // The 2dp value is converted to pixels first, and the default cover drawable is
                // passed in both of the last two arguments.
                holder.coverImage.loadStringWithSize(item.contentUrl, DensityUtils.dpToPx(holder.itemView.context, 2f),
                        R.drawable.cc_content_program_cover_default, R.drawable.cc_content_program_cover_default)
                holder.nameText.text = item.contentName
                holder.descText.text = messageString
                holder.tipsIcon.visibility = if (lessonRedDot) View.VISIBLE else View.GONE

                if (!TextUtils.isEmpty(item.errorMsg)) {
                    holder.errorTip.text = item.errorMsg
                    holder.errorTip.visibility = View.VISIBLE
                    holder.descText.visibility = View.GONE
                } else {
                    holder.errorTip.visibility = View.GONE
                    holder.descText.visibility = View.VISIBLE
                }

                holder.nameText.alpha = if (item.isDownloadEnabled) 1f else 0.3f
                holder.descText.alpha = if (item.isDownloadEnabled) 1f else 0.3f
                holder.errorTip.alpha = if (item.isDownloadEnabled) 1f else 0.3f
            }
            // Visibility comes from setEditMode and is the same for every row; the checked state
            // comes from each item.
            holder.selectBox.visibility = checkboxVisibility
            holder.selectBox.isChecked = item.isSelect
        }
    }

    override fun getViewType(position: Int): Int {
        return viewType
    }

    override fun generateViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        // The view is inflated without attaching it, so RecyclerView can attach it itself; the !!
        // throws if group is null.
        val view = LayoutInflater.from(group!!.context).inflate(R.layout.cc_content_course_downloaded_item, group, false)
        return DownloadedCourseViewHolder(view)
    }


    /**
     * 设置编辑模式
     * @param mode 选择框可见性 0可见，8不可见
     */
    fun setEditMode(mode: Int) {
        // mode is a View visibility constant, where View.VISIBLE is 0 and View.GONE is 8, and any
        // other value is stored as given. notifyDataSetChanged rebinds every row so the new value
        // reaches each checkbox.
        checkboxVisibility = mode
        this.sellerMode = mode == View.VISIBLE
        notifyDataSetChanged()
    }


    /**
     * Looks up every child view once, when the holder is created. The text* fields belong to the
     * text-only layout and the rest to the cover layout.
     */
    internal class DownloadedCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImage: ImageView = ViewFinder.findView(itemView, R.id.course_downloaded_item_cover) as ImageView// 封面图
        var nameText: TextView = ViewFinder.findView(itemView, R.id.course_downloaded_item_name) as TextView// 课程名称
        var descText: TextView = ViewFinder.findView(itemView, R.id.course_downloaded_item_desc) as TextView// 文件大小
        var deliverView: View = ViewFinder.findView(itemView, R.id.course_downloaded_item_diliver)// 分割隔断
        var tipsIcon: ImageView = ViewFinder.findView(itemView, R.id.course_downloaded_item_tips) as ImageView// 提示状态
        var picLayout: View = ViewFinder.findView(itemView, R.id.course_downloaded_item_pic_layout) // 封面子布局

        var textLayout: View = ViewFinder.findView(itemView, R.id.course_downloaded_item_text_layout)// 无封面子布局
        var textNameText: TextView = ViewFinder.findView(itemView, R.id.course_downloaded_item_text_name) as TextView// 课程名称
        var textDescText: TextView = ViewFinder.findView(itemView, R.id.course_downloaded_item_text_desc) as TextView// 文件大小
        var textTipsIcon: ImageView = ViewFinder.findView(itemView, R.id.course_downloaded_item_text_tips) as ImageView// 提示状态

        var selectBox: CheckBox = ViewFinder.findView(itemView, R.id.course_downloaded_item_is_select) as CheckBox // 选择框
        var errorTip: TextView = ViewFinder.findView(itemView, R.id.course_downloaded_item_error_tip) as TextView// 错误提示
        var textError: TextView = ViewFinder.findView(itemView, R.id.course_downloaded_item_text_error) as TextView// 无封面子布局的错误提示

    }
}
