package com.quavivik.hsrating.limited

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.proto.ListUtils
import app.proto.RatingFacade
import app.proto.RatingItemListener
import app.proto.RatingLimitedModel
import app.proto.RatingsListAdapter
import com.quavivik.hsrating.R
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.view.RatingHeaderView

/**
 * 限制 rating数量的 rating  view
 */
class RatingsLimitedView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating here means the header and list views exist before any setter runs.
     */
    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_rating_limited, this)
    }

    /**
     * Throws a ClassCastException if the header view is missing or is not a RatingHeaderView.
     */
    fun setOnHeaderViewListener(listener: RatingHeaderView.RatingHeaderListener) {
        (getCachedView(R.id.ratingLimitedHeaderView) as RatingHeaderView).setListener(listener)
    }

    private var data: RatingLimitedModel? = null

    /**
     * Keeps the model so setIsCanRating can update it later; the header is refreshed on every
     * call.
     */
    fun setData(data: RatingLimitedModel) {
        this.data = data

        (getCachedView(R.id.ratingLimitedHeaderView) as RatingHeaderView).setSupportTagsExpand(true)
        (getCachedView(R.id.ratingLimitedHeaderView) as RatingHeaderView).setData(
            data.headerData,
            data.ratingContent.getBusinessType(),
            data.ratingContent.getContentID(),
            data.score
        )

        (getCachedView(R.id.ratingLimitedHeaderView) as RatingHeaderView).setIsNeedRatingButton(data.isRatingEnabled)

        // An empty or null rating list hides the list and keeps the old adapter; otherwise a new
        // adapter is built each call.
        if (ListUtils.isEmpty(data.ratings)) {
            (getCachedView(R.id.ratingLimitedListView) as MeasureHeightListView).visibility =
                View.GONE
        } else {
            (getCachedView(R.id.ratingLimitedListView) as MeasureHeightListView).visibility =
                View.VISIBLE
            (getCachedView(R.id.ratingLimitedListView) as MeasureHeightListView).adapter =
                RatingsListAdapter(context, data.ratings, data.ratingContent, callback)
        }


    }

    fun setIsCanRating(canRating: Boolean) {
        // Does nothing before setData has supplied a model.
        if (data == null) return
        data?.setCanRating(canRating)

        (getCachedView(R.id.ratingLimitedHeaderView) as RatingHeaderView).setIsNeedRatingButton(
            canRating
        )
    }

    //============== 事件处理 start

    private var rateListTagListener: (()->Unit)? = null

    /**
     * Passing null removes the listener, so a retry then does nothing.
     */
    fun setOnRateListTagListener(tagListener: (() -> Unit)?) {
        rateListTagListener = tagListener
    }


    private val callback = object : RatingItemListener {
        override fun onReplyItemClick(position: Int, reply: Rating.RatingReply?) {

        }

        override fun onStickItemClick(position: Int, rating: Rating?) {

        }

        override fun onComplainItemClick(complainContent: String, position: Int, rating: Rating?) {

        }

        // Retry from the list is sent to the tag listener.
        override fun onRetry() {
            rateListTagListener?.invoke()
        }

        override fun displayCreatorAvatar(headerView: ImageView, avatarUrl: String?) {
            RatingFacade.displayCreatorAvatar(headerView,avatarUrl)
        }

    }

    //============== 事件处理 end

    //-----cache start
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Lazily creates the cache; found views are memoized by id until clearViewCache is called.
     */
    fun getCachedView(id: Int):View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A missing view caches null, so the lookup is repeated each time rather than remembered
        // as absent.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
    //-----cache end
}
