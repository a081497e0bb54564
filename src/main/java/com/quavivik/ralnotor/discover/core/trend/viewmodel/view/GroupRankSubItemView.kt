/*
 * Fills one ranked entry row from a JSON object: rank icon or rank number, styled title with an
 * optional category tag, author, prices, cover, learner count, activity label and a corner badge.
 * The init block inflates the layout and caches its child views in nullable fields. The companion
 * bindItem does all the filling and is called from bind here as well as directly by the parent
 * group view for each slot. After filling the row, bindItem hands the view to the card through
 * bindView.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DensityUtils
import app.proto.DisplayUtils
import app.proto.ViewUtils
import app.proto.displayCover
import org.json.JSONObject

class GroupRankSubItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr), ContentBindable {

  /**
   * 排名等级的小图标
   */
  var iv_number_rank: ImageView? = null

  /**
   * 显示排名等级的数字
   */
  var tv_number_rank: TextView? = null

  /**
   * 标题
   */
  var tv_title: TextView? = null

  /**
   * 用户名称
   */
  var tv_user_name: TextView? = null

  /**
   * 当前价格
   */
  var tv_current_price: TextView? = null

  /**
   * 原价格
   */
  var tv_origin_price: TextView? = null

  /**
   * 封面
   */
  var iv_cover: ImageView? = null

  /**
   * 学习人数
   */
  var tv_number_people: TextView? = null

  /**
   * 活动文字
   */
  var tv_activity: TextView? = null

  /**
   * 学习标识（已打卡、试学员）
   */
  var iv_study_istry: ImageView? = null

  /**
   * 数字排名
   */
  var frameLayout_sort: FrameLayout? = null


  /**
   * Holds the last JSON object passed to bindItem for this view.
   */
  var data: JSONObject? = null

  init {
    inflate(context, R.layout.discover_item_group_rank, this)
    iv_number_rank = ViewUtils.findView(this, R.id.iv_number_rank) as ImageView?
    tv_number_rank = ViewUtils.findView(this, R.id.tv_number_rank) as TextView?
    tv_title = ViewUtils.findView(this, R.id.tv_title) as TextView?
    tv_user_name = ViewUtils.findView(this, R.id.tv_user_name) as TextView?
    tv_current_price = ViewUtils.findView(this, R.id.tv_current_price) as TextView?
    tv_origin_price = ViewUtils.findView(this, R.id.tv_origin_price) as TextView?
    iv_cover = ViewUtils.findView(this, R.id.iv_cover) as ImageView?
    tv_number_people = ViewUtils.findView(this, R.id.tv_number_people) as TextView?
    tv_activity = ViewUtils.findView(this, R.id.tv_activity) as TextView?
    iv_study_istry = ViewUtils.findView(this, R.id.iv_study_istry) as ImageView?
    frameLayout_sort = ViewUtils.findView(this, R.id.sort_number_root) as FrameLayout?
  }

  override fun bind(cell: ContentCard<*>?) {
    cell?.let {
      // Standalone binding passes -1 for both positions, so bindItem hides the rank icon and
      // number and only reserves the 16dp sort column. A missing contentJson binds an empty object
      // instead.
      bindItem(context, it.contentJson ?: JSONObject(), this, -1, -1, it)
    }
  }

  override fun unbind(cell: ContentCard<*>?) {
  }

  override fun recycle(cell: ContentCard<*>?) {
  }


  companion object {
    fun bindItem(context: Context, jsonObject: JSONObject, subItemView: GroupRankSubItemView?, typePosition: Int, listPosition: Int, subCard: ContentCard<*>) {
      val number = typePosition
      var rankIconResId = -1
      subItemView?.data = jsonObject
      // The rank icon appears only for type 0. The number text is hidden for type 0 in the first
      // three positions, where the icon takes its place, and is shown in every other case.
      subItemView?.iv_number_rank?.visibility = if (number == 0) View.VISIBLE else View.GONE
      subItemView?.tv_number_rank?.visibility = if (number == 0 && listPosition < 3) View.GONE else View.VISIBLE
      // Positions 0 to 2 map to the first, second and third icon. Other positions keep -1, and the
      // image is left as it was.
      rankIconResId = when (listPosition) {
        0 -> R.drawable.discover_number_one_icon
        1 -> R.drawable.discover_number_two_icon
        2 -> R.drawable.discover_number_three_icon
        else -> {
          -1
        }
      }
      if (rankIconResId != -1)
        subItemView?.iv_number_rank?.setImageResource(rankIconResId)

      if (listPosition < 0) {
        subItemView?.tv_number_rank?.visibility = View.GONE
        subItemView?.frameLayout_sort?.minimumWidth = DisplayUtils.dp2px(16.0)
      } else {
        // The rank number continues across types in steps of three, e.g. type 1 at position 2
        // gives 1*3+2+1 = 6.
        subItemView?.tv_number_rank?.text = "${number * 3 + listPosition + 1}"

        subItemView?.tv_number_rank?.text?.let { text ->
          val length = text.length
          subItemView?.tv_number_rank?.apply {
            // Two or more digits use size 32 and a -6dp top margin instead of 34 and -5.2dp. For
            // example, "6" gets 34 while "10" gets 32.
            textSize = if (length >= 2) 32f else 34f
          }
          (subItemView?.tv_number_rank?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            topMargin = DisplayUtils.dp2px(if (length >= 2) -6.0 else -5.2)
          }
        }
      }

      var categoryName: String? = jsonObject.optString("categoryName")
      if (categoryName != null && categoryName.isNotEmpty()) {
        //分类不为空
        categoryName = "  $categoryName  "
        var builder = SpannableStringBuilder()
        builder.append(categoryName)
        builder.setSpan(SpanHelper.ImageBackgroundSpan(context), 0, categoryName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(" ")
        builder.append(jsonObject.optString("contentName"))
        // The size and bold spans start at the tag's end, so they cover the separating space and
        // the content name but not the tag.
        builder.setSpan(AbsoluteSizeSpan(DensityUtils.spToPx(context, 16f)), categoryName.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), categoryName.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        subItemView?.tv_title?.text = builder
      } else {
        // 分类为空
        var builder = SpannableStringBuilder()
        builder.append(jsonObject.optString("contentName"))
        builder.setSpan(AbsoluteSizeSpan(DensityUtils.spToPx(context, 16f)), 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        subItemView?.tv_title?.text = builder
      }

      subItemView?.tv_user_name?.text = jsonObject.optString("createUserName")

      // 活动时显示原价
      subItemView?.tv_origin_price?.visibility = if (jsonObject.optBoolean("isActivity")) View.VISIBLE else View.GONE

      // 当前价格
      var currentPrice = SpannableString(context.getString(R.string.discover_program_price, "" + CountFormatUtils.stripTrailingZeros(jsonObject.optString("currentPrice"))))
      // Only the first character of the formatted price is sized 14sp. From index 1 to the end,
      // the text is bold.
      currentPrice.setSpan(AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      currentPrice.setSpan(StyleSpan(Typeface.BOLD), 1, currentPrice.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      // Without an "originalPrice" key, the row shows the free label instead of the built current
      // price, whatever its value.
      subItemView?.tv_current_price?.text = if (!jsonObject.has("originalPrice")) {
        context.resources.getString(R.string.discover_comment_free)
      } else {
        currentPrice
      }

      // The original price text is set on every bind, even when the isActivity check above has
      // hidden it.
      subItemView?.tv_origin_price?.text = context?.getString(R.string.discover_program_price,
          "" + CountFormatUtils.stripTrailingZeros(jsonObject.optString("originalPrice")))
      //给中划线TextView设置Flags
      subItemView?.tv_origin_price?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

      subItemView?.iv_cover?.let { coverImage ->
        coverImage.displayCover(jsonObject.optString("coverUrl"))
      }

      // 学习人数
      subItemView?.tv_number_people?.text = context.getString(R.string.discover_study_member_count,
          CountFormatUtils.formatCountInt(context, jsonObject.optInt("studyNum")))

      // 活动文字
      val listActivityName = jsonObject.optString("activityName")
      // The activity label is shown only when isActivity is true and activityName is non-empty.
      subItemView?.tv_activity?.visibility = if (jsonObject.optBoolean("isActivity") && !TextUtils.isEmpty(listActivityName)) {
        View.VISIBLE
      } else {
        View.GONE
      }
      subItemView?.tv_activity?.let {
        subItemView?.tv_activity?.text = listActivityName
      }

      // hasDaKa is checked first, so an entry with both flags shows only the check-in icon. With
      // neither flag set, the badge is hidden.
      if (jsonObject.optBoolean("hasDaKa")) {
        //已打卡
        subItemView?.iv_study_istry?.visibility = View.VISIBLE
        subItemView?.iv_study_istry?.setImageResource(R.drawable.discover_icon_daka_left_top)
      } else if (jsonObject.optBoolean("isTry")) {
        //是否试学员
        subItemView?.iv_study_istry?.visibility = View.VISIBLE
        subItemView?.iv_study_istry?.setImageResource(R.drawable.discover_study_is_try_icon)
      } else {
        subItemView?.iv_study_istry?.visibility = View.GONE
      }

      // Registers the filled view with the card at the card's position. The parent group passes
      // its own card here, so each of its slots is bound under the group card's position.
      subCard.bindView(subItemView, subCard.position)
    }
  }
}
