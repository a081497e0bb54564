/*
 * Shows live-sale promotions for one group inside this layout: an entry icon, a pop area that
 * holds either a product/activity card or a buyer tip, and a product dialog. Sale data arrives two
 * ways: group notifications handled by liveSaleNotifyCallBack, and presenter callbacks through
 * ISaleView. Both paths update liveSaleId, liveSaleType, operatorId and the pending tip queue.
 * Clicks and dialog actions go back to LiveSalePresenter as buy, link, load and report calls.
 * Callers should call setGroupId before notifications can arrive, and onDestroy when finished.
 */
package com.quavivik.ralnotor.module.tgroup.sales.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quavivik.ralnotor.business.logic.`object`.SalesInfo
import com.quavivik.ralnotor.business.logic.`object`.SalesUserInfo
import com.quavivik.ralnotor.business.sales.`object`.ActivityInfoVo
import com.quavivik.ralnotor.business.sales.`object`.ProductInfoVo
import com.quavivik.ralnotor.business.sales.`object`.SalesDetailVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupLiveSaleNotifyVo
import com.quavivik.ralnotor.live.R
import app.proto.UserManager
import app.proto.ISaleView
import app.proto.LiveSalePresenter
import app.proto.NotifyCallBack
import app.proto.ProxyFactory
import app.proto.SalesCourseDialog
import app.proto.SalesStat

class LiveSaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ISaleView {
    private var mActiveCourseEntry: ImageView? = null
    private var popView: LinearLayout? = null
    /**
     * Its tag is set by updateSaleView to either an ActivityInfoVo or a ProductInfoVo, and the
     * click handlers branch on that runtime type.
     */
    private var mCoursePopView: CourseSalePopView? = null
    private var mLivePopView: LiveSalePopView? = null
    private var mSalesCourseDialog: SalesCourseDialog? = null

    private var groupId = 0
    /**
     * responseSaleInfo inserts at index 0, type-3 notifications overwrite index 0, and
     * handleSaleQueue removes index 0. Null entries can be stored here.
     */
    private var mPendingTipsQueue: ArrayList<SalesUserInfo> = ArrayList()
    private var mIsPortrait = true
    private var operatorId = 0         // 直播营销用户id
    private var liveSaleId: Long = 0    // 直播营销Id
    /**
     * Copied from the last SalesDetailVo in updateSaleView. 1 selects the product path and 2
     * selects the activity path; any other value makes an entry click only call loadLiveSale.
     */
    private var liveSaleType = 0
    /**
     * Passed as the first argument of buyProduct. The dialog's pay action uses AUTO_PAY_NO, while
     * the dialog's add action and the card click use AUTO_PAY_YES.
     */
    val AUTO_PAY_NO = 1
    val AUTO_PAY_YES = 0
    /**
     * Example: a 10-character name becomes its first 8 characters followed by "***", while an
     * 8-character name is kept whole.
     */
    private val USER_NAME_MAX = 8

    private val mPropsListDialogCallBack = object : SalesCourseDialog.PropsCallBack {
        override fun onPayProps(propsVo: ProductInfoVo) {
            // Only the pay action checks login. If the user is logged out, it starts login and
            // skips both the purchase and the report.
            if (!UserManager.getInstance().isLoggedIn()) {
                UserManager.getInstance().login(context, false, null)
                return
            }
            mPresenter?.buyProduct(AUTO_PAY_NO, propsVo.businessId, propsVo.businessType, liveSaleId)
            mPresenter?.reportSale(liveSaleId, propsVo.productId.toLong(), SalesStat.sourceClick(), SalesStat.typeProduct())
        }

        override fun onAddProps(propsVo: ProductInfoVo) {
            mPresenter?.buyProduct(AUTO_PAY_YES, propsVo.businessId, propsVo.businessType, liveSaleId)
            mPresenter?.reportSale(liveSaleId, propsVo.productId.toLong(), SalesStat.sourceClick(), SalesStat.typeProduct())
        }
    }

    /**
     * Declared with a null initializer above the init block, so init's assignment is not
     * overwritten. Moving this line below init would reset the presenter to null after
     * construction.
     */
    private var mPresenter: LiveSalePresenter? = null
    private var liveSaleInfoListener: OnLiveSaleInfoListener? = null

    /**
     * Property initializers and init blocks run in declaration order. That means
     * liveSaleNotifyCallBack is still null here, and must not be registered from init.
     */
    init {
        initView(context)
        initPresenter()
    }

    /**
     * Ignores any notification whose groupId differs from the current group. Type 1 records the
     * sale and shows its card, type 2 ends it, and type 3 updates the waiting tip and the open
     * dialog's text.
     */
    private val liveSaleNotifyCallBack = object : NotifyCallBack<TGroupLiveSaleNotifyVo>() {
        override fun onNotify(liveSaleNotifyVo: TGroupLiveSaleNotifyVo?) {
            if (liveSaleNotifyVo == null) {
                return
            }
            when (liveSaleNotifyVo.liveSaleType) {
                3 -> if (groupId == liveSaleNotifyVo.groupId) {
                    // Replaces the head instead of growing the queue, so repeated type-3
                    // notifications leave only the latest tip waiting.
                    if (mPendingTipsQueue.size == 0) {
                        mPendingTipsQueue.add(liveSaleNotifyVo.salesInfo.salesUserInfo)
                    } else {
                        mPendingTipsQueue[0] = liveSaleNotifyVo.salesInfo.salesUserInfo
                    }
                    if (liveSaleNotifyVo.salesInfo.salesUserInfo != null) {
                        val info = parseSaleInfo(liveSaleNotifyVo.salesInfo.salesUserInfo)
                        mSalesCourseDialog?.showSaleText(info)
                    }
                }

                2 -> if (groupId == liveSaleNotifyVo.groupId) {
                    // Ending a sale hides it for the listener and clears operatorId, so
                    // checkHasLiveSale then returns false. It also replaces the pop area with the
                    // final tip, or clears it when there is none.
                    liveSaleInfoListener?.liveSaleInfoShow(false)
                    if (liveSaleNotifyVo.salesInfo.salesUserInfo != null) {
                        val text = parseSaleInfo(liveSaleNotifyVo.salesInfo.salesUserInfo)
                        showSaleInfo(text, false)
                    }
                    if (mSalesCourseDialog != null && mSalesCourseDialog!!.isShowing) {
                        mSalesCourseDialog!!.dismiss()
                    }
                    resetLiveSaleUserId()
                    mCoursePopView?.onStop()
                }

                1 -> if (groupId == liveSaleNotifyVo.groupId) {
                    liveSaleInfoListener?.liveSaleInfoShow(true)
                    liveSaleId = liveSaleNotifyVo.salesInfo.liveSaleId
                    if (liveSaleNotifyVo.salesInfo.salesDetailVo != null) {
                        updateSaleView(liveSaleNotifyVo.salesInfo.salesDetailVo)
                    }
                    // operatorId is set last, so checkHasLiveSale turns true only after the view
                    // has been updated.
                    operatorId = liveSaleNotifyVo.salesInfo.operatorId
                }
            }
        }
    }

    private fun initView(context: Context) {
        // Inflated with no parent and then attached with addView at the end. The card views are
        // created here, but they only enter popView when shown.
        val view = LayoutInflater.from(context).inflate(R.layout.live_course_sales, null)
        mActiveCourseEntry = view.findViewById<View>(R.id.iv_active_course_entry) as ImageView
        popView = view.findViewById<View>(R.id.view_pop) as LinearLayout
        mActiveCourseEntry?.setOnClickListener(this)
        mCoursePopView = CourseSalePopView(context)
        mCoursePopView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val tag = mCoursePopView?.tag
                if (tag != null) {
                    if (tag is ActivityInfoVo) {
                        mPresenter?.sendLink(tag.link, liveSaleId)
                        mPresenter?.reportSale(liveSaleId, 0L, SalesStat.sourceClick(), SalesStat.typeActivity())
                    } else if (tag is ProductInfoVo) {
                        mPresenter?.buyProduct(AUTO_PAY_YES, tag.businessId, tag.businessType, liveSaleId)
                        mPresenter?.reportSale(liveSaleId, tag.productId.toLong(), SalesStat.sourceClick(), SalesStat.typeProduct())
                    }
                }
            }
        })
        mLivePopView = LiveSalePopView(context)
        addView(view)
    }

    private fun initPresenter() {
        mPresenter = LiveSalePresenter(this, context)
        mPresenter?.start()
    }

    fun setOnLiveSaleInfoListener(liveSaleInfoListener: OnLiveSaleInfoListener) {
        this.liveSaleInfoListener = liveSaleInfoListener
    }

    private fun registerListeners() {
        ProxyFactory.getInstance().notifyManager.registerNotify(groupId, liveSaleNotifyCallBack)
    }

    /**
     * Unregisters before registering so the shared callback is bound once, to the new group.
     * operatorId is cleared, and the course card is stopped and reinitialised for the new group.
     */
    fun setGroupId(groupId: Int) {
        this.groupId = groupId
        resetLiveSaleUserId()
        unRegisterListener()
        registerListeners()
        mCoursePopView?.onStop()
        mCoursePopView?.initData()
    }

    private fun resetLiveSaleUserId() {
        operatorId = 0
    }

    fun reset() {
        resetLiveSaleUserId()
    }

    /**
     * liveSaleType 2 sends the activity link and reports an activity entry, and 1 loads the
     * product list. For every type, loadLiveSale is called afterwards.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_active_course_entry) {
            if (liveSaleType == 2) {
                val tag = mCoursePopView?.tag
                if (tag != null && tag is ActivityInfoVo) {
                    mPresenter?.sendLink(tag.link, liveSaleId)
                }
                mPresenter?.reportSale(liveSaleId, 0L, SalesStat.sourceEntry(), SalesStat.typeActivity())
            } else if (liveSaleType == 1) {
                mPresenter?.loadProps(liveSaleId)
                mPresenter?.reportSale(liveSaleId, 0L, SalesStat.sourceEntry(), SalesStat.typeProduct())
            }
            mPresenter?.loadLiveSale(liveSaleId)
        }
    }

    /**
     * A tip is shown only while the course card is hidden and the product dialog is closed;
     * otherwise it stays queued. An empty queue dismisses the live tip card.
     */
    override fun handleSaleQueue() {
        if (mPendingTipsQueue.size > 0) {
            if (mCoursePopView?.isVisibility == false) {
                if (mSalesCourseDialog != null && mSalesCourseDialog!!.isShowing) {
                    return
                }
                val info = mPendingTipsQueue.removeAt(0)
                val text = parseSaleInfo(info)
                showSaleInfo(text, true)
            }
        } else {
            mLivePopView?.dismiss()
        }
    }

    override fun responseSaleInfo(salesInfo: SalesInfo) {
        // Queues the user info ahead of any waiting tips. The listener is told to show only for a
        // positive liveSaleId, but the view still updates for an id of 0.
        mPendingTipsQueue.add(0, salesInfo.salesUserInfo)
        liveSaleId = salesInfo.liveSaleId

        if (liveSaleId > 0) {
            liveSaleInfoListener?.liveSaleInfoShow(true)
        }
        if (salesInfo.salesDetailVo != null) {
            updateSaleView(salesInfo.salesDetailVo)
        }
        operatorId = salesInfo.operatorId
    }

    /**
     * popView holds one child at a time, so each show clears it first. Layout params of -2 are
     * WRAP_CONTENT. Empty text returns early and leaves the current child in place.
     */
    private fun showSaleInfo(text: String?, isShow: Boolean) {
        if (isShow) {
            if (text.isNullOrEmpty()) {
                return
            }
            popView?.removeAllViews()
            popView?.addView(mLivePopView, LinearLayout.LayoutParams(-2, -2))
            mLivePopView?.showSalesActiveInfo(text)
        } else {
            popView?.removeAllViews()
        }
    }

    private fun showCoursePopView(title: String?, cover: String?, price: String?, oldPrice: String?, isShow: Boolean) {
        if (isShow) {
            popView?.removeAllViews()
            popView?.addView(mCoursePopView, LinearLayout.LayoutParams(-2, -2))
            mCoursePopView?.showSalesActiveInfo(title, cover, price, oldPrice)
        } else {
            popView?.removeAllViews()
        }
    }

    fun handleLiveSaleState(state: Int) {
        // A positive state asks the presenter for the group's current sale, whose result arrives
        // later through responseSaleInfo. Zero or a negative state hides the sale and clears
        // operatorId.
        if (state > 0) {
            mPresenter?.loadState(groupId)
        } else {
            liveSaleInfoListener?.liveSaleInfoShow(false)
            resetLiveSaleUserId()
        }
    }

    /**
     * liveSaleType is recorded even when no card is shown. Type 2 shows the activity with an empty
     * old price, and type 1 shows only the first product of a non-empty list.
     */
    private fun updateSaleView(info: SalesDetailVo) {
        liveSaleType = info.liveSaleType
        if (info.liveSaleType == 2) {
            if (info.activityInfo != null) {
                val activityInfo = info.activityInfo!!
                showCoursePopView(activityInfo.title, activityInfo.cover, activityInfo.price, "", true)
                mCoursePopView?.tag = activityInfo
                mActiveCourseEntry?.tag = activityInfo
                mActiveCourseEntry?.setImageResource(R.drawable.live_active_entry_icon)
            }
        } else if (info.liveSaleType == 1) {
            if (info.productInfoVoList != null && info.productInfoVoList.size > 0) {
                mActiveCourseEntry?.setImageResource(R.drawable.live_course_entry_icon)
                val productInfoVo = info.productInfoVoList[0]
                mCoursePopView?.tag = productInfoVo
                mActiveCourseEntry?.tag = productInfoVo
                showCoursePopView(productInfoVo.title, productInfoVo.img, productInfoVo.price, productInfoVo.oldPrice, true)
            }
        }
    }

    private val isPortraitOrientation: Boolean
        get() = mIsPortrait

    /**
     * A single dialog is created once and then reused with a new list and orientation. If it is
     * already open, it is dismissed before show so it reopens with the new data, and the tip card
     * is dismissed.
     */
    private fun showSalesCourseDialog(list: ArrayList<ProductInfoVo>) {
        if (mSalesCourseDialog == null) {
            mSalesCourseDialog = SalesCourseDialog(context, list, this.isPortraitOrientation)
            mSalesCourseDialog?.setPropsCallBack(mPropsListDialogCallBack)
        } else {
            mSalesCourseDialog?.setPropsList(list)
            mSalesCourseDialog?.setPortrait(this.isPortraitOrientation)
        }
        if (mSalesCourseDialog != null && mSalesCourseDialog!!.isShowing) {
            mSalesCourseDialog!!.dismiss()
        }
        mSalesCourseDialog?.show()
        mLivePopView?.dismiss()
    }

    /**
     * Only stores the orientation and closes an open dialog. The new value is used the next time
     * showSalesCourseDialog runs.
     */
    fun reConfig(isPortrait: Boolean) {
        this.mIsPortrait = isPortrait
        if (mSalesCourseDialog != null && mSalesCourseDialog!!.isShowing) {
            mSalesCourseDialog!!.dismiss()
        }
    }

    private fun unRegisterListener() {
        ProxyFactory.getInstance().notifyManager.unRegisterNotify(liveSaleNotifyCallBack)
    }

    /**
     * Unregisters first so no notification reaches views that are being destroyed. After this the
     * presenter is destroyed but not set to null.
     */
    fun onDestroy() {
        unRegisterListener()
        mCoursePopView?.onDestroy()
        mLivePopView?.onDestroy()
        mPresenter?.destroy()
        if (mSalesCourseDialog != null && mSalesCourseDialog!!.isShowing) {
            mSalesCourseDialog!!.dismiss()
        }
    }

    override fun handleSalesDetail(salesDetailVo: SalesDetailVo) {
        if (salesDetailVo.productInfoVoList != null) {
            showSalesCourseDialog(salesDetailVo.productInfoVoList)
        }
    }

    /**
     * Picks a message by type and count. Example: type 2 with num 3 uses the many-order string
     * with "3", and num 1 or less uses the single form. A null info or any other type yields "",
     * which showSaleInfo skips when showing.
     */
    private fun parseSaleInfo(info: SalesUserInfo?): String {
        var text = ""
        // long user names are shortened for display only
        var username = info?.username
        if (username?.isNotEmpty() == true && username.length > USER_NAME_MAX) {
            username = username.substring(0, USER_NAME_MAX) + "***"
        }
        when (info?.type) {
            1 -> if (info.num > 1) {
                text = context.getString(R.string.live_sale_many_scan, username, info.num.toString())
            } else {
                text = context.getString(R.string.live_sale_one_scan, username)
            }
            2 -> if (info.num > 1) {
                text = context.getString(R.string.live_sale_many_order, username, info.num.toString())
            } else {
                text = context.getString(R.string.live_sale_one_order, username)
            }
        }
        return text
    }

    /**
     * True only between a sale's start and its end, reset, or group change, because each of those
     * clears operatorId to 0.
     */
    fun checkHasLiveSale(): Boolean {
        return operatorId > 0
    }

    interface OnLiveSaleInfoListener {
        fun liveSaleInfoShow(isShow: Boolean)
    }
}
