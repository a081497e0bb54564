/*
 * Shows a live-sale entry icon with a pop area for one product or activity card, or for a short
 * "recent buyer" tip, and forwards clicks to a LiveSalePresenter. In MODE_SINGLE it polls through
 * the presenter and also reacts to group push notifications, so card state arrives through
 * onSalesInfoLoaded and notifyListener. In MODE_MULTI it ignores pushes and uses review data from
 * onReviewSalesLoaded, caching the product list and replaying buyer names as a timed tip stream.
 * Both paths converge on bindSalesDetail or bindReviewSalesInfo, which set saleType and the tags
 * that later click handlers read. setGroupId must run before pushes can arrive, and release tears
 * down the presenter subscriptions, listeners, streams and dialog.
 */
package com.quavivik.ralnotor.sale.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import io.reactivex.functions.BiFunction
import app.proto.UserManager
import app.proto.Callback3
import io.reactivex.functions.Consumer
import app.proto.CourseListDialog
import io.reactivex.disposables.CompositeDisposable
import app.proto.LayoutConstants
import app.proto.LiveSalePresenter
import app.proto.MainThreadScheduler
import app.proto.ProxyFactory
import app.proto.SalesCallback
import com.quavivik.ralnotor.business.logic.`object`.ReviewSalesInfo
import com.quavivik.ralnotor.business.logic.`object`.SalesInfo
import com.quavivik.ralnotor.business.logic.`object`.SalesUserInfo
import com.quavivik.ralnotor.business.sales.`object`.ActivityInfoVo
import com.quavivik.ralnotor.business.sales.`object`.ProductInfoVo
import com.quavivik.ralnotor.business.sales.`object`.SalesDetailVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupLiveSaleNotifyVo
import com.quavivik.ralnotor.sale.R
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

/**
 * mode has no default, so the generated overloads all take a mode after the context; it should be
 * MODE_SINGLE or MODE_MULTI, since every branch on it compares against those two values.
 */
class LiveSaleView @JvmOverloads constructor(
    context: Context, mode: Int,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, SalesCallback {

    /**
     * 1 means a product list and 2 means an activity, as set by bindSalesDetail or
     * bindReviewSalesInfo; onClick uses it in single mode to choose between opening a link and
     * requesting the product list.
     */
    private var saleType: Int = 0
    private var listener: LiveSaleInfoListener? = null
    private var groupId: Int = 0
    /**
     * Sent with every presenter click and tracking call; taken from the latest sale info, push, or
     * review shelvesId (0 when absent).
     */
    private var liveSaleId: Long = 0
    private var programId: Long = 0
    private var mode: Int = 0
    private var iconIv: ImageView? = null
    private var coursePopView: CourseSalePopView? = null
    private var livePopView: LiveSalePopView? = null
    private var popContainer: LinearLayout? = null
    /**
     * A positive value is what hasOperatorId reports; clearOperator resets it to 0 on a group
     * change, a close push, a zero sales count or reset.
     */
    private var operatorId: Int = 0
    private var productDialog: CourseListDialog? = null

    /**
     * Changing the flag dismisses a visible dialog at once; the new value only reaches the dialog
     * on the next showProductDialog, through the constructor or setPortrait.
     */
    var dialogEnabled: Boolean = true
        set(value) {
            field = value
            productDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }

    /**
     * Queue of buyers waiting to be shown as a tip; onLoadFinished takes entries from the front,
     * onSalesInfoLoaded inserts at the front, and a type 3 push overwrites the front entry.
     */
    private val pendingSalesUsers = ArrayList<SalesUserInfo>()

    /**
     * Buyer names from the review data, replayed by buildTipsStream in multi mode after the course
     * pop is dismissed.
     */
    private val buyUserList = ArrayList<String>()

    /**
     * Names longer than this many characters are cut in buildTipText.
     */
    private val maxNameLength = 8

    interface LiveSaleInfoListener {
        fun onSaleVisibilityChanged(show: Boolean)
    }

    //缓存回看信息中的商品列表，多端同步模式点击入口时展示
    private val productInfoList = ArrayList<ProductInfoVo>()

    private var presenter: LiveSalePresenter? = null
    private val disposables = CompositeDisposable()

    init {
        this.mode = mode
        initViews(context)
        initPresenter()
    }


    private fun initViews(context: Context) {
        // Inflated with no parent and added to this layout at the end of the method, so the
        // layout's root params are ignored.
        val view = LayoutInflater.from(context).inflate(R.layout.live_course_sales, null)
        iconIv = view.findViewById<View>(R.id.iv_active_course_entry) as ImageView
        popContainer = view.findViewById<View>(R.id.view_pop) as LinearLayout
        iconIv?.setOnClickListener(this)
        coursePopView = CourseSalePopView(context)
        coursePopView?.setDismissListener {
            // Only multi mode replays buyers on dismiss, and only when the review data listed at
            // least one.
            if (mode == Companion.MODE_MULTI) {
                if (buyUserList.isEmpty()) return@setDismissListener
                buildTipsStream()
            }
        }
        coursePopView?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                coursePopView?.let {
                    // The tag is set by bindActivityInfo or bindProductList; with no bound card
                    // the click does nothing.
                    var tag = it.tag ?: return

                    if (tag is ActivityInfoVo) {
                        //活动弹层
                        presenter?.openSaleUrl(tag.link, liveSaleId, null)
                        presenter?.queryGroupSales(
                            liveSaleId, 0,
                            LayoutConstants.firstB,
                            LayoutConstants.secondB
                        )
                    } else if (tag is ProductInfoVo) {
                        //商品弹层
                        val source =
                            if (mode == Companion.MODE_SINGLE) "" else tag.urlParams
                        presenter?.handleSaleClick(
                            sourceType,
                            tag.businessId,
                            tag.businessType,
                            liveSaleId,
                            source
                        )
                        presenter?.queryGroupSales(
                            liveSaleId,
                            tag.productId,
                            LayoutConstants.firstB,
                            LayoutConstants.secondA
                        )
                    }

                }
            }
        })
        livePopView = LiveSalePopView(context)
        addView(view)
    }

    // 每3秒展示一条最近购买的提示，末尾的空字符串用于清除提示
    private fun buildTipsStream() {
        // A copy is streamed so later clearing of buyUserList by onReviewSalesLoaded does not
        // change a stream already running.
        var newList = ArrayList<String>(buyUserList)
        newList.add("")
        // zip pairs each name with one interval tick, so the first tip appears after 3 seconds and
        // each further one 3 seconds later; with two buyers, tips show at 3s and 6s and the
        // trailing empty string clears them at 9s.
        val disposable = Observable.zip(
            Observable.fromIterable(newList),
            Observable.interval(3, TimeUnit.SECONDS),
            object : BiFunction<String, Long, String> {
                fun buildTip(tips: String, time: Long): String {
                    // The empty sentinel passes through unformatted so the subscriber can
                    // recognise it.
                    return if (tips.isEmpty()) tips else context.getString(
                        R.string.live_sale_already_buy,
                        tips
                    )
                }

                override fun apply(o1: String, o2: Long): String {
                    return buildTip(o1, o2)
                }
            }).observeOn(MainThreadScheduler.mainThread()).subscribe(object : Consumer<String> {
            override fun accept(s: String) {
                showTips(s)
            }

            fun showTips(s: String) {
                // An empty value only clears the pop area; a name is shown in the pop and also
                // forwarded to an open product dialog.
                if (s.isEmpty()) {
                    showTipsText(s, false)
                } else {
                    showTipsText(s, true)
                    productDialog?.showTip(s)
                }
            }
        }, object : Consumer<Throwable> {
            // Errors from the stream are consumed here with no effect on the view.
            override fun accept(t: Throwable) {
            }
        })
        // Held in disposables so release can stop streams still in progress.
        disposables.add(disposable)

    }


    private fun initPresenter() {
        presenter = LiveSalePresenter(this, context)

        // Only single mode polls; multi mode is fed from outside through cancelSale and
        // handleSalesCount.
        if (mode == Companion.MODE_SINGLE) {
            presenter?.startPolling()
        }
    }

    /**
     * 商品/活动显示状态改变
     */
    fun setOnLiveSaleInfoListener(liveSaleInfoListener: LiveSaleInfoListener) {
        listener = liveSaleInfoListener
    }

    //大课推送的回调
    private val notifyListener: Callback3<TGroupLiveSaleNotifyVo> =
        object : Callback3<TGroupLiveSaleNotifyVo> {
            override fun onResult(t: TGroupLiveSaleNotifyVo?) {
                //多端同步模式不处理推送
                if (mode == Companion.MODE_MULTI) return
                t?.let {
                    when (it.liveSaleType) {
                        3 -> {
                            //更新购买用户提示
                            if (groupId == it.groupId) {
                                // Replaces the front entry instead of growing the queue, so
                                // repeated buyer pushes keep only the newest buyer at the head.
                                pendingSalesUsers.apply {
                                    if (size == 0) {
                                        add(it.salesInfo.salesUserInfo)
                                    } else {
                                        set(0, it.salesInfo.salesUserInfo)
                                    }
                                }
                                if (it.salesInfo.salesUserInfo != null) {
                                    val tipsText = buildTipText(it.salesInfo.salesUserInfo)
                                    productDialog?.showTip(tipsText)
                                }
                            }
                        }
                        // Shows the card: reports visibility, stores the sale id, binds the detail
                        // when present and records the operator.
                        1 -> {
                            //显示商品卡片
                            if (groupId == it.groupId) {
                                listener?.onSaleVisibilityChanged(true)

                                liveSaleId = it.salesInfo.liveSaleId
                                if(it.salesInfo.getSalesDetailVo() != null){
                                    bindSalesDetail(it.salesInfo.getSalesDetailVo())
                                }
                                operatorId = it.salesInfo.getOperatorId()
                            }
                        }
                        // Closes the card: hides it, clears the tip area, dismisses the dialog,
                        // clears the operator and hides the course pop without animation.
                        2 -> {
                            //关闭卡片
                            if (groupId == it.groupId) {
                                listener?.onSaleVisibilityChanged(false)
                                if (it.salesInfo.salesUserInfo != null) {
                                    val tipsText = buildTipText(it.salesInfo.salesUserInfo)
                                    showTipsText(tipsText, false)
                                }

                                if (productDialog?.isShowing == true) {
                                    productDialog?.dismiss()
                                }
                                clearOperator()
                                coursePopView?.hideImmediately()
                            }
                        }
                    }
                }
            }
        }


    /**
     * 注册消息回调，注册的是大课ID
     */
    private fun registerNotifyListener() {
        // Registered under the group id as a long, using the single notifyListener instance.
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestLiveSaleAlt(
            groupId.toLong(),
            notifyListener
        );
    }

    /**
     * 移除消息回调
     */
    private fun unregisterNotifyListener() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestLiveSale(
            notifyListener
        );
    }

    /**
     * Clears the operator and drops the old registration before registering for the new group, so
     * pushes for the previous group are no longer matched; the course pop is hidden and its
     * handler set up again.
     */
    fun setGroupId(gId: Int) {
        groupId = gId
        clearOperator()
        unregisterNotifyListener()
        registerNotifyListener()
        coursePopView?.hideImmediately()
        coursePopView?.initHandler()
    }

    fun setProgramId(pId: Long) {
        programId = pId
    }

    private fun clearOperator() {
        operatorId = 0
    }

    fun reset() {
        clearOperator()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_active_course_entry -> {
                if (mode == Companion.MODE_SINGLE) {
                    // Activity cards open their link directly; product cards fetch the detail,
                    // which comes back through onSalesDetailLoaded and opens the dialog.
                    if (saleType == 2) {
                        //直接打开活动消息内容
                        coursePopView?.let {
                            val tag = it.tag
                            if (tag != null && tag is ActivityInfoVo) {
                                presenter?.openSaleUrl(tag.link, liveSaleId, null)
                            }
                        }
                        presenter?.queryGroupSales(
                            liveSaleId, 0,
                            LayoutConstants.firstA,
                            LayoutConstants.secondB
                        )
                    } else if (saleType == 1) {
                        //请求商品列表 并展示
                        presenter?.requestSalesDetail(liveSaleId)
                        presenter?.queryGroupSales(
                            liveSaleId, 0,
                            LayoutConstants.firstA,
                            LayoutConstants.secondA
                        )
                    }

                    presenter?.trackStoreEntrance(liveSaleId)
                } else if (mode == Companion.MODE_MULTI) {
                    // Multi mode uses the list cached by bindReviewSalesInfo and does nothing
                    // until review data with products has arrived.
                    if (productInfoList.isEmpty()) return
                    //多课模式 直接打开Dialog
                    showProductDialog(productInfoList)
                    presenter?.queryGroupSales(
                        liveSaleId, 0,
                        LayoutConstants.firstA,
                        LayoutConstants.secondA
                    )
                    presenter?.trackProgramGoodsClick(programId, groupId)
                }
            }
        }
    }

    /**
     * 有待展示的购买用户时展示一条提示，没有时隐藏提示
     */
    override fun onLoadFinished() {
        if (pendingSalesUsers.size > 0) {
            // A null course pop counts as showing, so a tip is only shown when the course pop
            // exists, is hidden and no dialog is open; otherwise the queued buyer is kept.
            if (!(coursePopView?.isShowing() ?: true) && productDialog?.isShowing != true) {
                //购物提示
                val salesUserInfo = pendingSalesUsers.removeAt(0)
                val tipsText = buildTipText(salesUserInfo)
                showTipsText(tipsText, true)
            }
        } else {
            livePopView?.hideText()
        }
    }

    /**
     * 通知商品的出现
     */
    override fun onSalesInfoLoaded(salesInfo: SalesInfo) {
        // Inserted at the front so the newest buyer is the next one onLoadFinished shows.
        pendingSalesUsers.add(0, salesInfo.salesUserInfo)

        liveSaleId = salesInfo.liveSaleId
        // Visibility is only reported when the sale id is positive; a zero id leaves it as it was.
        if (liveSaleId > 0) {
            listener?.onSaleVisibilityChanged(true)
        }
        if(salesInfo.salesDetailVo != null){
            bindSalesDetail(salesInfo.salesDetailVo)
        }
        operatorId = salesInfo.operatorId
    }

    /**
     * 商品回看信息返回
     */
    override fun onReviewSalesLoaded(reviewSalesInfo: ReviewSalesInfo?) {
        // A null result hides the sale; otherwise visibility follows isShowSale, defaulting to
        // hidden.
        if (reviewSalesInfo == null) {
            listener?.onSaleVisibilityChanged(false)
        } else {
            //实时刷新最近购买的人文案的数据来源
            buyUserList.clear()
            // A null buyer list leaves buyUserList empty, which later stops the dismiss handler
            // from starting a tip stream.
            buyUserList.addAll(reviewSalesInfo.buyUserList ?: ArrayList())
            listener?.onSaleVisibilityChanged(reviewSalesInfo.isShowSale ?: false)
            bindReviewSalesInfo(reviewSalesInfo)
            liveSaleId = reviewSalesInfo.shelvesId?.toLong() ?: 0
        }
    }

    /**
     * Shows text only when isOnline is true and the text is non-empty; with isOnline false it
     * clears the pop area whatever the text.
     */
    private fun showTipsText(text: String, isOnline: Boolean) {
        if (isOnline) {
            if (text.isEmpty()) return;
            popContainer?.removeAllViews()
            popContainer?.addView(livePopView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            livePopView?.showText(text)
        } else {
            popContainer?.removeAllViews()
        }
    }

    private fun showCoursePop(
        title: String,
        coverUrl: String,
        price: String,
        linePrice: String,
        isOnline: Boolean
    ) {
        if (isOnline) {
            // The pop area holds one child at a time, so the course pop replaces any tip currently
            // shown.
            popContainer?.removeAllViews()
            popContainer?.addView(coursePopView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            coursePopView?.bindSaleInfo(title, coverUrl, price, linePrice)
        } else {
            popContainer?.removeAllViews()
        }
    }

    /**
     * 商品消息卡片信息返回
     * 删除 新增 都通知，判断数量是否大于0
     */
    fun handleSalesCount(count: Int) {
        // Any positive count asks for current sale info; zero hides the sale and clears the
        // operator.
        if (count > 0) {
            presenter?.requestSaleInfo(groupId)
        } else {
            listener?.onSaleVisibilityChanged(false)
            clearOperator()
        }
    }

    fun cancelSale() {
        presenter?.requestReviewSaleInfo(groupId)
    }

    private fun bindSalesDetail(salesDetailVo: SalesDetailVo) {
        saleType = salesDetailVo.liveSaleType
        // Types other than 1 and 2 only update saleType and bind nothing.
        if (salesDetailVo.liveSaleType == 2) {
            //直播间活动弹层
            bindActivityInfo(salesDetailVo.activityInfo)
        } else if (salesDetailVo.liveSaleType == 1) {
            //直播间商品列表
            bindProductList(salesDetailVo.productInfoVoList)
        }
    }

    private fun bindActivityInfo(activityInfo: ActivityInfoVo?) {
        // A null activity leaves the previous card and tags unchanged; no line price is shown for
        // activities.
        activityInfo?.apply {
            showCoursePop(this.title, this.cover, this.price, "", true)
            coursePopView?.tag = this
            iconIv?.tag = this
            iconIv?.setImageResource(R.drawable.live_active_entry_icon)
        }
    }

    private fun bindProductList(productInfoVoList: List<ProductInfoVo>?) {
        // A null or empty list returns early, keeping the previous card, tags and icon.
        if (productInfoVoList == null || productInfoVoList.isEmpty()) return
        iconIv?.setImageResource(R.drawable.live_course_entry_icon)
        //取第一个商品展示
        var bestProduct = productInfoVoList[0]

        coursePopView?.tag = bestProduct
        iconIv?.tag = bestProduct

        // Single mode shows price over oldPrice. Multi mode shows activityPrice over price when an
        // activity price exists, e.g. activity "99" and price "199" display 99 with 199 as the
        // line price, and otherwise price alone.
        if (mode == Companion.MODE_SINGLE) {
            showCoursePop(
                bestProduct.title,
                bestProduct.img,
                bestProduct.price,
                bestProduct.oldPrice,
                true
            )
        } else {
            val activityPrice = bestProduct.activityPrice
            if (activityPrice == null || activityPrice.isEmpty()) {
                showCoursePop(
                    bestProduct.title,
                    bestProduct.img,
                    bestProduct.price,
                    "",
                    true
                )
            } else {
                showCoursePop(
                    bestProduct.title,
                    bestProduct.img,
                    bestProduct.activityPrice,
                    bestProduct.price,
                    true
                )
            }
        }
    }

    private fun bindReviewSalesInfo(reviewSalesInfo: ReviewSalesInfo) {
        // A missing shelves type is treated as a product list.
        saleType = reviewSalesInfo.shelvesType ?: 1
        if (saleType == 2) {
            bindActivityInfo(reviewSalesInfo.activityItem)
        } else if (saleType == 1) {
            bindProductList(reviewSalesInfo.productList)
            productInfoList.clear()
            // Cached for the multi-mode entry click; a null list leaves the cache empty.
            productInfoList.addAll(reviewSalesInfo.productList ?: ArrayList())
        }
    }

    private val productDialogListener: CourseListDialog.CourseListDialogCallBack =
        object : CourseListDialog.CourseListDialogCallBack {
            // Buying requires a login token; without one it starts login and sends no click or
            // tracking.
            override fun onBuyClick(propsVo: ProductInfoVo) {

                //如果未登录，则需要提示登陆
                if (!UserManager.getInstance()
                        .hasLoginToken()
                ) {
                    UserManager.getInstance().login(context, false, null)
                    return
                }

                val source =
                    if (mode == Companion.MODE_SINGLE) "" else propsVo.urlParams
                // Purchases send displayType (1), while product and card clicks send sourceType
                // (0).
                presenter?.handleSaleClick(
                    displayType,
                    propsVo.businessId,
                    propsVo.businessType,
                    liveSaleId,
                    source
                )
                presenter?.queryGroupSales(
                    liveSaleId,
                    propsVo.productId,
                    LayoutConstants.firstB,
                    LayoutConstants.secondA
                )
            }

            override fun onProductClick(propsVo: ProductInfoVo) {
                val source =
                    if (mode == Companion.MODE_SINGLE) "" else propsVo.urlParams
                presenter?.handleSaleClick(
                    sourceType,
                    propsVo.businessId,
                    propsVo.businessType,
                    liveSaleId,
                    source
                )
                presenter?.queryGroupSales(
                    liveSaleId,
                    propsVo.productId,
                    LayoutConstants.firstB,
                    LayoutConstants.secondA
                )

                // Program-level detail tracking is sent only in multi mode, which has a program
                // id.
                if (mode == Companion.MODE_MULTI) {
                    presenter?.trackProgramGoodsDetail(programId, groupId, propsVo.productId)
                }

            }
        }

    /**
     * The dialog is created once and reused; later calls swap its products and portrait flag.
     */
    private fun showProductDialog(productInfoVoList: ArrayList<ProductInfoVo>) {
        //mode 模式区分
        if (productDialog == null) {
            productDialog = CourseListDialog(
                context, this.mode, productInfoVoList,
                dialogEnabled
            )
            productDialog!!.setCallback(productDialogListener)
        } else {
            productDialog!!.updateProducts(productInfoVoList)
            productDialog!!.setPortrait(dialogEnabled)
        }
        //要求每次点击 先dismiss 然后弹出，刷新一下数据
        if (productDialog?.isShowing == true) {
            productDialog?.dismiss()
        }
        productDialog?.show()
        // Hides the buyer tip so it does not show under the dialog.
        livePopView?.hideText()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Stops push delivery first, then pop views, presenter work and tip streams, then the
        // dialog; the view can be shown again only with a new presenter subscription, since
        // nothing here restarts them.
        unregisterNotifyListener()

        coursePopView?.release()
        livePopView?.cancelAnimations()
        presenter?.clearSubscriptions()
        disposables.clear()

        productDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        // Cleared so the next showProductDialog builds a fresh dialog.
        productDialog = null

        productInfoList.clear()


    }

    /**
     * 商品详情信息
     * 立即显示
     * 拉取商品信息 用于显示道具列表
     */
    override fun onSalesDetailLoaded(salesDetailVo: SalesDetailVo) {
        // A null product list shows nothing.
        salesDetailVo.productInfoVoList?.let {
            showProductDialog(it)
        }
    }

    /**
     * 生成提示文本，如果名字超过指定长度则截断并显示 "***"
     */
    private fun buildTipText(salesUserInfo: SalesUserInfo?): String {
        var tips = ""
        val username = salesUserInfo?.username
        val type = salesUserInfo?.type

        var maybeName = username
        // For example "abcdefghij" (10 characters) becomes "abcdefgh***"; a name of 8 or fewer is
        // kept, and a null name is passed to the format as is.
        if (maybeName != null && maybeName.isNotEmpty() && maybeName.length > maxNameLength) {
            maybeName = maybeName.substring(0, maxNameLength) + "***"
        }

        // Type 1 uses scan texts and type 2 order texts, with the count added when num is above 1;
        // any other type or a null user gives an empty string, which showTipsText ignores when
        // showing.
        if (type != null && type == 1) {
            tips = if (salesUserInfo!!.num > 1) {
                context.getString(R.string.live_sale_many_scan, maybeName, salesUserInfo.num.toString())
            } else {
                context.getString(R.string.live_sale_one_scan, maybeName)
            }
        } else if (type != null && type == 2) {
            tips = if (salesUserInfo!!.num > 1) {
                context.getString(R.string.live_sale_many_order, maybeName, salesUserInfo.num.toString())
            } else {
                context.getString(R.string.live_sale_one_order, maybeName)
            }
        }

        return tips;
    }

    fun hasOperatorId(): Boolean {
        // True only while a sale pushed or loaded with an operator is active, until one of the
        // clearing paths runs.
        return operatorId > 0
    }

    fun removeFromParent() {
        //从父容器去除
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Attaching needs this view to have no parent, since addView rejects a child that already has
     * one; call removeFromParent first. Detaching only hides the group and leaves this view inside
     * it.
     */
    fun attachToGroup(attach: Boolean, group: ViewGroup?) {
        if (group == null) return;
        if (attach) {
            group.visibility = View.VISIBLE
            group.addView(this)
        } else {
            group.visibility = View.GONE
        }
    }

    /**
     * Click source code sent with card and product clicks.
     */
    val sourceType: Int = 0

    /**
     * Click source code sent with purchases from the dialog.
     */
    val displayType: Int = 1

    companion object {
        const val MODE_SINGLE = 0
        const val MODE_MULTI = 1
    }

}
