/*
 * Feeds a RecyclerView from one shared list in which each item's tag decides whether its row is a
 * product row, a loading spinner or an end-of-list row. getItemViewType maps the tag to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends product rows
 * to bindGoodsItem. For items in the none state, bindGoodsItem compares the begin and end times
 * with the current clock to pick a status badge, top margin and action buttons, and it builds a
 * stack of commission-level rows. Clicks go to the listener given to setListener, which is read
 * only when a click happens, or start a session through a service looked up at that moment.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.distribution.R
import com.quavivik.ralnotor.model.business.PromotersItemVo
import com.quavivik.ralnotor.model.business.PromotersLevelVo

/**
 * The adapter reads the list it was given on every count, type and bind call, so callers who
 * change that list must notify the adapter. The context is used for strings, colors and dp
 * conversion, and it must be an Activity if the poster button is used.
 */
class PromoterAdapter(
    val promotersListVo: ArrayList<PromotersItemVo>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Top margins in dp, converted to pixels by setTopMargin. Ongoing and not-none rows use 10,
     * while upcoming and expired rows use 22.
     */
    val ongoingMargin = 10f
    val startMargin = 22f

    /**
     * Stays null until setListener is called. Every click handler checks it when the click
     * happens, so a listener added after binding still gets clicks.
     */
    private var listener: PromoterItemListener? = null

    /**
     * Spacing in dp placed above every rank row except the first one added.
     */
    val smallMargin = 8.toFloat()


    /**
     * These view-type codes come from item tags in getItemViewType: tag 3 gives loading, tag 1
     * gives goods and tag 2 gives footer.
     */
    val loadingViewType = 1
    val goodsViewType = 2
    val footerViewType = 3

    /**
     * Any view type that is not loading or goods falls through to the footer layout, so
     * footerViewType itself is never matched directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            loadingViewType -> return LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.promote_loading,
                    parent, false
                )
            )
            goodsViewType -> return PromoteGoodsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.promote_promoter_goods_item,
                    parent, false
                )
            )
            // 当页面上的东西加载完之后显示的View
            else -> return PlaceholderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.promote_footer_no_more,
                    parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read before the holder type is checked, so every position, including loading
        // and footer rows, must have an entry in the list.
        val vo = promotersListVo[position]
        if (holder is LoadingViewHolder) {
            // Starts the spinner's frame animation on each bind. Nothing in this adapter calls the
            // stop branch of setLoadingAnimation.
            setLoadingAnimation(true, holder.loadingView)
        } else if (holder is PromoteGoodsViewHolder) {
            bindGoodsItem(holder, vo)
        } else if (holder is PlaceholderViewHolder) {

        }
    }

    fun bindGoodsItem(holder: PromoteGoodsViewHolder, promotersItemVo: PromotersItemVo) {

        // Loads the product image with a 4dp value converted to pixels, and uses the same default
        // cover drawable for both fallback image arguments.
        ImageBinder.loadObjectSized(
            holder.ivGoods,
            promotersItemVo.getProductAvatar(),
            DensityUtils.dp2px(context, 4f),
            R.drawable.cc_course_default_cover, R.drawable.cc_course_default_cover
        )

        holder.tvProductName.text = promotersItemVo.getProductName()
        holder.tvGoodsInfo.text = String.format(
            context.getString(R.string.promote_info_id_price),
            promotersItemVo.getProductId(), MoneyUtils.formatScale(promotersItemVo.getPrice(), 2, 1).toString()
        )


        // Holders are recycled, so both branches set the badge, the button set, the share
        // visibility and the margin again. For example, if the begin time is an hour ahead, the
        // row shows "will start" with a 22dp margin. If the end time has passed, it shows
        // "expired" with a reset button and no share button. If now falls between begin and end,
        // it shows the ongoing text with a 10dp margin.
        if (promotersItemVo.getPromoteStatus() == PromoteConstants.noneState) {
            holder.ivGoodsState.visibility = View.VISIBLE
            val currentTime = System.currentTimeMillis()
            val startTime = DateUtils5.parseIsoTimestamp(promotersItemVo.getBeginTime())
            // A begin time that equals the current time is not counted as upcoming, so such a row
            // reaches the expiry check or the ongoing branch.
            if (startTime > currentTime) {
                //将要开始
                holder.ivGoodsState.text = context.getString(R.string.promote_will_start)
                holder.ivGoodsState.setTextColor(context.resources.getColor(R.color.promote_color_will_start))
                holder.ivGoodsState.setBackgroundResource(R.drawable.promote_status_will_start)
                setTopMargin(holder.rlGoodsInfo, startMargin)
                bindResetButton(holder, promotersItemVo)
                holder.tvShare.visibility = View.VISIBLE
            } else if (DateUtils5.parseIsoTimestamp(promotersItemVo.getEndTime()) < currentTime) {
                //已经过期
                holder.ivGoodsState.text = context.getString(R.string.promote_expire)
                holder.ivGoodsState.setTextColor(context.resources.getColor(R.color.promote_color_expire))
                holder.ivGoodsState.setBackgroundResource(R.drawable.promote_status_expire)
                setTopMargin(holder.rlGoodsInfo, startMargin)
                bindSetButton(holder, promotersItemVo, true)
                holder.tvShare.visibility = View.GONE
            } else {
                //正在推广
                holder.ivGoodsState.text = context.getString(R.string.promote_ing)
                // The ongoing badge reuses the upcoming color and background and differs only in
                // its text and margin.
                holder.ivGoodsState.setTextColor(context.resources.getColor(R.color.promote_color_will_start))
                holder.ivGoodsState.setBackgroundResource(R.drawable.promote_status_will_start)
                setTopMargin(holder.rlGoodsInfo, ongoingMargin)
                bindResetButton(holder, promotersItemVo)
                holder.tvShare.visibility = View.VISIBLE
            }
            holder.tvTime.visibility = View.VISIBLE
            holder.tvTime.text = String.format(
                context.getString(R.string.promote_info_time),
                DateUtils5.formatDateRange(promotersItemVo.getBeginTime(), promotersItemVo.getEndTime())
            )
            holder.llPromoterInfo.visibility = View.VISIBLE

            // The list of levels is copied into an array. addRankViews shows the array in reverse
            // order.
            addRankViews(
                holder.llPromoteBank,
                promotersItemVo.getPromotersLevel().toTypedArray()
            )

            holder.tvPromoteMember.visibility = View.VISIBLE
            holder.tvPromoteMember.text = context.getString(
                R.string.promote_goods_promote_member,
                promotersItemVo.getInviteCount()
            )

        } else {
            // Items that are not in the none state hide the badge and the promoter info and show
            // only the set button, labelled "set" because over is false.
            holder.llPromoterInfo.visibility = View.GONE
            holder.ivGoodsState.visibility = View.GONE
            setTopMargin(holder.rlGoodsInfo, ongoingMargin)
            bindSetButton(holder, promotersItemVo, false)
            holder.tvShare.visibility = View.GONE
        }

        // A new click handler is attached on every bind so that a recycled row shares the item now
        // bound to it and not an earlier one.
        holder.tvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemClick(promotersItemVo)
                }
            }
        })
    }

    /**
     * over 代表活动是否结束
     */
    private fun bindSetButton(
        holder: PromoteGoodsViewHolder,
        promoter: PromotersItemVo,
        over: Boolean
    ) {
        // Hides edit and poster and shows only the link button. Both that button and the whole row
        // report the item with false, so the listener cannot tell which of the two was tapped.
        holder.tvEdit.visibility = View.GONE
        holder.tvGeneratePoster.visibility = View.GONE
        holder.tvGenerateLink.visibility = View.VISIBLE
        if (!over) {
            holder.tvGenerateLink.text = context.getString(R.string.promote_set)
        } else {
            holder.tvGenerateLink.text = context.getString(R.string.promote_reset)
        }
        holder.tvGenerateLink.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemCheckChanged(promoter, false)
                }
            }
        })

        holder.llParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemCheckChanged(promoter, false)
                }
            }

        })

    }

    /**
     * The opposite of bindSetButton: edit and poster are shown and the link button is hidden. The
     * edit button and a tap on the row both report true to the listener.
     */
    private fun bindResetButton(holder: PromoteGoodsViewHolder, promoter: PromotersItemVo) {
        holder.tvEdit.visibility = View.VISIBLE
        holder.tvGeneratePoster.visibility = View.VISIBLE
        holder.tvGenerateLink.visibility = View.GONE
        holder.tvEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemCheckChanged(promoter, true)
                }
            }

        })

        holder.llParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemCheckChanged(promoter, true)
                }
            }

        })

        holder.tvGeneratePoster.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The only caller of showPromotionDialog passes status 0 here.
                showPromotionDialog(promoter, 0)
            }

        })

    }

    /**
     * 使用第一个抽佣等级信息调用 CourseSessionLauncher
     */
    private fun showPromotionDialog(item: PromotersItemVo, status: Int) {
        var levelVo: PromotersLevelVo? = null
        // When the item has no levels nothing happens, so a tap on the poster button is ignored.
        // When it has levels, only the first one supplies the ratio, pre-payment and type.
        if (item.getPromotersLevel() != null && item.getPromotersLevel().size > 0) {
            levelVo = item.getPromotersLevel()[0]
            val sessionLauncher =
                ServiceLocator2.getInstance().getService(CourseSessionLauncher::class.java)
            if (sessionLauncher != null) {
                sessionLauncher.launchSession(
                    context as Activity,
                    item.getProductAvatar(),
                    item.getProductName(),
                    item.getProductId().toLong(),
                    item.getPrice(),
                    item.getBeginTime(),
                    item.getEndTime(),
                    levelVo!!.ratio,
                    levelVo!!.prePayment,
                    levelVo!!.promotersType,
                    status, item.getRealProductId(), false
                )
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        val vo = promotersListVo[position]
        // Goods is the default, so a tag other than 1, 2 or 3 still shows as a product row.
        var emViewType = goodsViewType
        when (vo.getTag()) {
            1 -> emViewType = goodsViewType
            2 -> emViewType = footerViewType
            3 -> emViewType = loadingViewType
        }
        return emViewType
    }

    override fun getItemCount(): Int {
        return promotersListVo.size
    }

    private fun setLoadingAnimation(start: Boolean, loadingView: ImageView?) {
        // A null view or a null drawable makes this a no-op. A drawable that is not an
        // AnimationDrawable fails the cast.
        val frameAnimation = loadingView?.getDrawable() as AnimationDrawable?

        if (start) {
            if (frameAnimation != null) {
                frameAnimation.start()
            }
        } else {
            if (frameAnimation != null) {
                frameAnimation.stop()
            }
        }
    }

    fun addRankViews(rankView: LinearLayout, promoterLevelArray: Array<PromotersLevelVo>) {
        val size = promoterLevelArray.size
        // Clearing the container first keeps rank rows from building up when a recycled row is
        // bound again. With an empty array the loop does not run and the container is left empty.
        rankView.removeAllViews()
        // 按数组倒序显示
        for (i in size - 1 downTo 0) {
            val levelView = createRankView(promoterLevelArray[i])
            if (i == size - 1) {
                //添加第一个等级View时，不需要设置topMargin
                rankView.addView(levelView)
            } else {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //其余的等级View添加时，需要设置topMargin
                params.setMargins(0, DensityUtils.dp2px(context, smallMargin), 0, 0)
                levelView.layoutParams = params

                rankView.addView(levelView)
            }
        }
    }

    fun setTopMargin(view: RelativeLayout, topMargin: Float) {
        // New params are built on every call, so only wrap-content sizing and this top margin
        // apply. Rules or other margins from the inflated layout are not carried over.
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = DensityUtils.dp2px(context, topMargin)
        view.layoutParams = params
    }

    fun createRankView(promotersLevel: PromotersLevelVo): View {
        // Inflating with a null parent means the root attributes of the XML layout give no layout
        // params. The caller either sets them or leaves it to addView.
        val convertView = LayoutInflater.from(context).inflate(
            R.layout.promote_frag_promoter_rank_item,
            null
        )
        val rankNameView = convertView.findViewById<View>(R.id.tv_rank_name) as TextView
        val ratioView = convertView.findViewById<View>(R.id.tv_commission_ratio) as TextView
        val commissionPriceView = convertView.findViewById<View>(R.id.tv_commission_forecast) as TextView

        // A level that matches none of the three constants leaves the rank name as the layout gave
        // it.
        if (promotersLevel.level == PromoteConstants.pageSizeLarge) {
            rankNameView.text = context.getString(R.string.promote_golden_rank)
        } else if (promotersLevel.level == PromoteConstants.pageSizeSmall) {
            rankNameView.text = context.getString(R.string.promote_sliver_rank)
        } else if (promotersLevel.level == PromoteConstants.pageSizeMax) {
            rankNameView.text = context.getString(R.string.promote_cropper_rank)
        }

        ratioView.text =
            context.getString(
                R.string.promote_commission_ratio,
                MoneyUtils.toCents(promotersLevel.ratio).toString()
            )

        val commissionText = context.resources.getString(
            R.string.promote_commission_forecast,
            MoneyUtils.formatScale(promotersLevel.prePayment, 2, 1).toString()
        )
        val commissionSpannedText = SpannableString(commissionText)
        // Colors the text from character offset 5 to the end, so the formatted commission string
        // must have at least 5 characters.
        commissionSpannedText.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(R.color.promote_color_red)
            ),
            5,
            commissionText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        commissionPriceView.text = commissionSpannedText
        return convertView
    }

    /**
     * Passing null turns off all listener callbacks. The poster button does not use the listener,
     * so it still works without one.
     */
    fun setListener(listener: PromoterItemListener?) {
        this.listener = listener
    }
}
