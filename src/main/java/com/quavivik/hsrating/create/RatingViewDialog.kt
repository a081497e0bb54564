/*
 * Shows a rating dialog: a star bar, a comment box whose validation rule changes with the star
 * count, optional tag chips and a submit button. Star changes flow through updateForRating, which
 * sets tag visibility, the description text, the hint and the active validator. The comment's
 * validation result recolours the submit button. Submitting checks the stars and comment, then
 * hands them to mOnSubmitCallback. The fragment view must exist before any lazy view property or
 * findViewCached lookup is used, so all wiring happens in onViewCreated.
 */
package com.quavivik.hsrating.create

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.proto.BiTracker2
import app.proto.ColoredClickSpan
import app.proto.EvaluationKeys
import app.proto.ListUtils
import app.proto.RatingFacade
import app.proto.TextWidthUtil
import app.proto.ToastUtils
import app.proto.choose
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.ExpandableFlowLayout
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingTag
import com.rengwuxian.materialedittext.validation.METValidator

class RatingViewDialog @JvmOverloads constructor(var ratingType: Int = 0,
                       var rating: Rating? = null,
                       var mTagList: ArrayList<RatingTag> = arrayListOf(),
                       val title: String? = "这节课有收获吗？",
                       val score: Int = 0) : DialogFragment() {

    /**
     * Holds only tags toggled by clicks in this session; tags pre-marked from an existing rating
     * set the visual state but are not added here.
     */
    val selectedTags: MutableList<RatingTag> = ArrayList()
    /**
     * Receives the trimmed comment, the star value and the chosen tags; the default does nothing
     * until a caller assigns a handler.
     */
    var mOnSubmitCallback: (String?, Float, List<RatingTag>) -> Unit = { _, _, _ ->
    }

    /**
     * Each lazy lookup runs once on first access and casts the result, so it must first be touched
     * after onCreateView has produced the view.
     */
    val mRatingBarView by lazy {
        view?.findViewById<View>(R.id.ratingBar) as RatingBar
    }

    val mRatingBarDescView by lazy {
        view?.findViewById<View>(R.id.rating_bar_desc) as TextView
    }

    val mTagsLayout by lazy {
        view?.findViewById<View>(R.id.ratingTags) as ExpandableFlowLayout
    }

    val mSubmitView by lazy {
        view?.findViewById<View>(R.id.submit) as TextView
    }

    val mRatingDialogRL by lazy {
        view?.findViewById<View>(R.id.ratingDialogRL) as RelativeLayout
    }

    val ratingDialogLayout by lazy {
        view?.findViewById<View>(R.id.viewDialogSV) as ScrollView
    }

    val ratingKey = "save_state_rating_key"
    val ratingTagKey = "save_state_rating_tag_key"
    /**
     * Restored values replace whatever the constructor received, so a recreated dialog shows the
     * rating and tags it had before.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RatingDialogStyle)
        if (savedInstanceState != null) {
            rating = savedInstanceState.getSerializable(ratingKey) as Rating?
            mTagList = savedInstanceState.getSerializable(ratingTagKey) as ArrayList<RatingTag>? ?: ArrayList<RatingTag>()
        }
        RatingFacade.attachDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_reating_view_dialog, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ratingKey, rating)
        outState.putSerializable(ratingTagKey, mTagList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // With no existing rating the bar starts at five stars, so a new rating begins on the top
        // score and its rules.
        mRatingBarView.rating = rating?.star ?: 5.0f
        rating?.let {
            (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setText(it.comment)
        }
        (findViewCached(R.id.ratingDialogTitleTV) as TextView).text = title ?: getString(R.string.rating_title)
        if (score > 0) {
            (findViewCached(R.id.ratingScoreTv) as TextView).visibility = View.VISIBLE
            val spannableString = SpannableString(resources.getString(R.string.rating_score, score.toString()))
            // Colours the characters from index 10 for the length of the score's digits; a score
            // of 85 colours indices 10 to 12 of the formatted string.
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.rating_tag_user_bg_color)), 10, score.toString().length + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            (findViewCached(R.id.ratingScoreTv) as TextView).text = spannableString
        } else {
            (findViewCached(R.id.ratingScoreTv) as TextView).visibility = View.GONE
        }

        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setAutoValidate(true)
        //true: 焦点改变的时候会调用验证；false:不进行验证
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setValidateOnFocusLost(true)
        //添加验证类
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).addValidator(ContentLengthValidator(getString(R.string.rating_dialog_content_limit_msg)))

        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setImeOptions(EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI)//完成 | 禁用全屏编辑界面
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setRawInputType(InputType.TYPE_CLASS_TEXT)
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setEditTextValidListener(object : MaterialValidEditText.EditTextValidListener {
            // Switches the submit button between its enabled and disabled look each time the
            // comment is validated.
            override fun onValidResult(valid: Boolean) {
                mSubmitView.setBackgroundResource(if (valid) R.drawable.bg_rating_confirm_center_empty else R.drawable.rating_submit_btn_unenable_bg)
                mSubmitView.setTextColor(activity!!.resources.getColor(if (valid) R.color.sub_theme_color else R.color.white))
            }
        })
        // This call replaces the length validator added above, because renderRatingTips clears all
        // validators before adding the one for the current star count.
        updateForRating(mRatingBarView.rating.toInt())

        populateTags()

        mSubmitView.text = getString(if (rating == null) R.string.rating_submit else R.string.rating_submit_update)
        mRatingBarView.onRatingBarChangeListener = (object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                // Rounds to the nearest whole star and never goes below one: 2.5 becomes 3 and 0.3
                // becomes 1.
                var newRating = (rating + 0.5f).toInt()
                if (newRating < 1) {
                    newRating = 1
                }
                // Writing back only on user changes stops recursion, because the programmatic set
                // calls this listener again with fromUser false.
                if (fromUser) {
                    ratingBar.rating = newRating.toFloat()
                }
                updateForRating(newRating)
            }
        })


        (this.view?.findViewById<View>(R.id.close) as View).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (activity != null && !activity!!.isFinishing) {
                    // A true result from RatingFacade means it took over this close, so the dialog
                    // is left open.
                    if (RatingFacade.tryShowDialog(ratingType, this@RatingViewDialog)) {
                        return
                    }
                    dismissAllowingStateLoss()
                }
            }
        })
        (this.view?.findViewById<View>(R.id.submit) as View).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                submitRating()
            }
        })

        // Both touch listeners return false, so the touch still reaches the views underneath after
        // the keyboard is hidden.
        mRatingDialogRL.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideKeyboard()
                return false
            }
        })

        ratingDialogLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideKeyboard()
                return false
            }
        })

    }

    /**
     * Moving focus to the container takes it off the comment box, so its focus-lost validation
     * runs, and then the soft keyboard is closed.
     */
    private fun hideKeyboard() {
        mRatingDialogRL.isFocusable = true
        mRatingDialogRL.isFocusableInTouchMode = true
        mRatingDialogRL.requestFocus()
        val activity = activity
        if (activity != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((findViewCached(R.id.ratingContentET) as MaterialValidEditText).windowToken, 0)
        }
    }

    /**
     * Hint choice by stars: 3 uses tip 1, 1 and 2 use tip 3, and 4 and 5 use tip 2.
     */
    private fun updateForRating(rating: Int) {
        setTagsVisibility(rating)
        renderRatingTips(rating)
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).hint = getString(if (rating == 3) R.string.rating_dialog_input_tip_1 else if (rating < 3) R.string.rating_dialog_input_tip_3 else R.string.rating_dialog_input_tip_2)
    }

    /**
     * Star counts 3 to 5 set a fixed description. Counts 0 to 2 show a tip with a clickable link
     * and need a minimum comment width. A value outside these ranges keeps the default length
     * validator and leaves the description unchanged.
     */
    private fun renderRatingTips(rating: Int) {
        var stringLength: METValidator = ContentLengthValidator(getString(R.string.rating_dialog_content_limit_msg))
        if (rating < 0 || rating > 2) {//3分及以上
            if (rating == 3) {//3分
                mRatingBarDescView.text = getString(R.string.rating_desc_just_so_so)
                // At three stars the comment only has to be non-empty.
                stringLength = UnfocusedValidator("")
            } else if (rating == 4) {//4分
                mRatingBarDescView.text = getString(R.string.rating_desc_good)
                stringLength = ContentLengthValidator(getString(R.string.rating_dialog_content_limit_msg))

            } else if (rating == 5) {//5分
                mRatingBarDescView.text = getString(R.string.rating_desc_perfect)
                stringLength = ContentLengthValidator(getString(R.string.rating_dialog_content_limit_msg))
            }
        } else {//小于3分
            val prefix = getString(R.string.rating_desc_tips1) + "  "
            val postfix = getString(R.string.rating_desc_tips2)
            val spannableString = SpannableString(prefix + postfix)
            // The span covers only the postfix text. Tapping it dismisses the dialog, sends the
            // feedback tracking event and calls RatingFacade.init.
            spannableString.setSpan(ColoredClickSpan(activity!!.resources.getColor(R.color.theme_color), {
                dismissAllowingStateLoss()
                BiTracker2.INSTANCE.init(activity!!, EvaluationKeys.evaluationDialogueFeedback).sendEvent()
                RatingFacade.init(activity!!)
            }), prefix.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mRatingBarDescView.text = spannableString
            // LinkMovementMethod makes the span clickable, and the transparent highlight hides the
            // tap flash.
            mRatingBarDescView.movementMethod = LinkMovementMethod.getInstance()
            mRatingBarDescView.highlightColor = Color.TRANSPARENT
            stringLength = MinLengthValidator(getString(R.string.rating_dialog_content_min_limit_msg))
        }
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).clearValidators()
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).addValidator(stringLength)
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setIsChangeStar(true)
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).validate()
        (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setIsChangeStar(false)
    }

    /**
     * Passes at most 140 characters, including empty text.
     */
    class ContentLengthValidator(errorMessage: String) : METValidator(errorMessage) {
        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
            return text.length <= 140
        }
    }

    /**
     * Measures width with TextWidthUtil rather than character count; the result must reach 15.
     */
    class MinLengthValidator(errorMessage: String) : METValidator(errorMessage) {
        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
            return TextWidthUtil.getDisplayWidth(text.toString()) >= 15
        }
    }

    /**
     * Ignores the text itself and fails only when the field is empty.
     */
    class UnfocusedValidator(errorMessage: String) : METValidator(errorMessage) {
        override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
            return !isEmpty
        }
    }

    private fun setTagsVisibility(rating: Int) {
        // Tags appear only for four and five stars.
        mTagsLayout.visibility = if (rating > 3) View.VISIBLE else View.GONE
    }

    private fun populateTags() {
        val context = activity
        mTagsLayout.removeAllViews()
        for (tag in mTagList) {
            // Each tag gets a fresh chip; removeAllViews above stops repeated calls from stacking
            // duplicates.
            val textView = LayoutInflater.from(context).inflate(R.layout.view_rating_tag, null, false) as TextView
            textView.text = tag.title
            textView.textSize = 13f
            // Chips are clickable only when the existing rating has no tags, so a rating saved
            // with tags shows them as fixed selections.
            textView.isEnabled = ListUtils.isEmpty(rating?.tags)
            if (rating?.tags != null) {
                // A chip is marked selected when the existing rating holds a tag with the same id.
                textView.isSelected = rating?.tags?.find { tag.id == it.id } != null
            }
            textView.setOnClickListener {
                textView.isSelected = !textView.isSelected
                if (textView.isSelected) {
                    selectedTags.add(tag)
                } else {
                    selectedTags.remove(tag)
                }
            }
            mTagsLayout.addView(textView)
        }

    }

    /**
     * Example: four stars, an empty comment and no earlier rating pass both guards. The length
     * check then accepts the empty text, and the callback fires with an empty comment.
     */
    private fun submitRating() {
        val comment = (findViewCached(R.id.ratingContentET) as MaterialValidEditText).text.toString().trim()
        val star = mRatingBarView.rating
        if (star <= 0) {//无星评级的情况
            ToastUtils.show(activity!!, getString(R.string.rating_input_empty_star))
            // The comment may be empty only above three stars, and only when the earlier rating
            // had no comment.
            return
        } else if (TextUtils.isEmpty(comment) && (star <= 3 || !TextUtils.isEmpty(rating?.comment))) {
            //输入内容为空
            ToastUtils.show(activity!!, getString(R.string.rating_input_empty_tips))
            return
        } else {
            (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setIsSubmit(true)
            // After a successful validation the method returns with the submit flag still set; the
            // flag is reset only when validation fails.
            if ((findViewCached(R.id.ratingContentET) as MaterialValidEditText).validate()) {
                // choose is given star ≤ 3 as its condition, the empty list and selectedTags.
                val tags = choose(star <= 3, emptyList<RatingTag>(), selectedTags)
                mOnSubmitCallback?.invoke((findViewCached(R.id.ratingContentET) as MaterialValidEditText).text.toString().trim(), mRatingBarView.rating, tags)
                return
            }
            (findViewCached(R.id.ratingContentET) as MaterialValidEditText).setIsSubmit(false)
            return
        }
    }


    /**
     * Lazily created map from view id to view, so repeated lookups skip findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null
    open fun findViewCached(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // Ids whose lookup found nothing are stored as null, and the next call searches again for
        // them.
        var view = viewCache!![resId]
        if (view != null) return view
        // With no fragment view there is nothing to search, so null is returned and nothing is
        // cached.
        val content = this.view ?: return null
        view = content.findViewById<View>(resId)
        viewCache!![resId] = view
        return view
    }

    open fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here keeps views of a destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }
}
