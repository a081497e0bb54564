/*
 * Shows one product's promotion settings and lets the user edit them: a commission ratio and a
 * member scope for each of three levels (golden, silver, cropper), plus a start and end date. The
 * incoming PromotersItemVo is first written into the views, and that displayed state is captured
 * as a baseline. After that, ratio filters, focus-loss handlers, the date picker and the
 * member-selection result keep the per-level map mPromoterLevelSendMap and the submit controls up
 * to date. Submitting checks the ratio order and the date range, then sends the map's entries to
 * the promoter API. On success it either opens poster creation or returns a merged item to the
 * caller, depending on edit mode and promotion state.
 */
package com.quavivik.ralnotor.distribution.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.distribution.R
import com.quavivik.ralnotor.model.business.PromotersItemVo
import com.quavivik.ralnotor.model.business.PromotersLevelSendVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions

import java.math.BigDecimal

import app.proto.BiEventBuilder
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.CachedImageLoader
import app.proto.CallbackWrapper
import app.proto.ConcurrentPublisher
import app.proto.CourseSessionLauncher
import app.proto.DateUtils5
import app.proto.DatePickerPopup
import app.proto.DayTimePickerPopup
import app.proto.DecimalInputFilter
import app.proto.DeviceInfo5
import app.proto.ErrorMessages
import app.proto.Logger4
import app.proto.MoneyUtils
import app.proto.PromoteConstants
import app.proto.PromoteDialog
import app.proto.PromoteUtils
import app.proto.PromoterStore
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import app.proto.ToastUtils

/**
 * The activity is its own click listener and date-picker callback. Every tappable view set up in
 * bindViews routes through onClick, and the picker routes through onShowRequest and onSelected.
 */
class PromoteGoodsDetailActivity : AbstractActivity(), DayTimePickerPopup.DateTimeCallback, View.OnClickListener
{
    private lateinit var mIvBack: ImageView
    private lateinit var mIvProductAvatar: ImageView
    private lateinit var mTvProductName: TextView
    private lateinit var mTvProductPrice: TextView
    private lateinit var mTvProductInfo: TextView
    // Each level has the same trio of views: a ratio EditText, a member-scope TextView and a
    // commission TextView. Golden, silver and cropper are handled by parallel code throughout the
    // class.
    private lateinit var mEtGoldenRatio: EditText
    private lateinit var mTvGoldenPercentage: TextView
    private lateinit var mTvGoldenMember: TextView
    private lateinit var mTvGoldenCommission: TextView
    private lateinit var mEtSliverRatio: EditText
    private lateinit var mTvSilverPercentage: TextView
    private lateinit var mTvSliverMember: TextView
    private lateinit var mTvSliverCommission: TextView
    private lateinit var mEtCropperRatio: EditText
    private lateinit var mTvCropperPercentage: TextView
    private lateinit var mTvCropperMember: TextView
    private lateinit var mTvCropperCommission: TextView
    private lateinit var mTvStartTime: TextView
    private lateinit var mTvEndTime: TextView
    private lateinit var mBtnPromote: Button
    private lateinit var mPromoteCreatePoster: LinearLayout
    private lateinit var mTvCancelPromote: TextView
    // A hidden EditText whose only job is to take focus. Moving focus here makes a ratio field
    // lose focus, which runs that field's commit handler.
    private lateinit var mEtPlaceHolder: EditText
    //根布局
    private lateinit var mRootView: View

    // Comes from the launch intent. It decides whether the create-poster layout or the save button
    // is shown, and which branch runs after a successful save.
    private var isEditMode: Boolean = false

    private var timePicker: DatePickerPopup? = null

    // Date strings matching the start and end views. They are refreshed from the view text on
    // every picker selection and are sent to the server as they are.
    private var beginTime: String? = null
    private var endTime: String? = null
    // Assigned only at the end of setData, after the loaded commissions have been displayed. The
    // focus handlers use it to recompute a commission as price × ratio / 100.
    private var productPrice: Double = 0.toDouble()
    // The last committed whole-number ratio for each level. The focus handlers compare these
    // against each other to warn when a higher level has a lower ratio. A value of 0 is treated as
    // "not set yet" in those checks.
    private var goldenRatio: Double = 0.toDouble()
    private var silverRatio: Double = 0.toDouble()
    private var cropperRatio: Double = 0.toDouble()

    // Invite counts loaded for levels in partial mode; they stay 0 when a level was loaded as
    // all-members. They are added to the selection counts returned from the member picker and to
    // the include/exclude sizes in mergeLevelSendData.
    private var goldenInviteCount: Int = 0
    private var silverInviteCount: Int = 0
    private var cropperInviteCount: Int = 0

    // Per-level promoter totals from the loaded data. They are shown when a level covers all
    // members and are summed in mergeLevelSendData.
    private var cropperPromoterCount: Int = 0
    private var silverPromoterCount: Int = 0
    private var goldenPromoterCount: Int = 0
    // True when the level's member scope is checkedState (all members) rather than partialState.
    // Set from the loaded data and overwritten by each member-picker result.
    private var goldenAllMembers: Boolean = false
    private var silverAllMembers: Boolean = false
    private var cropperAllMembers: Boolean = false

    // Stays -1 only until setData calls resolvePromoteState, which always returns one of three
    // constants. It drives the success branch in submitPromote and the tracking code.
    private var promoteState: Int = -1

    // 输入框初始状态的值
    private var cropperRatioText: String = ""
    private var silverRatioText: String = ""
    private var goldenRatioText: String = ""
    private var cropperMemberText: String = ""
    private var silverMemberText: String = ""
    private var goldenMemberText: String = ""
    private var startTimeText: String = ""
    private var endTimeText: String = ""

    // The same instance is updated in place by mergeLevelSendData before it is returned to the
    // caller or used for poster creation.
    private lateinit var promoteItemVo: PromotersItemVo
    // Holds at most one entry per level constant. Its values are the payload of
    // savePromoteProduct.
    private var mPromoterLevelSendMap: HashMap<Int, PromotersLevelSendVo> = hashMapOf();
    // Created once per activity and reused for the product image.
    private val displayOptions: DisplayImageOptions = CachedImageLoader.getInstance().createDisplayOptions()



    // The order of calls matters. Views must exist before setData fills them. The filters and
    // focus listeners are attached only after the loaded values are written. The snapshot is taken
    // last, so updateSubmitState measures changes against the loaded state.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promote_activity_goods_detail)

        bindViews()
        setData()
        setupRatioInputs()
        snapshotInputs()
    }

    // Any id missing from the layout makes a cast here fail. Both submit controls start disabled,
    // and the poster layout also starts faded to 0.2 alpha; only updateSubmitState turns them on.
    private fun bindViews() {
        mRootView = findViewById<View>(R.id.root_view) as View

        mIvBack = findViewById<View>(R.id.igb_msg_detail_back) as ImageView
        mIvBack.setOnClickListener(this)

        mIvProductAvatar = findViewById<View>(R.id.iv_goods) as ImageView
        mTvProductName = findViewById<View>(R.id.tv_product_name) as TextView
        mTvProductPrice = findViewById<View>(R.id.tv_goods_price) as TextView
        mTvProductInfo = findViewById<View>(R.id.tv_goods_info) as TextView

        mEtGoldenRatio = findViewById<View>(R.id.et_golden_ratio) as EditText
        mTvGoldenPercentage = findViewById<View>(R.id.tv_golden_ratio_percentage) as TextView
        mTvGoldenPercentage.setOnClickListener(this)
        mTvGoldenMember = findViewById<View>(R.id.tv_golden_member) as TextView
        mTvGoldenMember.setOnClickListener(this)
        mTvGoldenCommission = findViewById<View>(R.id.tv_golden_commission_price) as TextView

        mEtSliverRatio = findViewById<View>(R.id.et_silver_ratio) as EditText
        mTvSilverPercentage = findViewById<View>(R.id.tv_silver_ratio_percentage) as TextView
        mTvSilverPercentage.setOnClickListener(this)
        mTvSliverMember = findViewById<View>(R.id.tv_sliver_member) as TextView
        mTvSliverMember.setOnClickListener(this)
        mTvSliverCommission = findViewById<View>(R.id.tv_silver_commission_price) as TextView

        mEtCropperRatio = findViewById<View>(R.id.et_cropper_ratio) as EditText
        mTvCropperPercentage = findViewById<View>(R.id.tv_cropper_ratio_percentage) as TextView
        mTvCropperPercentage.setOnClickListener(this)
        mTvCropperMember = findViewById<View>(R.id.tv_cropper_member) as TextView
        mTvCropperMember.setOnClickListener(this)
        mTvCropperCommission = findViewById<View>(R.id.tv_cropper_commission_price) as TextView

        mTvStartTime = findViewById<View>(R.id.tv_start_time) as TextView
        mTvStartTime.setOnClickListener(this)
        mTvEndTime = findViewById<View>(R.id.tv_end_time) as TextView
        mTvEndTime.setOnClickListener(this)

        mBtnPromote = findViewById<View>(R.id.btn_save_promoter) as Button
        mBtnPromote.setOnClickListener(this)
        mPromoteCreatePoster = findViewById<View>(R.id.create_promote_poster) as LinearLayout
        mPromoteCreatePoster.setOnClickListener(this)
        mPromoteCreatePoster.alpha = 0.2f
        mPromoteCreatePoster.isEnabled = false
        mTvCancelPromote = findViewById<View>(R.id.tv_cancel_promoter) as TextView
        mTvCancelPromote.setOnClickListener(this)
        mEtPlaceHolder = findViewById<View>(R.id.et_place_holder) as EditText

        // The button stays disabled until a ratio, date or member change differs from the snapshot
        // taken in onCreate.
        mBtnPromote.isEnabled = false
    }

    // Kept as fields so that a higher level's committed ratio can lower the maximum of the filters
    // below it.
    private var goldenRatioFilter: DecimalInputFilter? = null
    private var silverRatioFilter: DecimalInputFilter? = null
    private var cropperRatioFilter: DecimalInputFilter? = null

    // All three filters share the range MIN_RATIO to MAX_COMMISSION_RATIO, and for all three a
    // valid keystroke only refreshes the submit state. The real commit happens when a field loses
    // focus. Committing golden caps the silver and cropper filters at the golden ratio, and
    // committing silver caps the cropper filter. For example, a golden value of 20 makes any later
    // silver or cropper entry above 20 invalid at the filter.
    private fun setupRatioInputs() {
        goldenRatioFilter = DecimalInputFilter(MIN_RATIO, MAX_COMMISSION_RATIO).also { filter ->
            filter.setListener(object : DecimalInputFilter.FilterCallback {
                override fun onValid(str: String?) {
                    updateSubmitState()
                }

                // Rejected input is not stored. It only drives a warning toast chosen by
                // applyRatioInput for this level.
                override fun onInvalid(str: String?) {
                    applyRatioInput(str, PromoteConstants.pageSizeLarge)
                }
            })
        }
        mEtGoldenRatio.filters = arrayOf(goldenRatioFilter!!)
        // The typed ratio is committed only on focus loss, not on each keystroke. The value is
        // truncated to a whole number, so "12.7" is stored as 12 and shown back as "12".
        mEtGoldenRatio.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Skipping empty text leaves goldenRatio and the map entry as they were. The
                // submit state is still refreshed.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEtGoldenRatio.text.toString())) {
                        val input = mEtGoldenRatio.text.toString().toDouble()
                        goldenRatio = input.toInt().toDouble()
                        // The new golden value replaces the cap on both lower filters. If the user
                        // lowers golden from 30 to 10, a silver value of 20 that is already typed
                        // is not changed; only the toast below warns about it.
                        silverRatioFilter?.setMaxValue(goldenRatio)
                        cropperRatioFilter?.setMaxValue(goldenRatio)

                        mEtGoldenRatio.setText(goldenRatio.toInt().toString())
                        showCommission((productPrice * goldenRatio) / 100, mTvGoldenCommission)
                        // Warns when a lower level already exceeds golden. Ratios that are already
                        // stored stay as they are.
                        if (goldenRatio < silverRatio || goldenRatio < cropperRatio) {
                            ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_high_rank_level_ratio_toast)
                        }
                        // The map gets the ratio parsed from the field text, not the truncated
                        // double, together with the current member scope.
                        saveLevelSend(PromoteConstants.pageSizeLarge, calculateRatio(PromoteConstants.pageSizeLarge), goldenAllMembers)
                    }
                    updateSubmitState()
                }
            }
        }

        silverRatioFilter = DecimalInputFilter(MIN_RATIO, MAX_COMMISSION_RATIO).also { filter ->
            filter.setListener(object : DecimalInputFilter.FilterCallback {
                override fun onValid(str: String?) {
                    updateSubmitState()
                }

                override fun onInvalid(str: String?) {
                    applyRatioInput(str, PromoteConstants.pageSizeSmall)
                }
            })
        }
        mEtSliverRatio.filters = arrayOf(silverRatioFilter!!)
        mEtSliverRatio.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEtSliverRatio.text.toString())) {
                        val input = mEtSliverRatio.text.toString().toDouble()
                        silverRatio = input.toInt().toDouble()
                        // Only the cropper cap follows silver, because golden sits above it.
                        cropperRatioFilter?.setMaxValue(silverRatio)
                        mEtSliverRatio.setText(silverRatio.toInt().toString())
                        showCommission((productPrice * silverRatio) / 100, mTvSliverCommission)
                        // The golden > 0 guard skips the upper comparison while golden has not
                        // been set. The silver < cropper warning is checked only when the upper
                        // check does not fire.
                        if (silverRatio > goldenRatio && goldenRatio > 0) {
                            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_low_rank_level_ratio_toast))
                        } else if (silverRatio < cropperRatio) {
                            ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_high_rank_level_ratio_toast)
                        }
                    }

                    // Unlike the golden handler, this entry is saved on every focus loss,
                    // including when the field is empty.
                    saveLevelSend(PromoteConstants.pageSizeSmall, calculateRatio(PromoteConstants.pageSizeSmall), silverAllMembers)
                    updateSubmitState()
                }
            }
        }

        cropperRatioFilter = DecimalInputFilter(MIN_RATIO, MAX_COMMISSION_RATIO).also { filter ->
            filter.setListener(object : DecimalInputFilter.FilterCallback {
                override fun onValid(str: String?) {
                    // 输入有效, 可以提取数值
                    updateSubmitState()
                }

                override fun onInvalid(str: String?) {
                    applyRatioInput(str, PromoteConstants.pageSizeMax)
                }
            })
        }
        mEtCropperRatio.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEtCropperRatio.text.toString())) {
                        val input = mEtCropperRatio.text.toString().toDouble()
                        cropperRatio = input.toInt().toDouble()
                        mEtCropperRatio.setText(cropperRatio.toInt().toString())
                        showCommission((productPrice * cropperRatio) / 100, mTvCropperCommission)
                        // Cropper must not exceed either higher level. Each side is checked only
                        // when that level is set (greater than 0). Example: silver 0 and golden 15
                        // with cropper 20 still warns, through the golden side.
                        if ((cropperRatio > silverRatio && silverRatio > 0) || (cropperRatio > goldenRatio && goldenRatio > 0)) {
                            ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_low_rank_level_ratio_toast)
                        }
                    }

                    // As with silver, the entry is written even when the cropper field is empty.
                    saveLevelSend(PromoteConstants.pageSizeMax, calculateRatio(PromoteConstants.pageSizeMax), cropperAllMembers)
                    updateSubmitState()
                }
            }
        }
        // The filter is attached after the listener here, but both are in place before
        // snapshotInputs runs.
        mEtCropperRatio.filters = arrayOf(cropperRatioFilter!!)
    }

    // Decides which toast explains a rejected entry. Empty text asks for input. Unparsable text or
    // a value at or above MAX_COMMISSION_RATIO shows the max/min message. Anything else goes to
    // the level-specific ordering check.
    private fun applyRatioInput(str: String?, level: Int) {
        if (TextUtils.isEmpty(str)) {
            ToastUtils.show(this, R.string.promote_ratio_input_toast)
            return
        }
        // Filtered text such as "." can fail to parse. That case gets the same max/min message as
        // an oversized value.
        val value = try {
            str!!.toDouble()
        } catch (e: NumberFormatException) {
            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_max_min_toast, MAX_COMMISSION_RATIO.toString()))
            return
        }
        if (value >= MAX_COMMISSION_RATIO) {
            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_max_min_toast, MAX_COMMISSION_RATIO.toString()))
        } else {
            checkRatioLimit(level, value)
        }
    }

    // Toast only; no state changes here. Each level is checked against the ratios already
    // committed above it, and unset levels (0) are ignored.
    private fun checkRatioLimit(level: Int, value: Double) {
        if (level == PromoteConstants.pageSizeLarge) {
            if (value >= MAX_COMMISSION_RATIO) {
                ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_ratio_max_min_toast, MAX_COMMISSION_RATIO.toString()))
            }
        } else if (level == PromoteConstants.pageSizeSmall) {
            // Example: golden 20 and a rejected silver value of 25 shows the low-rank toast. With
            // golden still 0, nothing is shown.
            if (value > goldenRatio && goldenRatio > 0) {
                ToastUtils.show(this, R.string.promote_low_rank_level_ratio_toast)
            }
        } else if (level == PromoteConstants.pageSizeMax) {
            if ((value > silverRatio && silverRatio > 0) || (value > goldenRatio && goldenRatio > 0)) {
                ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_low_rank_level_ratio_toast)
            }
        }
    }

    // Fills every view from the launch intent and seeds the level map, so that an unchanged save
    // still sends all loaded levels.
    private fun setData() {
        // The data extra must be present; casting a missing extra to the non-null type throws.
        promoteItemVo = intent.getSerializableExtra(dataExtraKey) as PromotersItemVo
        isEditMode = intent.getBooleanExtra(isEditExtraKey, false)

        CachedImageLoader.getInstance().displayImage(promoteItemVo.productAvatar, mIvProductAvatar, displayOptions)
        mTvProductName.text = promoteItemVo.productName
        mTvProductInfo.text = getString(R.string.promote_detail_info, promoteItemVo.productId.toString(), promoteItemVo.memberCount.toString())
        mTvProductPrice.text = getString(R.string.promote_goods_price, promoteItemVo.price.toString())
        // Dates are prefilled only for items in noneState. For other items both date views start
        // empty, so submitting stays disabled until the user picks both dates.
        if (promoteItemVo.promoteStatus == PromoteConstants.noneState) {
            beginTime = promoteItemVo.beginTime
            mTvStartTime.text = DateUtils5.toDateString(beginTime)
            endTime = promoteItemVo.endTime
            mTvEndTime.text = DateUtils5.toDateString(endTime)
        }

        val promoterLevelList = promoteItemVo.promotersLevel
        // Walks the level list through its indices, mapping each index to a level entry. Levels
        // whose constant matches none of the three branches are ignored.
        for (promotersLevel in promoterLevelList.indices.asSequence().map(PromoteGoodsDetailActivitySetDataClosure(promoterLevelList))) {
            if (promotersLevel.level == PromoteConstants.pageSizeLarge) {
                // The ratio state is taken from the text actually displayed, so it matches what
                // the focus handlers will later compare. A zero ratio leaves only a hint, and the
                // state stays 0.
                showRatioText(promotersLevel.ratio, mEtGoldenRatio)
                if (mEtGoldenRatio.text.isNotEmpty()) {
                    goldenRatio = mEtGoldenRatio.text.toString().toDouble()
                }
                moveCursorToEnd(mEtGoldenRatio)
                showCommission(promotersLevel.prePayment, mTvGoldenCommission)
                // The loaded prePayment is shown as is, because productPrice is not yet assigned
                // at this point.
                goldenPromoterCount = promotersLevel.promoterCount
                showMemberCount(promotersLevel.promotersType, 0, promotersLevel.inviteCount, goldenPromoterCount, mTvGoldenMember)
                // Only partial levels keep their loaded invite count. An all-members level keeps
                // 0, so later partial selections for it start counting from 0.
                goldenAllMembers = (promotersLevel.promotersType == PromoteConstants.checkedState)
                if (!goldenAllMembers) {
                    goldenInviteCount = promotersLevel.inviteCount
                }

                // The loaded ratio is stored without conversion. Later saves store the parsed
                // field text instead.
                saveLevelSend(promotersLevel.level, promotersLevel.ratio, goldenAllMembers)
            } else if (promotersLevel.level == PromoteConstants.pageSizeSmall) {
                showRatioText(promotersLevel.ratio, mEtSliverRatio)
                if (mEtSliverRatio.text.isNotEmpty()) {
                    silverRatio = mEtSliverRatio.text.toString().toDouble()
                }
                moveCursorToEnd(mEtSliverRatio)
                showCommission(promotersLevel.prePayment, mTvSliverCommission)
                silverPromoterCount = promotersLevel.promoterCount
                showMemberCount(promotersLevel.promotersType, 0, promotersLevel.inviteCount, silverPromoterCount, mTvSliverMember)
                silverAllMembers = (promotersLevel.promotersType == PromoteConstants.checkedState)
                if (!silverAllMembers) {
                    silverInviteCount = promotersLevel.inviteCount
                }

                saveLevelSend(promotersLevel.level, promotersLevel.ratio, silverAllMembers)
            } else if (promotersLevel.level == PromoteConstants.pageSizeMax) {
                showRatioText(promotersLevel.ratio, mEtCropperRatio)
                if (mEtCropperRatio.text.isNotEmpty()) {
                    cropperRatio = mEtCropperRatio.text.toString().toDouble()
                }
                moveCursorToEnd(mEtCropperRatio)
                showCommission(promotersLevel.prePayment, mTvCropperCommission)
                cropperPromoterCount = promotersLevel.promoterCount
                showMemberCount(promotersLevel.promotersType, 0, promotersLevel.inviteCount, cropperPromoterCount, mTvCropperMember)
                cropperAllMembers = (promotersLevel.promotersType == PromoteConstants.checkedState)
                if (!cropperAllMembers) {
                    cropperInviteCount = promotersLevel.inviteCount
                }

                saveLevelSend(promotersLevel.level, promotersLevel.ratio, cropperAllMembers)
            }
        }
        // From here on, focus-loss commissions use the real price.
        productPrice = promoteItemVo.price

        // Outside edit mode only the create-poster control is shown. In edit mode the save button
        // is shown, and the cancel option and the combined "promote and save" label appear only
        // for items in noneState.
        if (!isEditMode) {
            mPromoteCreatePoster.visibility = View.VISIBLE
            mBtnPromote.visibility = View.GONE
            mTvCancelPromote.visibility = View.GONE
        } else {
            mPromoteCreatePoster.visibility = View.GONE
            mBtnPromote.visibility = View.VISIBLE
            if (promoteItemVo.promoteStatus == PromoteConstants.noneState) {
                mTvCancelPromote.visibility = View.VISIBLE
                mBtnPromote.text = getString(R.string.promote_and_save)
            } else {
                mTvCancelPromote.visibility = View.GONE
                mBtnPromote.text = getString(R.string.promote_save)
            }
        }
        // Computed after the views are filled. Both openPromoterSelect and the success handler
        // read it.
        promoteState = resolvePromoteState(promoteItemVo)
    }

    // Records the loaded text of the eight inputs that updateSubmitState compares against.
    // Commission views are not part of it.
    private fun snapshotInputs() {
        cropperRatioText = mEtCropperRatio.text.toString()
        cropperMemberText = mTvCropperMember.text.toString()
        goldenRatioText = mEtGoldenRatio.text.toString()
        goldenMemberText = mTvGoldenMember.text.toString()
        silverRatioText = mEtSliverRatio.text.toString()
        silverMemberText = mTvSliverMember.text.toString()
        startTimeText = mTvStartTime.text.toString()
        endTimeText = mTvEndTime.text.toString()
    }

    // Puts the caret after the prefilled ratio. Empty fields are skipped.
    private fun moveCursorToEnd(editText: EditText) {
        if (editText.text.isNotEmpty()) {
            editText.setSelection(editText.text.length)
        }
    }

    // checkedState shows the level's promoter total. partialState shows inviteCount +
    // totalInviteCount, for example 4 loaded invites plus 3 newly selected gives 7. Any other type
    // leaves the text untouched.
    private fun showMemberCount(type: Int, totalInviteCount: Int = 0, inviteCount: Int, promoterCount: Int, memberView: TextView) {
        if (type == PromoteConstants.checkedState) {
            memberView.text = getString(R.string.promote_all_members, promoterCount)
        } else if (type == PromoteConstants.partialState) {
            memberView.text = getString(R.string.promote_partial_members, inviteCount + totalInviteCount)
        }
    }

    // A positive ratio is shown through MoneyUtils.toCents. Zero or a negative ratio clears
    // nothing and only sets the hint.
    private fun showRatioText(ratio: Double, textView: EditText) {
        if (ratio > 0) {
            textView.setText(MoneyUtils.toCents(ratio).toString())
        } else {
            textView.hint = getString(R.string.promote_ratio_hint)
        }
    }

    // A zero or negative commission shows the grey hint instead of an amount.
    private fun showCommission(price: Double, textView: TextView) {
        if (price > 0) {
            textView.text = formatCommissionText(price)
            textView.setTextColor(resources.getColor(R.color.promote_color_red))
        } else {
            textView.text = getString(R.string.promote_pre_commission_fee_hint)
            textView.setTextColor(resources.getColor(R.color.promote_grey_color_99))
        }
    }

    // Reads the ratio back from the level's EditText, so it reflects what is displayed, not the
    // ratio fields. An unknown level passes an empty string to parseMoney.
    private fun calculateRatio(level: Int): Double {
        val input = if (level == PromoteConstants.pageSizeLarge) mEtGoldenRatio.text.toString() else if (level == PromoteConstants.pageSizeSmall) mEtSliverRatio.text.toString() else if (level == PromoteConstants.pageSizeMax) mEtCropperRatio.text.toString() else ""
        return MoneyUtils.parseMoney(input)
    }

    // The popup is created once and reused for both date views. The activity is its listener, so
    // onShowRequest and onSelected receive the view it was opened for.
    private fun showTimePicker(currentTime: String, dateView: View) {
        if (timePicker == null) {
            timePicker = DatePickerPopup(this)
            timePicker!!.setOnDateChangedListener(this)
        }
        timePicker?.show(currentTime, dateView)
    }

    // Uses the root view's window token, so it closes the keyboard no matter which field has
    // focus.
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mRootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Focus has to move to the field before showSoftInput, otherwise the request has no target.
    private fun showKeyboard(editView: View) {
        editView.requestFocus()
        val imm = editView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editView, 0)
    }

    // Called by the picker with a candidate date. Returning true accepts it. Start dates are
    // always accepted. An end date is accepted only if it is not before beginTime and is after
    // today. Any other view returns false.
    override fun onShowRequest(showDate: String?, view: View): Boolean {
        var result = false
        when (view.id) {
            R.id.tv_start_time -> {
                result = true
            }
            // compareDates returning -1 means the end date is earlier than beginTime. Equal dates
            // are allowed.
            R.id.tv_end_time ->
                if (DateUtils5.compareDates(showDate, beginTime, 0) != -1) {
                    if (DateUtils5.isAfterToday(showDate)) {
                        result = true
                    } else {
                        ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_end_time_before_current_time))
                    }
                } else {
                    ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_end_time_before_start_msg)
                }
        }
        return result
    }

    // Both date fields are re-read after any selection, so beginTime and endTime always mirror the
    // displayed text.
    override fun onSelected(resultTime: String?, view: View?) {
        if (view is TextView) {
            view.text = resultTime
        }
        beginTime = mTvStartTime.text.toString()
        endTime = mTvEndTime.text.toString()
        updateSubmitState()
    }

    // Most actions first move focus to the placeholder. That makes an edited ratio field lose
    // focus and commit its value to the level map before the action reads it.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.igb_msg_detail_back -> finish()
            R.id.tv_golden_member -> {
                focusPlaceHolder()
                openPromoterSelect(PromoteConstants.pageSizeLarge, goldenAllMembers)
            }
            R.id.tv_sliver_member -> {
                focusPlaceHolder()
                openPromoterSelect(PromoteConstants.pageSizeSmall, silverAllMembers)
            }
            R.id.tv_cropper_member -> {
                focusPlaceHolder()
                openPromoterSelect(PromoteConstants.pageSizeMax, cropperAllMembers)
            }
            R.id.tv_start_time -> {
                hideKeyboard()
                focusPlaceHolder()
                showTimePicker(mTvStartTime.text.toString().trim { it <= ' ' }, mTvStartTime)
            }
            R.id.tv_end_time -> {
                hideKeyboard()
                focusPlaceHolder()
                showTimePicker(mTvEndTime.text.toString().trim { it <= ' ' }, mTvEndTime)
            }
            R.id.btn_save_promoter -> {
                focusPlaceHolder()
                submitPromote()
                // Tracking runs right after submitPromote returns, whether or not submission
                // passed validation.
                trackCommodityClick(promoteItemVo.productId, mapStatusToCode(promoteState))
            }
            R.id.create_promote_poster -> {
                focusPlaceHolder()
                submitPromote()
                trackSaveAndMakePoster(promoteItemVo.productId)
            }
            R.id.tv_cancel_promoter -> {
                // Here the dialog is shown before focus moves to the placeholder; the actual
                // cancel happens only when the user picks the first dialog item.
                confirmCancelPromote()
                focusPlaceHolder()
            }
            // Tapping a percentage label focuses the matching ratio field and opens the keyboard.
            R.id.tv_golden_ratio_percentage -> showKeyboard(mEtGoldenRatio)
            R.id.tv_silver_ratio_percentage -> showKeyboard(mEtSliverRatio)
            R.id.tv_cropper_ratio_percentage -> showKeyboard(mEtCropperRatio)
        }
    }

    // The launcher takes exactly three levels in list order, each as level, ratio and prePayment.
    // Any other shape only logs.
    private fun openPosterCreation(item: PromotersItemVo) {
        if (item.promotersLevel != null && item.promotersLevel.size == 3) {
            val levels = item.promotersLevel
            // If the service is not registered, nothing is launched. The activity still finishes
            // afterward in submitPromote.
            ServiceLocator2.getInstance().getService(CourseSessionLauncher::class.java)?.let { launcher ->
                launcher.launchSessionWithOptions(
                    this,
                    item.productAvatar,
                    item.productName,
                    item.productId.toLong(),
                    item.price,
                    item.beginTime,
                    item.endTime,
                    levels[0].level,
                    levels[0].ratio,
                    levels[0].prePayment,
                    levels[1].level,
                    levels[1].ratio,
                    levels[1].prePayment,
                    levels[2].level,
                    levels[2].ratio,
                    levels[2].prePayment,
                    0,
                    item.realProductId,
                    true
                )
            }
        } else {
            Logger4.d("数据不规范")
        }
    }

    //更新控件数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Accepts only the member-picker result. modeAll is the request code passed in
        // openPromoterSelect, and requestCodeAddUsers is the expected result code.
        if (requestCode == PromoteConstants.modeAll && resultCode == PromoteConstants.requestCodeAddUsers && data != null) {
            // Extras are read by key as they stand. The keyDetailInfo array becomes the include
            // list and the keyAddUserIds array becomes the exclude list. Missing arrays default to
            // empty.
            val rankLevel = data.getBooleanExtra(PromoteConstants.keyAllPromoters, false)
            val type = data.getIntExtra(PromoteConstants.keyRankLevel, 0)
            val count = data.getIntExtra(PromoteConstants.keyPartialCount, 0)
            val addUserIdList = data.getIntArrayExtra(PromoteConstants.keyDetailInfo) ?: IntArray(0)
            val deleteUserIdList = data.getIntArrayExtra(PromoteConstants.keyAddUserIds) ?: IntArray(0)

            // The returned count is added to the level's loaded invite count. Example: a golden
            // invite count of 5 and 2 selected shows 7 in partial mode. In all-members mode the
            // promoter total is shown instead.
            if (type == PromoteConstants.pageSizeLarge) {
                goldenAllMembers = rankLevel
                if (rankLevel) {
                    showMemberCount(PromoteConstants.checkedState, count, goldenInviteCount, goldenPromoterCount, mTvGoldenMember)
                } else {
                    showMemberCount(PromoteConstants.partialState, count, goldenInviteCount, goldenPromoterCount, mTvGoldenMember)
                }
            } else if (type == PromoteConstants.pageSizeSmall) {
                silverAllMembers = rankLevel
                if (rankLevel) {
                    showMemberCount(PromoteConstants.checkedState, count, silverInviteCount, silverPromoterCount, mTvSliverMember)
                } else {
                    showMemberCount(PromoteConstants.partialState, count, silverInviteCount, silverPromoterCount, mTvSliverMember)
                }
            } else if (type == PromoteConstants.pageSizeMax) {
                cropperAllMembers = rankLevel
                if (rankLevel) {
                    showMemberCount(PromoteConstants.checkedState, count, cropperInviteCount, cropperPromoterCount, mTvCropperMember)
                } else {
                    showMemberCount(PromoteConstants.partialState, count, cropperInviteCount, cropperPromoterCount, mTvCropperMember)
                }
            }

            // The ratio is re-read from the field, so the stored entry also reflects any typed
            // value.
            val ratio = calculateRatio(type)
            saveLevelSend(type, ratio, rankLevel, deleteUserIdList, addUserIdList)
            updateSubmitState()
        }
    }

    /**
     * 保存每个等级信息，用于提交本地数据，拼接结果数据
     */
    private fun saveLevelSend(level: Int, ratio: Double, rankLevel: Boolean, excludeUserIds: IntArray = IntArray(0), includeUserIds: IntArray = IntArray(0)) {
        // Updates the level's existing entry, or creates it on first use. The two id lists are
        // replaced only by non-empty arrays, so a call with empty arrays keeps the lists from an
        // earlier picker result.
        val levelSendVo: PromotersLevelSendVo = mPromoterLevelSendMap[level] ?: PromotersLevelSendVo()
        if (rankLevel) {
            levelSendVo.promotersType = PromoteConstants.checkedState
        } else {
            levelSendVo.promotersType = PromoteConstants.partialState
        }
        if (excludeUserIds.isNotEmpty()) {
            levelSendVo.excludeUserIds = excludeUserIds.toList()
        }
        if (includeUserIds.isNotEmpty()) {
            levelSendVo.includeUserIds = includeUserIds.toList()
        }
        // Level and ratio are overwritten on every call, whatever the lists were.
        levelSendVo.level = level
        levelSendVo.ratio = ratio
        mPromoterLevelSendMap[level] = levelSendVo
    }

    // Passes the level's current all-members flag and promotion state to the picker. Its result
    // returns through onActivityResult under modeAll.
    private fun openPromoterSelect(level: Int, rankLevel: Boolean) {
        PromoterSelectManagerActivity.start(
            this@PromoteGoodsDetailActivity,
            level,
            promoteItemVo.productId,
            promoteItemVo.productType,
            rankLevel,
            promoteState,
            PromoteConstants.modeAll
        )
    }

    // Uses scale 2 with BigDecimal.ROUND_DOWN, which truncates toward zero. For example, 12.349
    // becomes 12.34.
    private fun formatCommissionText(price: Double): String {
        val commission = MoneyUtils.formatScale(price, 2, BigDecimal.ROUND_DOWN)
        return getString(R.string.promote_commission_price, commission.toString())
    }

    // Falls back to an empty token when there is no login token; the request is still sent.
    private fun getAccessToken(): String {
        return if (UserManager.getInstance().hasLoginToken()) AccountDataManager.getInstance().accessToken else ""
    }

    // Focus changes are delivered while this call runs, so the field that loses focus runs its
    // commit handler before the caller continues.
    private fun focusPlaceHolder() {
        mEtPlaceHolder.requestFocus()
    }

    // Enabled only when all three ratios and both dates are filled and at least one of the eight
    // snapshot texts has changed. Retyping the loaded value restores equality, which disables the
    // button again.
    private fun updateSubmitState() {
        val isEnable = !(TextUtils.isEmpty(mEtGoldenRatio.text.toString()) ||
                TextUtils.isEmpty(mEtSliverRatio.text.toString()) ||
                TextUtils.isEmpty(mEtCropperRatio.text.toString()) ||
                TextUtils.isEmpty(mTvStartTime.text.toString()) ||
                TextUtils.isEmpty(mTvEndTime.text.toString())) &&
                (cropperMemberText != mTvCropperMember.text.toString() ||
                cropperRatioText != mEtCropperRatio.text.toString() ||
                silverMemberText != mTvSliverMember.text.toString() ||
                silverRatioText != mEtSliverRatio.text.toString() ||
                goldenMemberText != mTvGoldenMember.text.toString() ||
                goldenRatioText != mEtGoldenRatio.text.toString() ||
                startTimeText != mTvStartTime.text.toString() ||
                endTimeText != mTvEndTime.text.toString())
        // The poster control mirrors the button, including the faded 0.2 alpha when disabled.
        mBtnPromote.isEnabled = isEnable
        mPromoteCreatePoster.alpha = if (isEnable) 1.0f else 0.2f
        mPromoteCreatePoster.isEnabled = isEnable
    }

    // Asks for confirmation before cancelling. Only the first item of the options array cancels;
    // any other choice closes the dialog without action.
    private fun confirmCancelPromote() {
        PromoteDialog.PromoteDialogBuilder().run {
            setContext(this@PromoteGoodsDetailActivity)
                .setTitle(getString(R.string.promote_cancel_product_title))
                .setItemsArray(resources.getStringArray(R.array.promote_cancel_product_confirm))
                .setDividerHeight(5)
                .setCallback(object : PromoteDialog.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        if (position == 0) {
                            cancelPromote()
                            trackCommodityCancel(promoteItemVo)
                        }
                    }
                })
            build()
        }.show()
    }

    // Each level is read from its text, not from the ratio fields. Submission requires golden ≥
    // silver ≥ cropper. Example: 20/20/10 passes, and 20/25/10 fails with the high-rank toast.
    private fun validateRatios(): Boolean {
        val goldenRatio = calculateRatio(PromoteConstants.pageSizeLarge)
        val silverRatio = calculateRatio(PromoteConstants.pageSizeSmall)
        val cropperRatio = calculateRatio(PromoteConstants.pageSizeMax)
        return if (goldenRatio < silverRatio || goldenRatio < cropperRatio || silverRatio < cropperRatio) {
            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_high_rank_level_ratio_toast))
            false
        } else if (silverRatio > goldenRatio || cropperRatio > goldenRatio || cropperRatio > silverRatio) {
            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_low_rank_level_ratio_toast))
            false
        } else {
            true
        }
    }

    // compareDates returning -1 means the end date is before the start date. The end date must
    // also be after today. The same end and start day passes.
    private fun validateTimeRange(): Boolean {
        var result = false
        if (DateUtils5.compareDates(endTime, beginTime, 0) == -1) {
            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_end_time_before_start_msg))
        } else if (!DateUtils5.isAfterToday(endTime)) {
            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, getString(R.string.promote_end_time_before_current_time))
        } else {
            result = true
        }
        return result
    }

    // Checks run in order: network, then ratios, then dates; the first failure shows its toast and
    // stops. The request sends every entry currently in the level map.
    private fun submitPromote() {
        if (!DeviceInfo5.hasAnyNetworkConnection(this@PromoteGoodsDetailActivity)) {
            ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_load_net_error)
            return
        }
        if (!validateRatios()) {
            return
        }
        if (!validateTimeRange()) {
            return
        }

        val accessToken = getAccessToken()
        ProxyFactory.getInstance().getPromoterApi().savePromoteProduct(
            accessToken,
            beginTime,
            endTime,
            promoteItemVo.productId,
            promoteItemVo.productType,
            mPromoterLevelSendMap.values.toList(),
            CallbackWrapper.wrap(object : ResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // A null or false result does nothing: no toast, and the screen stays open.
                    if (result != null && result) {
                        // A new promotion refreshes listeners through PromoterStore, then hands
                        // the merged item to poster creation and closes.
                        if (!isEditMode) {
                            val itemVo = mergeLevelSendData(promoteItemVo, mPromoterLevelSendMap.values.toList())
                            PromoterStore.publish(ConcurrentPublisher.Event(Unit))
                            openPosterCreation(itemVo)
                            finish()
                        } else {
                            // For a promotion that has not started yet or is running, the caller
                            // receives the merged item and selectState under result code
                            // requestCodeDelete. For requestCodeEdit only a refresh event is
                            // published.
                            if (promoteState == PromoteConstants.noSelection || promoteState == PromoteConstants.defaultSelected) {
                                val intent = Intent()
                                val bundle = Bundle()
                                val promoteVo = mergeLevelSendData(promoteItemVo, mPromoterLevelSendMap.values.toList())
                                bundle.putSerializable(PromoteConstants.keyDeleteUserIds, promoteVo)
                                bundle.putInt(PromoteConstants.keyDeleteUpdate, PromoteConstants.selectState)
                                intent.putExtras(bundle)
                                setResult(PromoteConstants.requestCodeDelete, intent)
                                finish()
                            } else if (promoteState == PromoteConstants.requestCodeEdit) {
                                PromoterStore.publish(ConcurrentPublisher.Event(Unit))
                                finish()
                            }
                        }
                    }
                }

                // Failure messages are chosen by PromoteUtils from the server code and message.
                override fun onFailure(code: Int?, msg: String?) {
                    PromoteUtils.showPromoteWithParam(this@PromoteGoodsDetailActivity, code, msg)
                }
            })
        )
    }

    //合并保存请求的新数据，返回对应的结果集
    private fun mergeLevelSendData(promotersItemVo: PromotersItemVo, promoterLevelSendVos: List<PromotersLevelSendVo>): PromotersItemVo {
        // Updates the given item in place and returns the same instance. Each level takes the
        // first map entry for its level; levels without an entry keep their ratio.
        var currentInviteCount = 0
        for (promoteLevelVo in promotersItemVo.promotersLevel) {
            val filterList = promoterLevelSendVos.filter { it.level == promoteLevelVo.level }
            val levelInfo: PromotersLevelSendVo? = if (filterList.isNotEmpty()) filterList[0] else null

            promoteLevelVo.ratio = levelInfo?.ratio ?: promoteLevelVo.ratio
            // prePayment is recomputed as ratio × price, kept to two decimals with ROUND_DOWN.
            promoteLevelVo.prePayment = MoneyUtils.formatScale(promoteLevelVo.ratio * promotersItemVo.price, 2, BigDecimal.ROUND_DOWN).toDouble()
            val inviteCount = levelInfo?.includeUserIds?.size ?: 0
            val deleteCount = levelInfo?.excludeUserIds?.size ?: 0

            if (promoteLevelVo.level == PromoteConstants.pageSizeLarge) {
                // In partial mode the invite count becomes the loaded count + included − excluded.
                // Example: 5 + 3 − 1 = 7, which is also added to the item's total.
                if (!goldenAllMembers) {
                    // 部分推客
                    promoteLevelVo.inviteCount = (goldenInviteCount + inviteCount) - deleteCount
                    currentInviteCount += promoteLevelVo.inviteCount
                } else {
                    // An all-members level contributes its promoter total to the item's invite
                    // count and leaves its own invite count unchanged.
                    currentInviteCount += promoteLevelVo.promoterCount
                }
                promoteLevelVo.promotersType = if (goldenAllMembers) PromoteConstants.checkedState else PromoteConstants.partialState
            } else if (promoteLevelVo.level == PromoteConstants.pageSizeSmall) {
                if (!silverAllMembers) {
                    promoteLevelVo.inviteCount = (silverInviteCount + inviteCount) - deleteCount
                    currentInviteCount += promoteLevelVo.inviteCount
                } else {
                    currentInviteCount += promoteLevelVo.promoterCount
                }
                promoteLevelVo.promotersType = if (silverAllMembers) PromoteConstants.checkedState else PromoteConstants.partialState
            } else if (promoteLevelVo.level == PromoteConstants.pageSizeMax) {
                if (!cropperAllMembers) {
                    promoteLevelVo.inviteCount = (cropperInviteCount + inviteCount) - deleteCount
                    currentInviteCount += promoteLevelVo.inviteCount
                } else {
                    currentInviteCount += promoteLevelVo.promoterCount
                }
                promoteLevelVo.promotersType = if (cropperAllMembers) PromoteConstants.checkedState else PromoteConstants.partialState
            }
        }
        // Dates are rewritten from the current strings: the start as an ISO date-time and the end
        // as the end of that day.
        promotersItemVo.beginTime = DateUtils5.toIsoDateTime(beginTime)
        promotersItemVo.endTime = DateUtils5.toIsoEndOfDay(endTime)
        promotersItemVo.inviteCount = currentInviteCount
        return promotersItemVo
    }

    //取消推广
    private fun cancelPromote() {
        // Mirrors submitPromote's network check. The request identifies the product by id and type
        // only.
        if (!DeviceInfo5.hasAnyNetworkConnection(this@PromoteGoodsDetailActivity)) {
            ToastUtils.show(this, R.string.promote_load_net_error)
            return
        }
        val accessToken = getAccessToken()
        ProxyFactory.getInstance().getPromoterApi().cancelPromoteProduct(
                accessToken,
                promoteItemVo.productId,
                promoteItemVo.productType,
                CallbackWrapper.wrap(object : ResultCallback<Boolean> {
                    // A successful cancel shows a toast, refreshes listeners and closes. A false
                    // or null result does nothing.
                    override fun onSuccess(result: Boolean?) {
                        if (result != null && result) {
                            ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_cancel_product_success)
                            PromoterStore.publish(ConcurrentPublisher.Event(Unit))
                            finish()
                        }
                    }

                    override fun onFailure(code: Int?, msg: String?) {
                        // A mapped message for the error code is preferred; an empty mapping falls
                        // back to the generic network toast.
                        val errorDes = ErrorMessages.getErrorCodeString(this@PromoteGoodsDetailActivity, code)
                        if (!TextUtils.isEmpty(errorDes)) {
                            ToastUtils.showMessage(this@PromoteGoodsDetailActivity, errorDes)
                        } else {
                            ToastUtils.show(this@PromoteGoodsDetailActivity, R.string.promote_network_error_toast)
                        }
                    }
                })
        )
    }

    // Defaults to requestCodeEdit. For noneState items, a start still in the future gives
    // defaultSelected; otherwise an end still in the future gives noSelection. An item whose end
    // has passed stays requestCodeEdit, as do allState items.
    private fun resolvePromoteState(itemVo: PromotersItemVo): Int {
        var promoteState: Int = PromoteConstants.requestCodeEdit
        if (itemVo.promoteStatus == PromoteConstants.noneState) {
            val currentTime = System.currentTimeMillis()
            if (DateUtils5.parseIsoTimestamp(itemVo.beginTime) > currentTime) {
                promoteState = PromoteConstants.defaultSelected
            } else if (DateUtils5.parseIsoTimestamp(itemVo.endTime) > currentTime) {
                promoteState = PromoteConstants.noSelection
            }
        } else if (itemVo.promoteStatus == PromoteConstants.allState) {
            promoteState = PromoteConstants.requestCodeEdit
        }
        return promoteState
    }

    // Records a poster click with the product id. It runs after submitPromote, even when
    // validation failed.
    private fun trackSaveAndMakePoster(productId: Int) {
        BiEventBuilder.getInstance().begin(this@PromoteGoodsDetailActivity, "DistributionPoster_SaveAndMakePosters_click")
            .addParam("groupid", productId.toString())
            .commit()
    }

    // The state parameter is the tracking code from mapStatusToCode, not the raw promotion state.
    private fun trackCommodityClick(productId: Int, state: Int) {
        BiEventBuilder.getInstance().begin(this@PromoteGoodsDetailActivity, "Distribution_Commodity_Click")
            .addParam("dev_type", "android")
            .addParam("userid", UserManager.getInstance().getCurrentUid())
            .addParam("groupid", productId.toString())
            .addParam("state", state.toString())
            .commit()
    }

    // Sent when the user confirms the cancel, right after the request is issued and before its
    // result arrives.
    private fun trackCommodityCancel(promoteVo: PromotersItemVo) {
        BiEventBuilder.getInstance().begin(this@PromoteGoodsDetailActivity, "Distribution_Commodity_Cancel")
            .addParam("dev_type", "android")
            .addParam("userid", UserManager.getInstance().getCurrentUid())
            .addParam("groupid", promoteVo.productId.toString())
            .commit()
    }

    // Translates the promotion state into the tracking code: noSelection is 1, requestCodeEdit is
    // 2 and defaultSelected is 3. Anything else, including the initial -1, maps to -1.
    private fun mapStatusToCode(promoteStatus: Int): Int {
        return when (promoteStatus) {
            PromoteConstants.noSelection -> 1
            PromoteConstants.defaultSelected -> 3
            PromoteConstants.requestCodeEdit -> 2
            else -> -1
        }
    }

    companion object {
        /**
         * These bounds configure every ratio filter and are the value quoted in the max/min
         * toasts.
         */
        val MIN_RATIO = 1
        val MAX_COMMISSION_RATIO = 50

        /**
         * Shared by launch and setData. Both sides must use the same keys for the extras to be
         * read back.
         */
        val dataExtraKey = "extra_data"
        val isEditExtraKey = "extra_isEdit"

        // 负责启动页面
        fun launch(fragment: PromoteGoodsManageFragment, promotersItemVo: PromotersItemVo, isEdit: Boolean, requestCode: Int) {
            val intent = Intent(fragment.activity, PromoteGoodsDetailActivity::class.java)
            intent.putExtra(dataExtraKey, promotersItemVo)
            intent.putExtra(isEditExtraKey, isEdit)
            // Started from the fragment, so the result set in submitPromote goes back to the
            // fragment with the given request code.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
