/*
 * Sorts the study-record holders into two row kinds by whether they carry a study id, and inflates
 * a header or a record layout for each. A header shows the study id as its text. A record row is
 * cleared first, then filled with the record's name, cover and a progress line picked from the
 * studied share of the content's duration.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder

/**
 * The content study records (ContentStudyRecordFragment): a holder with a study id is a time
 * header ("today", "3 days"...), one with a record a row with its cover, name and progress.
 */
class RecordAdapter(dataList: List<StudyRecordHolder>) : BaseRecyclerAdapter<StudyRecordHolder>(dataList) {

    private val viewTypeCate = 0
    private val viewTypeRecord = 1

    /**
     * A non-empty study id wins even when the holder also has a record, so such a holder is drawn
     * as a header; a null or empty id gives a record row.
     */
    override fun getDataItemViewType(position: Int): Int {
        return if (!TextUtils.isEmpty(items[position].studyId)) viewTypeCate else viewTypeRecord
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == viewTypeCate) {
            TimeLineViewHolder(inflater.inflate(R.layout.cc_content_item_study_record_cate, parent, false))
        } else {
            RecordViewHolder(inflater.inflate(R.layout.cc_content_item_study_record, parent, false))
        }
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is TimeLineViewHolder) {
            holder.timeCateView.text = item.studyId
            return
        }
        val viewHolder = holder as RecordViewHolder
        // Cleared first because holders are recycled: when the record is null the method returns
        // early, and the row shows the placeholder and empty texts rather than the last row's
        // data.
        viewHolder.reset()
        val vo = item.record ?: return
        val context = viewHolder.itemView.context
        viewHolder.nameView.text = vo.contentName
        viewHolder.coverImage.loadStringWithSize(vo.coverUrl, DensityUtils.dpToPx(context, 6f),
                R.drawable.cc_content_program_placeholder, R.drawable.cc_content_program_placeholder)
        // The share of the content studied, in percent: none, part or all of it.
        val percent = if (vo.contentDuration > 0) (vo.studyTime * 100L / vo.contentDuration).toInt() else 0
        // For example, study time 90 of duration 300 gives 30, shown through the progress string.
        // A result of 0, or a non-positive duration, gives the no-progress text, and 300 or more
        // of 300 (100 or above) gives the complete text.
        viewHolder.progressView.text = when {
            percent <= 0 -> context.getString(R.string.cc_content_study_record_review_no_progress)
            percent >= 100 -> context.getString(R.string.cc_content_study_record_review_complete)
            else -> context.getString(R.string.cc_content_course_study_progress, percent.toString())
        }
    }

    private class RecordViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.content_cover)!!
        val nameView: TextView = itemView.findViewById(R.id.content_name)!!
        val progressView: TextView = itemView.findViewById(R.id.content_desc)!!

        override fun reset() {
            coverImage.setImageResource(R.drawable.cc_content_program_placeholder)
            nameView.text = ""
            progressView.text = ""
        }
    }

    private class TimeLineViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        val timeCateView: TextView = itemView.findViewById(R.id.time_cate)!!
    }
}
