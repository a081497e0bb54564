/*
 * Shows one product's promotion details and lets the user share or copy its link. onCreate reads
 * the mode and the serialized PromotersItemVo that start() put in the intent, and finishes at once
 * if the item is missing. Otherwise it binds the views, fills them, then wires the clicks, and
 * that order is needed because the other two steps use the lateinit views. Mode 2 shows only the
 * first commission tier, while any other mode lists every tier in reverse order. The copy button
 * and buildShareModel build the same link from a configured base URL plus the product id, and
 * loadShareContent fetches description text from the promote API and hands it to a callback only
 * while the activity is still alive.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.api.promote.model.PromoteContentType
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo
import com.quavivik.ralnotor.model.business.PromotersItemVo
import com.quavivik.ralnotor.model.business.PromotersLevelVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.share.model.ShareModel

import java.math.BigDecimal

import app.proto.ActivityNavigator
import app.proto.AppConfig2
import app.proto.ApiFactory
import io.reactivex.functions.Consumer
import app.proto.DateUtils5
import app.proto.DensityUtils
import app.proto.ImageBinder
import app.proto.Logger
import app.proto.MoneyUtils
import app.proto.PromoteApi
import app.proto.PromoteConstants
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle

class FissionShareActivity : AbstractActivity() {

    /**
     * Defaults to 1, which, like any value other than 2, selects the tier-list layout in
     * refreshViews.
     */
    private var promotionMode: Int = 1

    /**
     * Set only in onCreate from the intent, and never null once onCreate gets past its check,
     * though later code still reads it with safe calls.
     */
    internal var promotersItem: PromotersItemVo? = null

    private lateinit var mBack: ImageView

    private lateinit var mDone: TextView

    private lateinit var mAvatar: ImageView

    private lateinit var mName: TextView

    private lateinit var mInfo: TextView

    private lateinit var mTime: TextView

    private lateinit var mEveryLayout: RelativeLayout

    private lateinit var mPricePercent: TextView

    private lateinit var mPrice: TextView

    private lateinit var mPromotePower: TextView

    private lateinit var mProxyLayout: LinearLayout

    private lateinit var mProxyContent: LinearLayout

    private lateinit var mShareWXFriend: ImageView

    private lateinit var mShareWXCircle: ImageView

    private lateinit var mShareCopy: ImageView

    /**
     * Created with the activity and used only by loadShareContent.
     */
    private val promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi::class.java)

    /**
     * Top margin in dp between stacked tier rows; addRankViews converts it to pixels each time.
     */
    val rankMarginDp: Float = 8f

    companion object {

        const val PROMOTION_TYPE_KEY = "promotion_type"
        const val PROMOTION_ITEM_KEY = "promotion_item"

        /**
         * The item goes in as an extra that onCreate reads back with getSerializableExtra, so it
         * must survive serialization; the launching context is passed to closeWithAnimation only
         * when it is an Activity.
         */
        fun start(context: Context, promotionType: Int, promotersItemVo: PromotersItemVo) {
            val intent = Intent(context, FissionShareActivity::class.java)
            intent.putExtra(PROMOTION_TYPE_KEY, promotionType)
            intent.putExtra(PROMOTION_ITEM_KEY, promotersItemVo)
            context.startActivity(intent)
            if (context is Activity) {
                ActivityNavigator.closeWithAnimation(context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fission_share)
        // A missing extra yields 1, so the activity falls back to the tier-list layout.
        promotionMode = intent.getIntExtra(PROMOTION_TYPE_KEY, 1)
        // The safe cast turns both a missing extra and one of another type into null.
        promotersItem = intent.getSerializableExtra(PROMOTION_ITEM_KEY) as? PromotersItemVo
        // Returning here skips bindViews, so no later step may touch the lateinit views on this
        // path.
        if (promotersItem == null) {
            finish()
            return
        }
        bindViews()
        refreshViews()
        setClickListeners()
    }

    private fun bindViews() {
        mBack = findViewById<View>(R.id.image_back) as ImageView
        mDone = findViewById<View>(R.id.done) as TextView
        mAvatar = findViewById<View>(R.id.group_avatar) as ImageView
        mName = findViewById<View>(R.id.group_name) as TextView
        mInfo = findViewById<View>(R.id.group_info) as TextView
        mTime = findViewById<View>(R.id.group_time) as TextView
        mEveryLayout = findViewById<View>(R.id.every_promotion_layout) as RelativeLayout
        mPricePercent = findViewById<View>(R.id.group_price_percent) as TextView
        mPrice = findViewById<View>(R.id.group_price) as TextView
        mPromotePower = findViewById<View>(R.id.group_promote_power) as TextView
        mProxyLayout = findViewById<View>(R.id.proxy_promotion_layout) as LinearLayout
        mProxyContent = findViewById<View>(R.id.ll_promote_bank) as LinearLayout
        mShareWXFriend = findViewById<View>(R.id.share_to_wxfriend) as ImageView
        mShareWXCircle = findViewById<View>(R.id.share_to_wxcircle) as ImageView
        mShareCopy = findViewById<View>(R.id.share_to_copy) as ImageView
    }

    private fun setClickListeners() {
        mBack.setOnClickListener {
            finish()
        }
        mDone.setOnClickListener { finish() }
        mShareWXFriend.setOnClickListener(ShareWxFriendClickListener(this))
        mShareWXCircle.setOnClickListener(FissionShareActivityClosure(this))
        mShareCopy.setOnClickListener {
            // Base URL from the config key, then "m/group/", then the product id; buildShareModel
            // builds the same link.
            val copyUrl = StringBuilder().append(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6"))
                    .append("m/group/")
                    .append(promotersItem?.productId)
                    .toString()
            // Adds the copy channel and platform parameters before the text reaches the clipboard.
            val fullUrl = appendCopyParams(copyUrl)
            copyToClipboard(fullUrl)
        }
    }

    private fun refreshViews() {

        // The same default cover drawable is passed for both fallback drawable arguments.
        ImageBinder.loadObjectSized(mAvatar, promotersItem?.productAvatar,
                DensityUtils.dp2px(this, 4f),
                R.drawable.cc_course_default_cover,
                R.drawable.cc_course_default_cover)

        mName.text = promotersItem?.productName

        mInfo.text = String.format(getString(R.string.fission_share_info_id_price), promotersItem?.productId, promotersItem?.price)

        // Both dates may be null; DateUtils5 turns the pair into the single range text inserted
        // into the format.
        mTime.text = String.format(getString(R.string.promote_info_time), DateUtils5.formatDateRangeLenient(promotersItem?.beginTime, promotersItem?.endTime))

        if (promotionMode == 2) {
            // 每人推广
            mEveryLayout.visibility = View.VISIBLE
            mProxyLayout.visibility = View.GONE

            val levels = promotersItem?.promotersLevel
            // A null or empty list leaves the tier views with whatever text the layout gives them.
            if (levels != null && levels.size > 0) {
                // 每人推广只显示一个档
                val firstLevel = levels[0]

                // A null tier or missing value falls back to 0.0; the ratio is shown through
                // MoneyUtils.toCents, and the prepayment uses scale 2 with ROUND_DOWN, the mode
                // that drops extra digits instead of rounding up.
                mPricePercent.text = resources.getString(R.string.fission_commission_ratio, MoneyUtils.toCents(firstLevel?.ratio ?: 0.0).toString())
                mPrice.text = resources.getString(R.string.charge_price, MoneyUtils.formatScale(firstLevel?.prePayment ?: 0.0, 2, BigDecimal.ROUND_DOWN).toString())

                // promotersType 0 picks the "anyone" text; any other type, or a null tier, picks
                // the "member" text.
                if (firstLevel != null && firstLevel.promotersType == 0) {
                    mPromotePower.text = getString(R.string.fission_every_anyone)
                } else {
                    mPromotePower.text = getString(R.string.fission_every_member)
                }

            }

        } else {
            // 代理推广
            mEveryLayout.visibility = View.GONE
            mProxyLayout.visibility = View.VISIBLE
            // A null tier list becomes an empty array, so addRankViews just clears the container.
            addRankViews(mProxyContent, promotersItem?.promotersLevel?.toTypedArray() ?: emptyArray())
        }
    }

    /**
     * 添加排行组
     *
     * @param rankView            排行组装载容器
     * @param promoterLevelArray 排行组含有的具体信息
     */
    fun addRankViews(rankView: LinearLayout, promoterLevelArray: Array<PromotersLevelVo>) {
        // Clearing first means a repeated call replaces the rows instead of appending a second
        // set.
        rankView.removeAllViews()
        val size = promoterLevelArray.size
        for (i in 0 until size) {
            // Rows are added from the end of the array: with size 3, i = 0, 1, 2 read indexes 2,
            // 1, 0, so the last tier appears on top.
            val itemView = createRankView(promoterLevelArray[size - 1 - i])
            // The first row keeps the container's default params; each later row gets new
            // WRAP_CONTENT params whose only change is the top margin.
            if (i != 0) {
                // 不是第一个推广档，需要设置margin
                val itemViewParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                itemViewParams.setMargins(0, DensityUtils.dp2px(this, rankMarginDp), 0, 0)
                itemView.layoutParams = itemViewParams
            }
            rankView.addView(itemView)
        }
    }


    /**
     * 创建排行组
     *
     * @param promotersLevel 排行组含有的具体信息
     * @return 排行组view
     */
    fun createRankView(promotersLevel: PromotersLevelVo): View {
        // Inflated with a null root, so the root's XML layout params are not kept and addView or
        // addRankViews supplies them.
        val convertView = LayoutInflater.from(this).inflate(R.layout.promote_frag_promoter_rank_item, null)
        val rankName = convertView.findViewById<View>(R.id.tv_rank_name) as TextView
        val promoteRadio = convertView.findViewById<View>(R.id.tv_commission_ratio) as TextView
        val rankRadio = convertView.findViewById<View>(R.id.tv_commission_forecast) as TextView
        val level = promotersLevel.level
        // A level that matches none of the three constants leaves the name text as the layout
        // defines it.
        if (level == PromoteConstants.pageSizeLarge) {
            rankName.text = resources.getString(R.string.promote_golden_rank)
        } else if (level == PromoteConstants.pageSizeSmall) {
            rankName.text = resources.getString(R.string.promote_sliver_rank)
        } else if (level == PromoteConstants.pageSizeMax) {
            rankName.text = resources.getString(R.string.promote_cropper_rank)
        }
        promoteRadio.text = resources.getString(R.string.promote_commission_ratio, MoneyUtils.toCents(promotersLevel.ratio).toString())
        // Prepayment is shown at scale 2 with ROUND_DOWN, as in the single-tier branch of
        // refreshViews.
        val commissionStr = resources.getString(R.string.promote_commission_forecast, MoneyUtils.formatScale(promotersLevel.prePayment, 2, BigDecimal.ROUND_DOWN).toString())
        val spannable = SpannableString(commissionStr)
        // 从第5个字符起标红
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.promote_color_red)), 5, commissionStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rankRadio.text = spannable

        return convertView
    }

    /**
     * 添加复制链接携带的渠道参数
     *
     * @param source 原文本
     * @return 添加渠道的新文本
     */
    internal fun appendCopyParams(source: String): String {
        // The source is always kept whole; parameters are appended only when it is non-empty and
        // contains "http".
        val sb = StringBuilder()
        sb.append(source)
        if (!TextUtils.isEmpty(source)) {
            if (source.contains("http")) {
                val index = source.indexOf("http")
                // Only the text from the first "http" onward decides the separator, so a "?"
                // before it is ignored.
                val actualShareTxt = source.substring(index)
                // If the link part already has a query, "&channel=copy&platform=android" is
                // appended; otherwise the same pair is appended starting with "?".
                if (actualShareTxt.contains("?")) {
                    sb.append("&channel=copy")
                    sb.append("&platform=android")
                } else {
                    sb.append("?channel=copy")
                    sb.append("&platform=android")
                }
            }
        }
        return sb.toString()
    }

    /**
     * 复制链接到剪切板
     *
     * @param copyText 要复制的文本
     */
    internal fun copyToClipboard(copyText: String) {
        // While finishing, neither the clipboard write nor the toast happens.
        if (isFinishing) {
            return
        }
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // The clip gets a null label; only the text matters to the paste target.
        cmb.setPrimaryClip(ClipData.newPlainText(null, copyText))
        ToastUtils.show(this, R.string.cc_share_copy_tip)
    }

    /**
     * 创建分享实体
     * @param desc 分享描述信息
     * @return 分享实体
     */
    internal fun buildShareModel(desc: String): ShareModel {
        // Title, link and image come from promotersItem, so the link carries no copy-channel
        // parameters; only the description comes from the caller.
        val shareModel = ShareModel()
        // 分享标题
        shareModel.shareTitle = promotersItem?.productName
        // 描述内容
        shareModel.description = desc
        // 分享跳转的链接
        shareModel.link = StringBuilder().append(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6"))
                .append("m/group/")
                .append(promotersItem?.productId)
                .toString()
        // 分享图片的地址
        shareModel.imageUrl = promotersItem?.productAvatar
        return shareModel
    }

    /**
     * 加载分享内容
     * @param callback 分享内容加载成功后的回调
     */
    internal fun loadShareContent(callback: (desc: String) -> Unit) {
        // Request parameters for the share-info call: content type, product id, app type and an
        // extra URL parameter string.
        val params: HashMap<String, Any> = HashMap()
        params["contentType"] = PromoteContentType.GROUP.value
        // A missing product id is sent as 0.
        params["contentId"] = promotersItem?.productId ?: 0
        params["appType"] = "appand"
        params["urlParam"] = "&ui=groupdialogue&terminal=android"
        val observable = promoteApi.fetchShareInfoByParams(params).filterSingle()
        observable.subscribe(Consumer<PromoteShareInfoVo> {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone before
            // touching the UI.
            if (isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed)) {
                Logger.e("activity has gone")
                return@Consumer
            }
            if (it != null) {
                // A null content field reaches the callback as an empty string.
                callback(it.content ?: "")
            } else {
                ToastUtils.show(this, resources.getString(R.string.cc_core_share_info_failure))
            }

        }, Consumer<Throwable> {
            // Errors get the same liveness check, so no toast is shown once the activity is gone.
            if (isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed)) {
                Logger.e("activity has gone")
                return@Consumer
            }
            ToastUtils.show(this, resources.getString(R.string.cc_core_share_info_failure))
        }).addDisposable(this)
    }

}
