/*
 * Binds a mixed list of study record items to a RecyclerView, showing items that carry a time line
 * as header rows and the rest as course cards. getDataItemViewType picks the row type from each
 * item, onCreateDataViewHolder inflates the matching layout, and onBindDataViewHolder fills it.
 * Course cards are reset before each bind so that a recycled view does not keep the live tag,
 * price views or text of its previous item. The price area shows one of three states: a discounted
 * paid course, a plain paid course, or a free course.
 */
package app.proto

import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.record.remote.vo.CourseRecordWrapperVo
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder

class StudyRecordAdapter(dataList: List<CourseRecordWrapperVo>) : BaseRecyclerAdapter<CourseRecordWrapperVo>(dataList) {

    /**
     * The header type is 0 and the course type is 1; any other value gets no view holder from
     * onCreateDataViewHolder.
     */
    private var viewTypeCate = 0
    private val viewTypeCourse = 1

    override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val item = items[position]
        val context = viewHolder?.itemView?.context
        if (viewHolder is TimeLineViewHolder) {
            viewHolder.timeCateView.text = item.mTimeLine
        } else if (viewHolder is CourseRecordViewHolder) {
            val courseBrowseVo = item.mStudyRecordVo
            // Reset comes first because the branches below only turn views on, and their hidden
            // defaults come from reset.
            viewHolder.reset()
            if (courseBrowseVo != null) {
                viewHolder.nameView.text = courseBrowseVo.groupName

                // The banner image is preferred, and the avatar is used when the banner is null or
                // empty.
                val img = if (!TextUtils.isEmpty(courseBrowseVo.bannerImage)) courseBrowseVo.bannerImage else courseBrowseVo.avatar
                viewHolder.coverImage.loadStringWithSize(img, DensityUtils.dpToPx(context, 6f), R.drawable.cc_content_program_placeholder, R.drawable.cc_content_program_placeholder)

                if (courseBrowseVo.isLive) {
                    viewHolder.tagLayout.visibility = View.VISIBLE
                    // The animation is started only for live items and is stopped again in reset,
                    // so a recycled card does not keep animating.
                    viewHolder.tagAnimation?.let {
                        it.start()
                    }
                } else {
                    viewHolder.tagLayout.visibility = View.GONE
                }


                if (courseBrowseVo.isCharged) {
                    // Example: a charged course with a positive cutPrice shows its currentPrice,
                    // its browsePrice struck through, and a tip built from cutPrice; with a
                    // cutPrice of 0 or less, only the currency sign and currentPrice are shown.
                    if (courseBrowseVo.cutPrice > 0) {
                        viewHolder.subDescView.visibility = View.VISIBLE
                        viewHolder.cutLayout.visibility = View.VISIBLE
                        viewHolder.freeView.text = "￥"
                        viewHolder.descView.visibility = View.VISIBLE
                        viewHolder.descView.text = formatPrice(courseBrowseVo.currentPrice)

                        val subDesc = context?.resources?.getString(R.string.cc_content_recommend_currency, formatPrice(courseBrowseVo.browsePrice))
                        val subDescSpannable = SpannableString(subDesc)
                        subDescSpannable.setSpan(StrikethroughSpan(), 0, subDescSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        viewHolder.subDescView.text = subDescSpannable

                        viewHolder.cutTipView.text = context?.resources?.getString(R.string.cc_content_study_record_course_cut_tip, formatPrice(courseBrowseVo.cutPrice))
                    } else {
                        viewHolder.freeView.text = "￥"
                        viewHolder.descView.visibility = View.VISIBLE
                        viewHolder.descView.text = formatPrice(courseBrowseVo.currentPrice)
                    }
                } else {
                    viewHolder.freeView.text = context?.resources?.getString(R.string.cc_content_free)
                }
            }
        }
    }

    private fun formatPrice(price: Float): String {
        // The Float is turned into text with toString before formatting, so 9.9f is passed on as
        // "9.9".
        return NumberUtils.formatPriceThree(price.toString())
    }

    override fun getDataItemViewType(position: Int): Int {
        // Items carrying a time line are shown as category headers
        items[position].mTimeLine?.let {
            if (!TextUtils.isEmpty(it)) {
                return viewTypeCate
            }
        }
        return viewTypeCourse
    }

    override fun onCreateDataViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(viewGroup?.context)
        return if (viewType == viewTypeCate) {
            val convertView = inflater.inflate(R.layout.cc_content_item_study_record_cate, viewGroup, false)
            TimeLineViewHolder(convertView)
        } else if (viewType == viewTypeCourse) {
            val convertView = inflater.inflate(R.layout.cc_content_item_course_study_record, viewGroup, false)
            CourseRecordViewHolder(convertView)
        } else null
    }

    private class CourseRecordViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each view lookup uses !!, so a layout without one of these ids fails as soon as the
         * holder is created.
         */
        val coverImage: ImageView = itemView.findViewById(R.id.content_cover)!!
        val tagLayout: View = itemView.findViewById(R.id.content_tag_layout)!!
        val tagImage: ImageView = itemView.findViewById(R.id.content_tag)!!
        /**
         * Read once at creation, this is null when the layout's drawable is not an
         * AnimationDrawable, and every use goes through a safe call.
         */
        val tagAnimation = tagImage.drawable as? AnimationDrawable
        val nameView: TextView = itemView.findViewById(R.id.content_name)!!
        val freeView: TextView = itemView.findViewById(R.id.content_free)!!
        val descView: TextView = itemView.findViewById(R.id.content_desc)!!
        val subDescView: TextView = itemView.findViewById(R.id.content_sub_desc)!!
        val cutLayout: View = itemView.findViewById(R.id.cut_layout)!!
        val cutTipView: TextView = itemView.findViewById(R.id.cut_tip)!!

        override fun reset() {
            coverImage.setImageResource(R.drawable.cc_content_program_placeholder)
            tagLayout.visibility = View.GONE
            tagAnimation?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
            nameView.visibility = View.VISIBLE
            nameView.text = ""
            freeView.text = ""
            descView.visibility = View.GONE
            descView.text = ""
            subDescView.visibility = View.GONE
            subDescView.text = ""
            cutLayout.visibility = View.GONE
            cutTipView.text = ""
        }
    }

    private class TimeLineViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
        val timeCateView = itemView.findViewById<View>(R.id.time_cate) as TextView

        override fun reset() {
            timeCateView.text = ""
        }
    }

}
