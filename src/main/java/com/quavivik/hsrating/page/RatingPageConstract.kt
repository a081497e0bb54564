package com.quavivik.hsrating.page

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import app.proto.LoadingStatusListener
import app.proto.MvpView
import app.proto.Presenter2
import app.proto.Reloadable
import app.proto.RatingItemListener
import com.quavivik.hsrating.legacy.view.loading.LoadingStatus
import com.quavivik.hsrating.legacy.view.swiperefresh.SwipeRefreshAdapterViewBase
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.recyclerview.LoadMoreStatus
import com.quavivik.hsrating.view.RatingHeaderView

/**
 * Groups the view and presenter contracts of the rating page, so each side depends only on the
 * other's interface.
 */
class RatingPageConstract {

    /**
     * [MvpView] 的视图接口
     */
    interface IView : MvpView<IPresenter> {

        /**
         * 显示加载状态
         * @param status 加载的状态
         * @param message 加载状态的提示信息
         */
        fun updatePageStatus(status: LoadingStatus, message: String? = null)


        /**
         * 列表的头部信息
         * @param headerData 头部数据
         * @param isSimple 是否使用简洁模式的头部
         */
        fun showHeader(headerData: RatingHeaderView.RatingHeaderData, isSimple: Boolean)


        /**
         * 显示评论列表
         * @param ratingContent 评论显示的主题内容信息
         * @param mData 需要显示的评论列表
         */
        fun showRatings(ratingContent: IRatingContent, mData: List<Rating>, hasMore: Boolean)


        /**
         * 加载分页的评论列表
         * @param mData 需要显示的评论列表
         */
        fun appendRatings(mData: List<Rating>, hasMore: Boolean)


        /**
         * 加载列表所占的状态等信息
         * @param status 当前的加载状态
         */
        fun showLoadMoreStatus(status: LoadMoreStatus)

        /**
         * 显示底部回复框
         * @param position 处于的评论列表索引
         * @param nickname 提示的回复对方的昵称
         */
        fun showReplyInputView(position: Int, nickname: String? = null)

        /**
         * 用于评论用户的反馈信息
         * @param position 处于的评论列表索引
         * @param rating 需要更新列表的数据
         */
        fun insertRating(position: Int, rating: Rating)

        /**
         * 展示加载中的页面 用于进度条显示
         */
        fun showLoading()

        /**
         * 隐藏加载中的页面 用于进度条显示
         */
        fun hideLoading()

        /**
         * 用于列表用户的反馈信息更新
         * @param position 需要更新的评论列表索引
         * @param rating 需要更新列表的数据
         */
        fun updateRating(position: Int, rating: Rating)

        /**
         * 无评论列表数据，对应的空布局显示
         */
        fun showEmpty()

        fun hideReplyInputView()

        fun showComplainDialog()

    }

    /**
     * [Presenter2] 的逻辑处理接口
     */
    interface IPresenter : Presenter2,
        SwipeRefreshAdapterViewBase.RefreshAndLoadMoreListener,
        RatingHeaderView.RatingHeaderListener,
        View.OnClickListener,
        LoadingStatusListener,
        RatingItemListener,
        SwipeRefreshLayout.OnRefreshListener,
        Reloadable {


        /**
         * 用户加载 评论的评论列表
         * @param showLoading 是否需要显示加载中
         */
        fun loadData(showLoading: Boolean)

        /**
         * 重新加载
         */
        fun retry()

        fun loadContent()

        /**
         * Sends a reply to the rating at the given list position; position matches the index
         * passed to showReplyInputView.
         */
        fun onReply(position: Int, content: String)


    }

}
