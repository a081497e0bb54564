/*
 * Binds series videos into cards, one VideoViewHolder per row. onBindViewHolder fills each card
 * from its SeriesVideoItemVo. The title goes through setTitleText, which may prefix an image tag.
 * The info line is chosen by liveStatus and blockStatus, and colors and background follow the
 * selected and playable flags. Holders are recycled, so every bind sets text, visibility, color
 * and background again. Taps are reported through onItemClickListener.
 */
package app.proto

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.api.series.model.SeriesVideoItemVo
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.widget.CenteredImageSpan2

/**
 * isLiveStudio and isTryAndLearnEnable are read only by setTitleText. There, together with the
 * item's isTrail, they decide whether the trial tag replaces the status tag.
 */
internal class SeriesVideoAdapter(
    val mContext: Context,
    private val mVideoList: List<SeriesVideoItemVo>,
    val isLiveStudio: Boolean,
    val isTryAndLearnEnable: Boolean
) : RecyclerView.Adapter<SeriesVideoAdapter.VideoViewHolder>() {
    /**
     * Read at tap time, so it may be set after binding. While null, taps do nothing. The item
     * passed is the one captured by the card's latest bind.
     */
    var onItemClickListener: ((SeriesVideoItemVo) -> Unit)? = null

    override fun getItemCount(): Int {
        return mVideoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_horizontal_content, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val vo: SeriesVideoItemVo = mVideoList.get(position)
        // Only the first row shows the name holder view. Other rows hide it with GONE, so it takes
        // no space.
        holder.nameHolderView.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
        holder.itemLayout.setVisibility(View.VISIBLE)
        holder.itemLayout.setOnClickListener(View.OnClickListener {
            onItemClickListener?.invoke(vo)
        })
        holder.nameView.setText("")
        // setFlags replaces the whole flag set, so strike-through or underline left on a recycled
        // TextView is cleared and only anti-aliasing remains.
        holder.nameView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG)
        setTitleText(
            holder.nameView, String.format(
                mContext.getString(R.string.cc_content_programme_content_list_item_name_format), vo.index,
                vo.videoName
            ), vo
        )

        holder.infoView.setText("")
        // The info text depends on liveStatus: 0 gives a date range against server time, 10 gives
        // a formatted join count, and 11 gives a play count or an update time depending on
        // blockStatus. Any other status leaves desc empty, which hides the info line.
        var desc = ""
        if (vo.liveStatus == 0) {
            desc = DateTimeUtils.formatDateTimeRange(
                AppPreferences.getInstance().getServerTime(),
                vo.forecastStartDate, vo.forecastEndDate
            )
        } else if (vo.liveStatus == 10) {
            desc = mContext.getResources().getString(
                R.string.cc_content_program_join_number, NumberFormats.formatWanCountLong(
                    mContext, vo.liveNum.toLong()
                )
            )
        } else if (vo.liveStatus == 11) {
            if (vo.blockStatus == 0) {
                desc = String.format(
                    mContext.getResources().getString(R.string.cc_content_program_play_count_format),
                    NumberFormats.formatWanCount(mContext, vo.playCount)
                )
                // A downloaded item gets the downloaded label appended after a bar, as "<play
                // count> | <downloaded label>".
                if (DownloadStatus.isDownloaded(vo.downloadStatus)) {
                    desc = String.format(
                        "%1\$s | %2\$s", desc, mContext.getResources().getString(R.string.cc_content_btn_downloaded)
                    )
                }
            } else {
                desc = mContext.getResources().getString(
                    R.string.cc_content_update_time, DateTimeUtils.formatSmartLabel(
                        AppPreferences.getInstance().getServerTime(),
                        vo.liveStartDate
                    )
                )
            }
        }
        if (TextUtils.isEmpty(desc)) {
            holder.infoView.setVisibility(View.GONE)
        } else {
            holder.infoView.setVisibility(View.VISIBLE)
            holder.infoView.setText(desc)
        }
        // Selection wins over playability: a selected card is blue on both lines whatever
        // isCanPlay returns. Otherwise, playable rows get two distinct colors and the rest share
        // one.
        if (vo.isSelected) {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.cc_blue_app))
            holder.infoView.setTextColor(mContext.getResources().getColor(R.color.cc_blue_app))
        } else {
            if (vo.isCanPlay()) {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.cc_black_color7))
                holder.infoView.setTextColor(mContext.getResources().getColor(R.color.cc_content_programme_item_sub_color))
            } else {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.cc_black_color4))
                holder.infoView.setTextColor(mContext.getResources().getColor(R.color.cc_black_color4))
            }
        }
        val iconResId: Int =
            if (vo.isSelected) R.drawable.cc_content_card_bg_shadow_blue else R.drawable.cc_content_card_bg_shadow_white
        holder.itemLayout.setBackgroundResource(iconResId)
    }

    /**
     * Prefixes text with "c " and puts an image span over index 0 to 1, so the image replaces the
     * c and the space separates it from the title; "Ep 1" becomes "c Ep 1". Statuses 0 and 10
     * always get a tag: the trial tag when the feature is enabled, the item is a trial and
     * isLiveStudio is false, and otherwise their status image. Status 11 gets only the trial tag,
     * and other statuses get plain text.
     */
    private fun setTitleText(titleTextView: TextView, text: String, vo: SeriesVideoItemVo) {

        //试学课，显示试学课标识
        val tagLearnTry: CenteredImageSpan2 =
            CenteredImageSpan2(mContext, R.drawable.cc_pubres_content_tag_try_learn)
        if (vo.liveStatus == 0) {
            val finalStr = SpannableString("c " + text)
            val centered: CenteredImageSpan2 =
                CenteredImageSpan2(mContext, R.drawable.cc_pubres_content_tag_forecast)
            if (isTryAndLearnEnable && vo.isTrail && !isLiveStudio) {
                finalStr.setSpan(tagLearnTry, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                finalStr.setSpan(centered, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            titleTextView.setText(finalStr)
        } else if (vo.liveStatus == 10) {
            val finalStr = SpannableString("c " + text)
            val centered: CenteredImageSpan2 =
                CenteredImageSpan2(mContext, R.drawable.cc_pubres_content_tag_live)
            if (isTryAndLearnEnable && vo.isTrail && !isLiveStudio) {
                finalStr.setSpan(tagLearnTry, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                finalStr.setSpan(centered, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            titleTextView.setText(finalStr)
        } else if (vo.liveStatus == 11) {
            val finalStr = SpannableString("c " + text)
            if (isTryAndLearnEnable && vo.isTrail && !isLiveStudio) {
                finalStr.setSpan(tagLearnTry, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                titleTextView.setText(finalStr)
            } else {
                titleTextView.setText(text)
            }
        } else {
            titleTextView.setText(text)
        }
    }

    /**
     * Looks up the four child views once per holder. Each lookup uses !!, so a layout missing any
     * of these ids throws when the holder is created.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemLayout: LinearLayout
        var nameView: TextView
        var infoView: TextView
        var nameHolderView: View

        init {
            itemLayout = itemView.findViewById<LinearLayout>(R.id.content_horizontal_item)!!
            nameView = itemView.findViewById<TextView>(R.id.content_horizontal_name)!!
            infoView = itemView.findViewById<TextView>(R.id.content_horizontal_info)!!
            nameHolderView = itemView.findViewById<View>(R.id.content_horizontal_name_holder)!!
        }
    }
}
