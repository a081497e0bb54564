/*
 * Renders download groups as rows of one RecyclerView layout. bindView first classifies each item
 * as a series (type 0 or 1) or a single lesson. It then fills the cover, name, source, a
 * description line and the red dot, reading red-dot flags and play progress from
 * DownloadPreferenceStore under the current user's uid. Type 1 series also get an expiry date or a
 * deprecated status, and lessons can swap the description for an error message. A disabled item
 * finally overrides the name colour, the source and several visibilities. setCheckVisibility
 * changes the checkbox visibility shared by every row and rebinds them all.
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
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter

class DownloadResultAdapter(dataList: List<DownloadGroupVo>) : HFRecyclerViewAdapter<DownloadGroupVo>(dataList) {

    /**
     * Nothing here changes it, so getViewType gives every position the same type and a single
     * layout serves all rows.
     */
    private var viewType = 0
    private var allSelectedFlag = false
    /**
     * Applied to every row's checkbox on bind; checkboxes start hidden.
     */
    private var checkVisibility = View.GONE

    fun setCheckVisibility(visibility: Int) {
        checkVisibility = visibility
        allSelectedFlag = visibility == View.VISIBLE
        // Rows already on screen would keep their old checkbox visibility until rebound, so the
        // whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun getViewType(position: Int): Int {
        return viewType
    }

    override fun generateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.cc_content_download_result_item, parent, false)
        return DownloadItemHolder(view)
    }

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is DownloadItemHolder) {
            val context = holder.itemView?.context
            val downloadGroupVo = mDataList.get(position)

            // Holders are recycled, so the name colour and the status and error views are reset
            // first. The branches below change them only for the items that need it.
            holder.nameText.setTextColor(holder.itemView.context.resources
                    .getColor(R.color.cc_content_download_item_valid))
            holder.statusText.visibility = View.GONE
            holder.errorText.visibility = View.GONE

            // 类型 0、1 按系列展示
            val isSeries = downloadGroupVo.type == 0
                    || downloadGroupVo.type == 1
            // INVISIBLE instead of GONE keeps the mask's and the count's space in the layout on
            // lesson rows.
            holder.maskImage.visibility = if (isSeries) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            holder.countText.visibility = if (isSeries) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (isSeries) {
                holder.countText.text = context?.getString(
                        R.string.cc_content_download_item_content_count, downloadGroupVo.count.toString())
            }

            // Lessons look up the flag by id and ocsId, series by id alone, both under the current
            // uid.
            val hasRedDot = if (!isSeries) {
                DownloadPreferenceStore.isLessonRedDot(holder.itemView.context,
                        UserManager.getInstance().currentUid, downloadGroupVo.id.toLong(),
                        downloadGroupVo.ocsId)
            } else {
                DownloadPreferenceStore.isCourseRedDot(holder.itemView.context,
                        UserManager.getInstance().currentUid, downloadGroupVo.id.toLong())
            }

            // 封面
            ImageBinder.loadObjectSized(holder.coverImage, downloadGroupVo.coverUrl,
                    DensityUtils.dpToPx(holder.itemView.context, 2f), R.drawable.cc_content_program_cover_default,
                    R.drawable.cc_content_program_cover_default)

            // 名字
            holder.nameText.text = downloadGroupVo.name

            // source
            if (downloadGroupVo.type != 1
                    && !TextUtils.isEmpty(downloadGroupVo.groupName)) {
                // The source line shows only for items that are not type 1 and have a group name.
                holder.sourceText.setTextColor(holder.itemView.context.resources
                        .getColor(R.color.cc_content_download_item_source_color))
                holder.sourceText.visibility = View.VISIBLE
                holder.sourceText.text = context?.getString(
                        R.string.cc_content_download_source, downloadGroupVo.groupName)
            } else {
                holder.sourceText.visibility = View.GONE
            }

            // Reset to one line because the disabled branch below sets two lines on a holder that
            // may be reused.
            holder.sourceText.setLines(1)

            // 描述
            var desc = ""
            // A fileSize of zero or less leaves the size empty, so the description may end up
            // blank.
            var sizeStr = if (downloadGroupVo.fileSize > 0) {
                FileSizeFormatter2.formatSizeShort(downloadGroupVo.fileSize)
            } else {
                ""
            }
            if (!isSeries) {
                val duration = DownloadPreferenceStore.getPlayDuration(holder.itemView.context,
                        UserManager.getInstance().currentUid,
                        downloadGroupVo.groupId, downloadGroupVo.ocsId)
                val progress = DownloadPreferenceStore.getPlayProgress(holder.itemView.context,
                        UserManager.getInstance().currentUid,
                        downloadGroupVo.groupId, downloadGroupVo.ocsId)
                // Progress is divided by 1000 before it is formatted as hours, minutes and
                // seconds. For example, 95500 gives 95 seconds, while anything under 1000 gives 0
                // and adds no progress text.
                val progressSecs = progress / 1000

                // 播放进度
                if (duration == progress && duration != 0L) {
                    // Progress equal to a non-zero duration counts as finished. When both are zero
                    // this case is excluded, so a lesson that was never played shows no progress.
                    desc = holder.itemView.context!!.getString(R.string.cc_content_download_playprogress_done)
                } else if (progressSecs > 0) {
                    desc = holder.itemView.context!!.getString(R.string.cc_content_download_playprogress,
                            DateTimeUtils.formatDurationHms(progressSecs.toInt()))
                }

                // Joins with a bar: size S and progress P give "S | P", and with no size the line
                // is P alone.
                if (desc.isNotEmpty()) {
                    if (sizeStr.isNotEmpty()) {
                        sizeStr = "$sizeStr | $desc"
                    } else {
                        sizeStr = desc
                    }
                }

            } else {
                // Only type 1 series get expiry handling; type 0 series keep just the size.
                if (downloadGroupVo.type == 1) {
                    if (downloadGroupVo.isValid) {
                        // For a valid course with an end date, the line becomes the size plus the
                        // formatted expiry text, or the expiry text alone when there is no size.
                        if (!TextUtils.isEmpty(downloadGroupVo.effectiveEndTime)) {
                            if (!TextUtils.isEmpty(sizeStr)) {
                                desc = "$sizeStr | ${holder.itemView.context.resources.getString(
                                        R.string.cc_content_course_invalid_time_format,
                                        DateTimeUtils.normalizeDate(downloadGroupVo.effectiveEndTime))}"
                            } else {
                                desc = holder.itemView.context.resources.getString(
                                        R.string.cc_content_course_invalid_time_format,
                                        DateTimeUtils.normalizeDate(downloadGroupVo.effectiveEndTime))
                            }
                            sizeStr = desc
                        } else if (TextUtils.isEmpty(sizeStr)){
                            sizeStr = desc
                        }

                        holder.nameText.setTextColor(holder.itemView.context.resources
                                .getColor(R.color.cc_content_download_item_valid))
                    } else {
                        // An invalid course greys its name and shows the deprecated status instead
                        // of an expiry date, and keeps the size line.
                        holder.nameText.setTextColor(holder.itemView.context.resources
                                .getColor(R.color.cc_content_download_item_invalid))
                        holder.statusText.visibility = View.VISIBLE
                        holder.statusText.text = holder.itemView.context!!.getString(R.string.cc_content_course_deprecate)
                    }
                }
            }

            // description
            holder.descText.visibility = View.VISIBLE
            // Empty when no size, progress or expiry applies.
            holder.descText.text = sizeStr

            // 选择框
            holder.checkBox.visibility = checkVisibility
            // The checked state comes from the item itself, so a selection shows after rebinding
            // only if isChecked on the item was updated.
            holder.checkBox.isChecked = downloadGroupVo.isChecked

            // 红点
            holder.tipsImage.visibility = if (hasRedDot) View.VISIBLE else View.GONE

            // 失败
            if (!isSeries) {
                // For lessons, an error message replaces the description line.
                if (TextUtils.isEmpty(downloadGroupVo.errorMsg)) {
                    holder.errorText.visibility = View.GONE
                    holder.descText.visibility = View.VISIBLE
                } else {
                    holder.errorText.text = downloadGroupVo.errorMsg
                    holder.errorText.visibility = View.VISIBLE
                    holder.descText.visibility = View.GONE
                }
            }

            // Runs last, so it overrides everything above. The source view is reused for the
            // disabled message on two lines, and the description, status and error views are
            // hidden. The checkbox and the red dot stay as set.
            if (!downloadGroupVo.isDownloadEnabled) {
                // 不显示时间，失败原因等信息
                holder.nameText.setTextColor(holder.itemView.context.resources
                        .getColor(R.color.cc_content_download_item_invalid))
                holder.sourceText.visibility = View.VISIBLE
                holder.sourceText.text = holder.itemView.context.resources.getString(R.string.cc_core_program_content_disable_cache)
                holder.sourceText.setTextColor(holder.itemView.context.resources
                        .getColor(R.color.cc_content_download_item_invalid))
                holder.sourceText.setLines(2)
                holder.descText.visibility = View.GONE
                holder.statusText.visibility = View.GONE
                holder.errorText.visibility = View.GONE
            }
        }
    }

    /**
     * Child views are resolved once, in the property initializers, and reused on every bind of
     * this holder.
     */
    private class DownloadItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checkBox: CheckBox = ViewFinder.findView(itemView, R.id.download_item_is_select) as CheckBox
        var maskImage: ImageView = ViewFinder.findView(itemView, R.id.download_item_series_mask) as ImageView
        var coverImage: ImageView = ViewFinder.findView(itemView, R.id.download_item_series_cover) as ImageView
        var countText: TextView = ViewFinder.findView(itemView, R.id.download_item_series_count) as TextView
        var nameText: TextView = ViewFinder.findView(itemView, R.id.download_item_series_name) as TextView
        var sourceText: TextView = ViewFinder.findView(itemView, R.id.download_item_series_source) as TextView
        var statusText: TextView = ViewFinder.findView(itemView, R.id.download_item_series_status) as TextView
        var descText: TextView = ViewFinder.findView(itemView, R.id.download_item_series_desc) as TextView
        var tipsImage: ImageView = ViewFinder.findView(itemView, R.id.download_item_tips) as ImageView
        var errorText: TextView = ViewFinder.findView(itemView, R.id.download_item_series_error_tip) as TextView
    }
}
